/*
 * Captures every argument of one AttachmentPanel call so the call can be replayed later through
 * invoke(composer, flag). The fields are set once at construction and handed back in the same
 * order, followed by the composer and the two recomputed flag ints. The flag argument is only
 * checked for null and is never read as a number.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calls AttachmentPanel again with the captured arguments, passing both stored flag ints through
 * updateChangedFlags.
 */
public final class ButtonRowContent implements Function2 {
    public final String text;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 onFourthAction;
    public final Function0 onFifthAction;
    public final Function0 onSixthAction;
    public final Function0 onSeventhAction;
    public final Function0 onEighthAction;
    public final Function1 onValueChange;
    public final Function2 content;
    /**
     * Only this int gets bit 0 set before updateChangedFlags. defaultFlags goes through
     * updateChangedFlags without that OR.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public ButtonRowContent(String text, boolean enabled, boolean selected, Function0 onFirstAction, Function0 onSecondAction, Function0 onThirdAction, Function0 onFourthAction, Function0 onFifthAction, Function0 onSixthAction, Function0 onSeventhAction, Function0 onEighthAction, Function1 onValueChange, Function2 content, int changedFlags, int defaultFlags) {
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
        // The casts throw ClassCastException unless the caller passes a Composer and an Integer.
        // getClass() on the next line throws NullPointerException for a null flag, so
        // AttachmentPanel is never reached in that case.
        Composer composer2 = (Composer) composer;
        ((Integer) flag).getClass();
        // OR with 1 only sets bit 0, so changedFlags 4 gives 5 and 5 stays 5.
        int i = this.changedFlags | 1;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        ButtonComponents.AttachmentPanel(this.text, this.enabled, this.selected, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, this.onFifthAction, this.onSixthAction, this.onSeventhAction, this.onEighthAction, this.onValueChange, this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(i), updateChangedFlags);
        return Unit.INSTANCE;
    }
}
