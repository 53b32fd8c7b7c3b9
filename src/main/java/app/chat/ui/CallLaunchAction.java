/*
 * Holds one call-related click action whose behaviour is fixed by the constructor used, and
 * returns Unit when invoked. The Message-and-Context constructor (kind 0) either runs onDone or
 * unlocks the app lock and opens a group or one-to-one call screen for the message's chat. The
 * two-state constructor (kind 1) either runs onDone or sets one of its two MutableStates to true,
 * chosen by video. In both kinds, skip is tested first, so onDone replaces the action rather than
 * following it.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;

import app.chat.model.Message;
import app.backup.AppAccessor;
import com.evdezo.chat.App;
import com.evdezo.chat.call.CallActivity;
import com.evdezo.chat.call.GroupCallActivity;

public final class CallLaunchAction implements kotlin.jvm.functions.Function0 {
    /**
     * Set only by the constructors: 0 for the Message form and 1 for the MutableState form, so the
     * default branch serves only kind 1.
     */
    public final int kind;
    public final boolean skip;
    public final kotlin.jvm.functions.Function0 onDone;
    /**
     * Holds a Message for kind 0 and the video-call MutableState for kind 1, and is cast back in
     * invoke to match.
     */
    public final Object payload;
    /**
     * Holds a Context for kind 0 and the voice-call MutableState for kind 1.
     */
    public final Object holder;
    public final boolean video;

    public CallLaunchAction(boolean skip, kotlin.jvm.functions.Function0 onDone, Message payload, Context holder, boolean video) {
        this.kind = 0;
        this.skip = skip;
        this.onDone = onDone;
        this.payload = payload;
        this.holder = holder;
        this.video = video;
    }

    public CallLaunchAction(boolean skip, kotlin.jvm.functions.Function0 onDone, boolean video, androidx.compose.runtime.MutableState payload, androidx.compose.runtime.MutableState holder) {
        this.kind = 1;
        this.skip = skip;
        this.onDone = onDone;
        this.video = video;
        this.payload = payload;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                if (this.skip) {
                    // With skip set, nothing is unlocked or started, and only onDone runs.
                    this.onDone.invoke();
                } else {
                    App app = App.instance;
                    // The lock is marked unlocked before either activity is started, on both the
                    // group and the one-to-one path.
                    AppAccessor.getLock().setUnlocked(true);
                    Message message = (Message) payload;
                    // Chat ids prefixed with "g:" belong to group chats
                    boolean isGroup = kotlin.text.StringsKt.startsWith(message.getChatId(), "g:", false);
                    Context context = (Context) holder;
                    String chatId = message.getChatId();
                    if (isGroup) {
                        // The group extra carries the id without its prefix, so "g:42" is sent as
                        // "42", and no video extra is added to group calls.
                        context.startActivity(new Intent(context, GroupCallActivity.class)
                                .putExtra("start_group", kotlin.text.StringsKt.removePrefix(chatId, "g:")));
                    } else {
                        // removePrefix leaves an id unchanged when it lacks "u:", so a bare id is
                        // passed through as it is.
                        context.startActivity(new Intent(context, CallActivity.class)
                                .putExtra("call_user", kotlin.text.StringsKt.removePrefix(chatId, "u:"))
                                .putExtra("video", video));
                    }
                }
                return unit;
            default:
                if (this.skip) {
                    this.onDone.invoke();
                } else if (video) {
                    ((androidx.compose.runtime.MutableState) payload).setValue(Boolean.TRUE);
                } else {
                    ((androidx.compose.runtime.MutableState) holder).setValue(Boolean.TRUE);
                }
                return unit;
        }
    }
}
