/*
 * Restarts ChoiceButton with the captured tag, enabled flag and two click callbacks. The changed
 * flags come from the captured flags with the lowest bit set, while extra is passed through
 * unchanged as the last argument. The int Compose supplies is unboxed but not used.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeWrapperLambda implements Function2 {

    public final String tag;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int flags;
    public final int extra;

    public ComposeWrapperLambda(String tag, boolean enabled, Function0 onClick, Function0 onLongClick, int flags, int extra) {
        this.tag = tag;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        // Computed again on each restart, so the result depends only on the captured flags, never
        // on the incoming int.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ChangelogUiKt.ChoiceButton(tag, enabled, onClick, onLongClick, composer, changed, extra);
        return Unit.INSTANCE;
    }
}
