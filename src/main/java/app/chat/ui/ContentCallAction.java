/*
 * Captures a message, a list, two booleans and two callbacks, and on each Compose invocation
 * replays a call to LocationSharingKt.LocationContent with them and a Composer. The changed
 * bitmask captured from the first composition is reused, with bit 0 set through updateChangedFlags
 * so the replayed call recomposes. The int argument of invoke is unboxed and ignored. Both switch
 * branches make the same call, so caseIndex only records which construction site built the
 * instance.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.chat.model.Message;

import java.util.List;

/** A two-argument content lambda that forwards its captured arguments to LocationSharingKt.LocationContent. */
public final class ContentCallAction implements Function2 {
    /**
     * Takes values from the last constructor argument; the values 0 and anything else lead to the
     * same call.
     */
    public final int caseIndex;
    public final Message source;
    public final List items;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * The caller's original changed mask, kept so every replay starts from the same flags.
     */
    public final int changedFlags;

    /**
     * The seventh argument is the changed mask and the eighth is caseIndex, which is the reverse
     * of field order.
     */
    public ContentCallAction(Message message,
                             List list,
                             boolean z, boolean z2,
                             Function0 callback, Function0 callback2,
                             int i, int i2) {
        this.caseIndex = i2;
        this.source = message;
        this.items = list;
        this.enabled = z;
        this.selected = z2;
        this.onClick = callback;
        this.onLongClick = callback2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 forces recomposition of LocationContent instead of letting it skip on
                // unchanged inputs.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LocationSharingKt.LocationContent(this.source,
                                                  this.items,
                                                  this.enabled,
                                                  this.selected,
                                                  this.onClick,
                                                  this.onLongClick,
                                                  composer,
                                                  i);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LocationSharingKt.LocationContent(this.source,
                                                  this.items,
                                                  this.enabled,
                                                  this.selected,
                                                  this.onClick,
                                                  this.onLongClick,
                                                  composer2,
                                                  i3);
                return Unit.INSTANCE;
        }
    }
}
