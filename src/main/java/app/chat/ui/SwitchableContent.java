/*
 * Restart lambda that calls recordingPanel again with the captured call state, fallback content
 * and changed mask. Both switch branches make the same call, so kind does not change behaviour.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Kombinierter Content für recordingPanel
public final class SwitchableContent implements Function2 {
    public final int kind;
    public final CallControlState content;
    public final Function2 fallback;
    /**
     * Captured mask; bit 0 is ORed in on each restart.
     */
    public final int changedFlags;

    public SwitchableContent(CallControlState content, Function2 fallback, int changedFlags, int kind) {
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
                // Bit 0 forces recordingPanel to run rather than skip.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.recordingPanel(content, fallback, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.recordingPanel(content, fallback, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
