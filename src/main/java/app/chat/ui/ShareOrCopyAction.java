package app.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.backup.AppAccessor;
import com.evdezo.chat.App;
import com.evdezo.chat.call.GroupCallActivity;

/**
 * One click action per action code: 0 copies the recovery key, 1 shares it, 2 starts a group call,
 * 3 copies the username, and any other code opens text as a link.
 */
public final class ShareOrCopyAction implements functions.Callback {

    public final int action;
    public final Context context;
    public final String text;

    public ShareOrCopyAction(int i, Context context, String str) {
        this.action = i;
        this.context = context;
        this.text = str;
    }

    @Override
    public final Object run() {
        String message;
        core.UnitValue unit = core.UnitValue.INSTANCE;
        Context context = this.context;
        String str = this.text;
        switch (this.action) {
            case 0:
                ClipboardManager clipboardManager = context.getSystemService(ClipboardManager.class);
                ClipData clip = ClipData.newPlainText("Parlo recovery key", str);
                clipboardManager.setPrimaryClip(clip);
                LanguageManager languageManager = LanguageManager.Companion;
                message = "Copied".toString();
                if (message == null) {
                    message = "";
                }
                toast.ToastHelper.show(context, message, 0, "makeText(...)");
                return unit;
            case 1:
                App app = App.instance;
                // skipNextLock is set before startActivity in every branch that opens another
                // screen; the copy branches leave it unchanged.
                AppAccessor.getLock().skipNextLock = true;
                // The shared text is "Parlo recovery key for @<username>: <key>".
                // Intent.createChooser shows the app picker even when a default app exists.
                context.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", misc.RecomposeHelper.builderOf("Parlo recovery key for @", AppAccessor.getMessenger().getUsername(), ": ").append(str).toString()), null));
                return unit;
            case 2:
                App app2 = App.instance;
                AppAccessor.getLock().skipNextLock = true;
                // The "g:" prefix is stripped, so "g:abc" and "abc" both start group "abc".
                context.startActivity(new Intent(context, GroupCallActivity.class).putExtra("start_group", textutil.StringOps.removePrefix(str, "g:")));
                return unit;
            case 3:
                ClipboardManager clipboardManager2 = context.getSystemService(ClipboardManager.class);
                if (clipboardManager2 != null) {
                    // The name is copied with a leading "@", so "sam" becomes "@sam".
                    clipboardManager2.setPrimaryClip(ClipData.newPlainText("Parlo username", "@" + str));
                }
                LanguageManager languageManager2 = LanguageManager.Companion;
                message = "Username copied".toString();
                if (message == null) {
                    message = "";
                }
                toast.ToastHelper.show(context, message, 0, "makeText(...)");
                return unit;
            default:
                App app3 = App.instance;
                AppAccessor.getLock().skipNextLock = true;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(!textutil.StringMatch.startsWith(str, "http", true) ? "https://".concat(str) : str)));
                } catch (Throwable th) {
                    common.Results.failureOf(th);
                }
                return unit;
        }
    }
}
