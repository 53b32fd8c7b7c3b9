/*
 * Captures every argument of one composable call and replays it each time Compose invokes the
 * stored lambda with a Composer. The constructor used fixes classId. The form taking Function1 and
 * Function3 sets 0 and calls CallAuthScreensKt.PasswordSetupForm. The form taking ArrayList and
 * LocationPoint sets 1 and calls MapScreenParts.appListSheet.
 */
package app.chat.ui;

import app.location.LocationPoint;
import java.util.ArrayList;

/** Recomposes either the password setup form (classId 0) or the app list sheet (classId 1). */
public final class ChatRowAction implements kotlin.jvm.functions.Function2 {
    public final int classId;
    /**
     * Typed Object so both constructors fit. action holds a Function1 or an ArrayList, and payload
     * a Function3 or a LocationPoint; invoke casts them back by classId, which always matches the
     * constructor that stored them.
     */
    public final Object action;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final Object payload;
    public final String label;
    public final String text;
    public final String description;
    public final int flags;

    public ChatRowAction(String label, String text, String description, kotlin.jvm.functions.Function1 action, kotlin.jvm.functions.Function3 payload, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, int flags) {
        this.classId = 0;
        this.label = label;
        this.text = text;
        this.description = description;
        this.action = action;
        this.payload = payload;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    public ChatRowAction(String label, ArrayList action, LocationPoint payload, String text, String description, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, int flags) {
        this.classId = 1;
        this.label = label;
        this.action = action;
        this.payload = payload;
        this.text = text;
        this.description = description;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is never read; only classId and the stored fields decide the call.
        switch (this.classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // flags | 1 forces the lowest bit on before conversion: a stored 0 becomes 1, 6
                // becomes 7, and 5 stays 5.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CallAuthScreensKt.PasswordSetupForm(this.label, this.text, this.description, (kotlin.jvm.functions.Function1) this.action, (kotlin.jvm.functions.Function3) this.payload, this.onClick, this.onLongClick, composer, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MapScreenParts.appListSheet(this.label, (ArrayList) this.action, (LocationPoint) this.payload, this.text, this.description, this.onClick, this.onLongClick, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
