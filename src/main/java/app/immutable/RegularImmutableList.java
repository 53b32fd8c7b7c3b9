/*
 * ImmutableList backed by an array whose first length slots are the elements. It exposes that
 * array with offsets 0 to length, so toArray copies the range directly.
 */
package app.immutable;

import app.check.IndexChecks;

import java.util.Objects;

@SuppressWarnings({"unchecked", "all"})
public final class RegularImmutableList<E> extends ImmutableList<E> {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    // May be longer than length; slots past length are not read by get, copyIntoArray or toArray.
    public final transient Object[] elements;
    public final transient int length;

    @Override
    public final int copyIntoArray(Object[] buffer) {
        int startIndex = 0;
        // buffer must hold at least length slots.
        System.arraycopy(elements, startIndex, buffer, 0, length);
        return length;
    }

    @Override
    public final int endOffset() {
        return length;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    public RegularImmutableList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int startOffset() {
        return 0;
    }

    @Override
    public final E get(int index) {
        IndexChecks.checkElementIndex(index, length);
        Object obj = elements[index];
        // A null slot inside the range throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return (E) obj;
    }

    @Override
    public final int size() {
        return length;
    }
}
