// Stand-in for the task library's direct executor (not served here): runs each step on the thread that hands it in.
package executors;

import java.util.concurrent.Executor;

public final class Dispatcher implements Executor {
    public static final Dispatcher INSTANCE = new Dispatcher();

    private Dispatcher() {}

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
