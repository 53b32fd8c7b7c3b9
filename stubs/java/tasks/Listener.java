// Stand-in for the task library's listener (not served here): once the task it listens to is done, it runs
// its next step on its executor and completes its own pending result with what that step gives or throws.
package tasks;

import java.util.concurrent.Executor;
import sessions.SessionHolder;

public final class Listener {
    private final Executor executor;
    private final SessionHolder step;
    private final Pending next;

    public Listener(Executor executor, SessionHolder step, Pending next) {
        this.executor = executor;
        this.step = step;
        this.next = next;
    }

    /** Called with the finished task. */
    public void onComplete(Pending done) {
        executor.execute(() -> {
            Object value;
            try {
                value = step.then(done);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            next.setResult(value);
        });
    }
}
