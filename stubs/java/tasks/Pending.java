// Stand-in for the task library's pending result (the translator's, not served here): a value or a failure
// that arrives once, and the callbacks that wait for it.
package tasks;

import java.util.ArrayList;
import java.util.List;

public final class Pending {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public synchronized boolean isComplete() { return complete; }

    public synchronized Object getResult() { return result; }

    public synchronized Exception getException() { return exception; }

    public void setResult(Object value) { finish(value, null); }

    public void setException(Exception failure) { finish(null, failure); }

    /** Runs [callback] once the outcome is in (at once when it already is). */
    public void addOnComplete(Runnable callback) {
        synchronized (this) {
            if (!complete) { waiting.add(callback); return; }
        }
        callback.run();
    }

    private void finish(Object value, Exception failure) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Already complete");
            complete = true;
            result = value;
            exception = failure;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
    }
}
