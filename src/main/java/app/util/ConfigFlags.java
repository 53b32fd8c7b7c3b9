/*
 * Exposes the AppLog.enabled flag as a static check, read fresh on each call.
 */
package app.util;

public abstract class ConfigFlags {
    public static boolean isEnabled() {
        return AppLog.enabled;
    }
}
