package app.chat.ui;

import D6.v_2;
import H0.d_2;
import H0.q_2;
import R6.a_2;
import R6.c_2;
import R6.e_2;

/**
 * Calls AttachmentPanel again with the captured arguments, passing both stored flag ints through
 * d_2.h0.
 */
public final class ButtonRowContent implements e_2 {
    public final String text;
    public final boolean enabled;
    public final boolean selected;
    public final a_2 onFirstAction;
    public final a_2 onSecondAction;
    public final a_2 onThirdAction;
    public final a_2 onFourthAction;
    public final a_2 onFifthAction;
    public final a_2 onSixthAction;
    public final a_2 onSeventhAction;
    public final a_2 onEighthAction;
    public final c_2 onValueChange;
    public final e_2 content;
    public final int changedFlags;
    public final int defaultFlags;
    public ButtonRowContent(String text, boolean enabled, boolean selected, a_2 onFirstAction, a_2 onSecondAction, a_2 onThirdAction, a_2 onFourthAction, a_2 onFifthAction, a_2 onSixthAction, a_2 onSeventhAction, a_2 onEighthAction, c_2 onValueChange, e_2 content, int changedFlags, int defaultFlags) {
        this.text = text;
        this.enabled = enabled;
        this.selected = selected;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.onFifthAction = onFifthAction;
        this.onSixthAction = onSixthAction;
        this.onSeventhAction = onSeventhAction;
        this.onEighthAction = onEighthAction;
        this.onValueChange = onValueChange;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object flag) {
        q_2 composer2 = (q_2) composer;
        ((Integer) flag).getClass();
        // Bit 0 is forced on for the changed flags only, e.g. 4 becomes 5 and 5 stays 5. The
        // default flags go to h0 unchanged.
        int i = this.changedFlags | 1;
        int updateChangedFlags = d_2.h0(this.defaultFlags);
        ButtonComponents.AttachmentPanel(this.text, this.enabled, this.selected, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, this.onFifthAction, this.onSixthAction, this.onSeventhAction, this.onEighthAction, this.onValueChange, this.content, composer2, d_2.h0(i), updateChangedFlags);
        return v_2.a;
    }
}
