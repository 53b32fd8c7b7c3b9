package app.chat.ui;

import runtime.ComposeUtils;
import runtime.Composer;
import functions.Function2;
import core.Unit;

// Kombinierter Content für recordingPanel
public final class SwitchableContent implements Function2 {
    /**
     * Both kinds call recordingPanel with the same arguments, so kind does not change the output.
     */
    public final int kind;
    public final ChatSettings content;
    public final Function2 fallback;
    public final int changedFlags;

    public SwitchableContent(ChatSettings content, Function2 fallback, int changedFlags, int kind) {
        this.kind = kind;
        this.content = content;
        this.fallback = fallback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        switch (kind) {
            case 0: {
                // Bit 0 of changedFlags is forced before the flags are passed to recordingPanel.
                int flags = ComposeUtils.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.recordingPanel(content, fallback, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = ComposeUtils.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.recordingPanel(content, fallback, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
