package app.chat.ui;

import android.content.Context;
import android.content.Intent;

import app.chat.model.Message;
import app.lock.AppLock;
import com.evdezo.chat.App;
import com.evdezo.chat.call.CallActivity;
import com.evdezo.chat.call.GroupCallActivity;

/**
 * Which action runs depends on the constructor: the Message/Context one sets kind 0 (start a
 * call), the two-state one sets kind 1 (set one of two states).
 */
public final class CallLaunchAction implements R6.a_2 {
    public final int kind;
    public final boolean skip;
    public final R6.a_2 onDone;
    public final Object payload;
    public final Object holder;
    public final boolean video;

    public CallLaunchAction(boolean skip, R6.a_2 onDone, Message payload, Context holder, boolean video) {
        this.kind = 0;
        this.skip = skip;
        this.onDone = onDone;
        this.payload = payload;
        this.holder = holder;
        this.video = video;
    }

    public CallLaunchAction(boolean skip, R6.a_2 onDone, boolean video, H0.d0_2 payload, H0.d0_2 holder) {
        this.kind = 1;
        this.skip = skip;
        this.onDone = onDone;
        this.video = video;
        this.payload = payload;
        this.holder = holder;
    }

    @Override
    public final Object b() {
        D6.v_2 unit = D6.v_2.a;
        switch (this.kind) {
            case 0:
                // When skip is set only onDone runs, and nothing is launched or changed.
                if (this.skip) {
                    this.onDone.b();
                } else {
                    App app = App.instance;
                    // Set before either activity is started, so the flag is already in place when
                    // the call screen takes over.
                    AppLock.getLock().ignoreNextResume = true;
                    Message message = (Message) payload;
                    // Chat ids prefixed with "g:" belong to group chats
                    boolean isGroup = Z6.o_2.k(message.chatId, "g:", false);
                    Context context = (Context) holder;
                    String chatId = message.chatId;
                    if (isGroup) {
                        context.startActivity(new Intent(context, GroupCallActivity.class)
                                .putExtra("start_group", Z6.h_2.H(chatId, "g:")));
                    } else {
                        // Only one-to-one calls carry the video flag. Group calls get just the
                        // "start_group" extra, so the video setting is dropped for them.
                        context.startActivity(new Intent(context, CallActivity.class)
                                .putExtra("call_user", Z6.h_2.H(chatId, "u:"))
                                .putExtra("video", video));
                    }
                }
                return unit;
            default:
                // Kind 1 never starts anything. It sets payload to TRUE for video and holder to
                // TRUE otherwise.
                if (this.skip) {
                    this.onDone.b();
                } else if (video) {
                    ((H0.d0_2) payload).setValue(Boolean.TRUE);
                } else {
                    ((H0.d0_2) holder).setValue(Boolean.TRUE);
                }
                return unit;
        }
    }
}
