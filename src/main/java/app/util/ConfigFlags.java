package app.util;

public abstract class ConfigFlags {
    /**
     * Mirrors AppTheme.isEnabled() directly; there is no separate flag.
     */
    public static boolean isEnabled() {
        return app.chat.ui.AppTheme.isEnabled();
    }
}
