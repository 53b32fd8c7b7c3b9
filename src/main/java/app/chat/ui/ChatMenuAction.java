package app.chat.ui;

import android.content.Context;

import app.chat.model.Message;
import app.tasks.Lang;

/**
 * Kinds 0 and 1 behave the same. Other kinds cast onClick to R6.c_2 and contact to H0.d0_2, so the
 * constructor arguments must match the kind or a ClassCastException follows.
 */
public final class ChatMenuAction implements R6.a_2 {
    public final int kind;
    public final boolean dismiss;
    public final D6.c_2 onClick;
    public final c7.y scope;
    public final H0.d0_2 visible;
    public final Object contact;
    public final Context context;

    public ChatMenuAction(boolean z, D6.c_2 valueHolder, c7.y coroutineScope, H0.d0_2 mutableState, Object obj, Context context, int i) {
        this.kind = i;
        this.dismiss = z;
        this.onClick = valueHolder;
        this.scope = coroutineScope;
        this.visible = mutableState;
        this.contact = obj;
        this.context = context;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                if (this.dismiss) {
                    ((R6.a_2) this.onClick).b();
                } else {
                    ChatMessageKt.startDownload(this.scope, this.visible, (Message) this.contact, this.context);
                }
                return D6.v_2.a;
            case 1:
                if (this.dismiss) {
                    ((R6.a_2) this.onClick).b();
                } else {
                    ChatMessageKt.startDownload(this.scope, this.visible, (Message) this.contact, this.context);
                }
                return D6.v_2.a;
            default:
                if (this.dismiss) {
                    ((R6.c_2) this.onClick).invoke((Lang) this.visible.getValue());
                } else {
                    ((H0.d0_2) this.contact).setValue(null);
                    DownloadCoroutine downloadCoroutine = new DownloadCoroutine(this.context, this.visible, (R6.c_2) this.onClick, (H0.d0_2) this.contact, null);
                    app.coroutine.A_2.u(this.scope, null, null, downloadCoroutine, 3);
                }
                return D6.v_2.a;
        }
    }
}
