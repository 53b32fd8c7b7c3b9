/*
 * Base for read-only collections, where every mutator throws UnsupportedOperationException.
 * toArray fills arrays through the subclass hooks copyIntoArray, internalArray, startOffset and
 * endOffset. When a subclass exposes a backing array, an undersized target is replaced by a direct
 * range copy of that array; otherwise the target is sized here and filled element by element.
 */
package app.immutable;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

@SuppressWarnings({"unchecked", "all"})
public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract int copyIntoArray(Object[] buffer);

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        // An empty collection returns the shared EMPTY_ARRAY itself, because length 0 is not less
        // than size 0.
        return toArray(EMPTY_ARRAY);
    }

    public abstract Object[] internalArray();
    public abstract int endOffset();
    public abstract int startOffset();

    @Override
    public final Spliterator<E> spliterator() {
        // IMMUTABLE | NONNULL | ORDERED
        int i = 1296;
        // The flags sum to 1024 + 256 + 16 = 1296, so splitting these collections reports
        // immutability, non-null elements and encounter order.
        return Spliterators.spliterator((Collection<E>) this, i);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Throws NullPointerException for a null array before any work.
        array.getClass();
        int size = size();
        int length = array.length;
        if (length < size) {
            Object[] internalArray = internalArray();
            // With a backing array the result comes straight from the range; for example, start 2
            // and end 5 copy three elements into a new array of the caller's component type.
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, startOffset(), endOffset(), array.getClass());
            }

            if (length != 0) {
                // Shrinking to zero and then growing to size yields a fresh null-filled array with
                // the caller's component type.
                array = Arrays.copyOf(array, 0);
            }

            array = Arrays.copyOf(array, size);
        } else if (length > size) {
            // A larger array gets a null just past the last element, as the Collection contract
            // asks; slots after it keep their old values.
            array[size] = null;
        }
        copyIntoArray(array);
        return array;
    }
}
