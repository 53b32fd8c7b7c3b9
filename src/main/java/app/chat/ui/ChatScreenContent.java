package app.chat.ui;

import app.chat.model.Message;

import java.util.List;

/**
 * Replays MessageBubble with the captured arguments and flags.
 */
public final class ChatScreenContent implements R6.e_2 {
    public final Message item;
    public final boolean enabled;
    public final String title;
    public final boolean highlighted;
    public final boolean compact;
    public final R6.a_2 onTap;
    public final R6.a_2 onLongPress;
    public final R6.a_2 onReply;
    public final R6.a_2 onForward;
    public final R6.c_2 onReaction;
    public final R6.c_2 onMedia;
    public final boolean showAvatar;
    public final boolean showTime;
    public final R6.c_2 onLink;
    public final R6.c_2 onQuote;
    public final List reactions;
    public final int flagsA;
    public final int flagsB;

    /**
     * Parameter order matters. Four R6.a_2 callbacks, four R6.c_2 functions and several booleans
     * share types, so a swap compiles but wires handlers to the wrong slots.
     */
    public ChatScreenContent(Message message, boolean z, String str, boolean z2, boolean z3, R6.a_2 callback, R6.a_2 callback2, R6.a_2 callback3, R6.a_2 callback4, R6.c_2 function1, R6.c_2 function12, boolean z4, boolean z5, R6.c_2 function13, R6.c_2 function14, List list, int i, int i2) {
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


    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        ((Integer) obj2).intValue();
        // Only flagsA gets its low bit forced on before h0. flagsB goes through h0 as is, and the
        // Integer from obj2 is ignored.
        int updateChangedFlags = H0.d_2.h0(this.flagsA | 1);
        int updateChangedFlags2 = H0.d_2.h0(this.flagsB);
        R6.c_2 function1 = this.onQuote;
        List list = this.reactions;
        // Arguments follow the same order as the constructor. Keep both lists in step.
        ChatMessageKt.MessageBubble(this.item, this.enabled, this.title, this.highlighted, this.compact, this.onTap, this.onLongPress, this.onReply, this.onForward, this.onReaction, this.onMedia, this.showAvatar, this.showTime, this.onLink, function1, list, composer, updateChangedFlags, updateChangedFlags2);
        return D6.v_2.a;
    }
}
