/*
 * Bidirectional cursor over an ImmutableList that reads elements by index through get and rejects
 * set and add. position is the gap before the next element and runs from 0 up to the size captured
 * at construction. next reads at position and then advances, and previous steps back and then
 * reads.
 */
package app.immutable;

import app.check.IndexChecks;
import app.collect.ReadOnlyIterator;

import java.util.ListIterator;
import java.util.NoSuchElementException;

@SuppressWarnings({"unchecked", "all"})
public final class ImmutableListIterator extends ReadOnlyIterator implements ListIterator {
    // Captured once, so the iterator's range stays fixed at the list size it had at creation.
    public final int size;
    public int position;
    public final ImmutableList list;


    public ImmutableListIterator(ImmutableList immutableList, int index) {
        super(1);
        int size = immutableList.size();
        // The start index may equal size, leaving the cursor at the end; anything outside 0 to
        // size throws IndexOutOfBoundsException.
        if (index >= 0) {
            if (index <= size) {
                this.size = size;
                this.position = index;
                this.list = immutableList;
            } else {
                throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, size, "index"));
            }
        } else {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, size, "index"));
        }
    }

    public final Object getElement(int index) {
        return list.get(index);
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // For example, at position 2, previous moves to 1 and returns element 1, and a
            // following next returns element 1 again.
            int index = position - 1;
            position = index;
            return getElement(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return position - 1;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int index = position;
            position = index + 1;
            return getElement(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        int index = position;
        int limit = size;
        return index < limit;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }
}
