package misc;

/**
 * Small helpers that several generated members share (R8 moved them out of their callers).
 */
public abstract class RecomposeHelper {
    /**
     * One step of a 31-based hash chain: adds the hash of value to the running hash, then
     * multiplies by the factor.
     */
    public static int hashLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }
}
