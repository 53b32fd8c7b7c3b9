/*
 * Restarts one of several composables for a message row or call tile, keeping their arguments and
 * change flags. The String constructor always makes kind 3, which falls to CallVideoArea. The
 * Message constructor takes kind from its last argument: 0 draws CallBubble, and 1 or 2 draw
 * PollBubble. A Message built with any other kind reaches the String casts of the default branch
 * and throws ClassCastException.
 */
package app.chat.ui;

import app.call.CallScreenKt2;
import app.chat.model.Message;

public final class StatusRowRenderer implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final Object contact;
    public final Object onClick;
    public final boolean selected;
    public final boolean enabled;
    public final Object onLongClick;
    public final int changed;

    /**
     * In this form, contact, onClick and onLongClick hold Strings, whatever their names suggest.
     */
    public StatusRowRenderer(String contact, String onClick, boolean selected, boolean enabled, String onLongClick, int changed) {
        this.kind = 3;
        this.contact = contact;
        this.onClick = onClick;
        this.selected = selected;
        this.enabled = enabled;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }

    /**
     * i is the change flags and i2 the kind; onClick and onLongClick get the two Function0
     * callbacks.
     */
    public StatusRowRenderer(Message message, boolean z, boolean z2, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int i, int i2) {
        this.kind = i2;
        this.contact = message;
        this.selected = z;
        this.enabled = z2;
        this.onClick = callback;
        this.onLongClick = callback2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                ChatMessageKt.CallBubble((Message) this.contact, this.selected, this.enabled, (kotlin.jvm.functions.Function0) this.onClick, (kotlin.jvm.functions.Function0) this.onLongClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 1:
                ((Integer) obj2).getClass();
                PollBubbleKt.PollBubble((Message) this.contact, this.selected, this.enabled, (kotlin.jvm.functions.Function0) this.onClick, (kotlin.jvm.functions.Function0) this.onLongClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 2:
                ((Integer) obj2).getClass();
                // Kind 2 draws the same poll bubble as kind 1 with the same arguments.
                PollBubbleKt.PollBubble((Message) this.contact, this.selected, this.enabled, (kotlin.jvm.functions.Function0) this.onClick, (kotlin.jvm.functions.Function0) this.onLongClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            default:
                ((Integer) obj2).intValue();
                // The three Strings are passed in the order contact, onClick, onLongClick, with
                // both booleans between the second and the third.
                CallScreenKt2.CallVideoArea((String) this.contact, (String) this.onClick, this.selected, this.enabled, (String) this.onLongClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
