/*
 * Stores the arguments of one SettingsScreensKt.SettingToggle call so that the same call can run
 * again with whatever Composer is passed in. The int second argument is cast and then dropped.
 */
package app.chat.ui;

/**
 * Re-invokes {@link SettingsScreensKt#SettingToggle} with the captured arguments.
 */
public final class ScreenInvoker implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.functions.Function1 onClick;

    public final String title;

    public final int flags;

    public final String label;

    public final boolean enabled;

    /**
     * The parameters come in as title, label, enabled, onClick, flags, the order SettingToggle
     * takes them before the composer.
     */
    public ScreenInvoker(String str, String str2, boolean z, kotlin.jvm.functions.Function1 function1, int i) {
        this.title = str;
        this.label = str2;
        this.enabled = z;
        this.onClick = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on before updateChangedFlags (stored 6 becomes 7), then the stored
        // arguments are passed unchanged.
        SettingsScreensKt.SettingToggle(this.title, this.label, this.enabled, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
