package app.chat.ui;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Typed stream extras of a share intent. These calls were added in API 33: call them only there.
 */
public abstract class IntentExtras {
    public static ArrayList<Uri> streamUris(Intent intent) {
        return intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    public static Uri streamUri(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }
}
