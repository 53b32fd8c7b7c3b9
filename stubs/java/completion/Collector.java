// Stand-in for the translator library's holder of a step's outcome (not served here): the value or the failure.
package completion;

public final class Collector {
    private Object value;
    private Exception failure;

    public synchronized void collect(Object value, Exception failure) {
        this.value = value;
        this.failure = failure;
    }

    public synchronized Object getValue() { return value; }

    public synchronized Exception getFailure() { return failure; }
}
