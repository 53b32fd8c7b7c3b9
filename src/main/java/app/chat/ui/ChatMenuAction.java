package app.chat.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import app.chat.model.Message;
import app.tasks.Lang;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kinds 0 and 1 behave the same. Other kinds cast onClick to Function1 and contact to MutableState, so the
 * constructor arguments must match the kind or a ClassCastException follows.
 */
public final class ChatMenuAction implements Function0 {
    public final int kind;
    public final boolean dismiss;
    public final kotlin.Function onClick;
    public final CoroutineScope scope;
    public final MutableState visible;
    public final Object contact;
    public final Context context;

    public ChatMenuAction(boolean z, kotlin.Function valueHolder, CoroutineScope coroutineScope, MutableState mutableState, Object obj, Context context, int i) {
        this.kind = i;
        this.dismiss = z;
        this.onClick = valueHolder;
        this.scope = coroutineScope;
        this.visible = mutableState;
        this.contact = obj;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.dismiss) {
                    ((Function0) this.onClick).invoke();
                } else {
                    ChatMessageKt.startDownload(this.scope, this.visible, (Message) this.contact, this.context);
                }
                return Unit.INSTANCE;
            case 1:
                if (this.dismiss) {
                    ((Function0) this.onClick).invoke();
                } else {
                    ChatMessageKt.startDownload(this.scope, this.visible, (Message) this.contact, this.context);
                }
                return Unit.INSTANCE;
            case 2: {
                // The chat menu's mute item (CallLinkContent kind 2): the menu closes, the chat is muted or unmuted,
                // and muting takes its notification away, as the list's selection bar does.
                this.visible.setValue(Boolean.FALSE);
                app.chat.model.Chat chat = (app.chat.model.Chat) this.contact;
                app.chat.model.ChatDatabase database = app.backup.AppAccessor.getDatabase();
                database.getWritableDatabase().execSQL("UPDATE chats SET muted=? WHERE id=?", new Object[]{chat.getMuted() ? 0 : 1, chat.getId()});
                if (!chat.getMuted()) androidx.core.app.NotificationManagerCompat.from(app.backup.AppAccessor.getApp()).cancel(chat.getId().hashCode());
                database.bumpVersion();
                return Unit.INSTANCE;
            }
            default:
                if (this.dismiss) {
                    ((Function1) this.onClick).invoke((Lang) this.visible.getValue());
                } else {
                    ((MutableState) this.contact).setValue(null);
                    DownloadCoroutine downloadCoroutine = new DownloadCoroutine(this.context, this.visible, (Function1) this.onClick, (MutableState) this.contact, null);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, downloadCoroutine);
                }
                return Unit.INSTANCE;
        }
    }

    /** The chat menu's mute item (kind 2): [chatKey] is [chat]'s id; [menu] is the menu's open state. */
    public ChatMenuAction(String chatKey, app.chat.model.Chat chat, MutableState menu) {
        this(false, null, null, menu, chat, null, 2);
    }
}
