/*
 * Captures every argument of one MessageBubble call so that the call can be replayed later with a
 * fresh Composer. The constructor stores each value unchanged in a final field. invoke passes them
 * back in the same order and rebuilds the two changed-flag words on each run.
 */
package app.chat.ui;

import app.chat.model.Message;

import java.util.List;

public final class ChatScreenContent implements kotlin.jvm.functions.Function2 {
    public final Message item;
    public final boolean enabled;
    public final String title;
    public final boolean highlighted;
    public final boolean compact;
    public final kotlin.jvm.functions.Function0 onTap;
    public final kotlin.jvm.functions.Function0 onLongPress;
    public final kotlin.jvm.functions.Function0 onReply;
    public final kotlin.jvm.functions.Function0 onForward;
    public final kotlin.jvm.functions.Function1 onReaction;
    public final kotlin.jvm.functions.Function1 onMedia;
    public final boolean showAvatar;
    public final boolean showTime;
    public final kotlin.jvm.functions.Function1 onLink;
    public final kotlin.jvm.functions.Function1 onQuote;
    public final List reactions;
    /**
     * The two changed-flag words from the original caller; invoke converts them with
     * updateChangedFlags instead of passing them as given.
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * Parameter order matters. Four kotlin.jvm.functions.Function0 callbacks, four kotlin.jvm.functions.Function1 functions and several booleans
     * share types, so a swap compiles but wires handlers to the wrong slots.
     */
    public ChatScreenContent(Message message, boolean z, String str, boolean z2, boolean z3, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, kotlin.jvm.functions.Function0 callback3, kotlin.jvm.functions.Function0 callback4, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, boolean z4, boolean z5, kotlin.jvm.functions.Function1 function13, kotlin.jvm.functions.Function1 function14, List list, int i, int i2) {
        this.item = message;
        this.enabled = z;
        this.title = str;
        this.highlighted = z2;
        this.compact = z3;
        this.onTap = callback;
        this.onLongPress = callback2;
        this.onReply = callback3;
        this.onForward = callback4;
        this.onReaction = function1;
        this.onMedia = function12;
        this.showAvatar = z4;
        this.showTime = z5;
        this.onLink = function13;
        this.onQuote = function14;
        this.reactions = list;
        this.flagsA = i;
        this.flagsB = i2;
    }


    /**
     * The Integer argument is unboxed and discarded, so only the stored flags reach MessageBubble.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of flagsA is forced on before conversion while flagsB is converted unchanged; for
        // example flagsA 6 becomes 7 before updateChangedFlags runs.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        kotlin.jvm.functions.Function1 function1 = this.onQuote;
        List list = this.reactions;
        // Arguments follow the constructor order exactly, with the Composer inserted after
        // reactions and the two converted words last, so a change to MessageBubble's signature
        // must be mirrored here and in the constructor.
        ChatMessageKt.MessageBubble(this.item, this.enabled, this.title, this.highlighted, this.compact, this.onTap, this.onLongPress, this.onReply, this.onForward, this.onReaction, this.onMedia, this.showAvatar, this.showTime, this.onLink, function1, list, composer, updateChangedFlags, updateChangedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
