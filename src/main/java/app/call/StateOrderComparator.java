package app.call;

import java.util.Comparator;

// Orders entries by the ordinal of their kind.
public final class StateOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Reordering the kind enum constants changes the resulting sort order.
        return Integer.compare(((AudioRoute2) obj).getKind().ordinal(), ((AudioRoute2) obj2).getKind().ordinal());
    }
}
