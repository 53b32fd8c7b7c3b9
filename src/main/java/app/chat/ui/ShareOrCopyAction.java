/*
 * Click action whose behaviour is chosen by action. Action 0 copies the text as a recovery key and
 * shows a toast, and action 1 opens the system share sheet with the key and the current username.
 * Action 2 starts the group call screen for an id, action 3 copies the text as an @username, and
 * any other value opens it as a web link. The three paths that launch another activity first mark
 * the app lock as unlocked.
 */
package app.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.backup.AppAccessor;
import com.evdezo.chat.App;
import com.evdezo.chat.call.GroupCallActivity;
import android.widget.Toast;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ShareOrCopyAction implements Function0 {

    public final int action;
    public final Context context;
    public final String text;

    public ShareOrCopyAction(int i, Context context, String str) {
        this.action = i;
        this.context = context;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        String message;
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        String str = this.text;
        switch (this.action) {
            case 0:
                ClipboardManager clipboardManager = context.getSystemService(ClipboardManager.class);
                ClipData clip = ClipData.newPlainText("Parlo recovery key", str);
                // This path uses the clipboard service without checking for null, unlike action 3.
                clipboardManager.setPrimaryClip(clip);
                LanguageManager languageManager = LanguageManager.INSTANCE;
                message = "Copied".toString();
                if (message == null) {
                    message = "";
                }
                Toast.makeText(context, message, 0).show();
                return unit;
            case 1:
                App app = App.instance;
                // The lock is set unlocked before the chooser opens.
                AppAccessor.getLock().setUnlocked(true);
                context.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", new StringBuilder("Parlo recovery key for @").append(AppAccessor.getMessenger().getUsername()).append(": ").append(str).toString()), null));
                return unit;
            case 2:
                App app2 = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                // removePrefix strips a leading "g:" only if present, so "g:abc" becomes "abc" and
                // "abc" stays "abc".
                context.startActivity(new Intent(context, GroupCallActivity.class).putExtra("start_group", StringsKt.removePrefix(str, "g:")));
                return unit;
            case 3:
                ClipboardManager clipboardManager2 = context.getSystemService(ClipboardManager.class);
                // The copy is skipped when no clipboard service is found, but the toast is still
                // shown.
                if (clipboardManager2 != null) {
                    clipboardManager2.setPrimaryClip(ClipData.newPlainText("Parlo username", "@" + str));
                }
                LanguageManager languageManager2 = LanguageManager.INSTANCE;
                message = "Username copied".toString();
                if (message == null) {
                    message = "";
                }
                Toast.makeText(context, message, 0).show();
                return unit;
            default:
                App app3 = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(!StringsKt.startsWith(str, "http", true) ? "https://".concat(str) : str)));
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return unit;
        }
    }
}
