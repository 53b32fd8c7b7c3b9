/*
 * Handles any uncaught exception by killing this app's own process at once, without passing it to
 * another handler.
 */
package app.tasks;

public final class CrashKiller implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
