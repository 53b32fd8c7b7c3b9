package app.util;

/** The app's logging switch (ConfigFlags mirrors it); nothing turns it on. */
public final class AppLog {
    public static boolean enabled;
}
