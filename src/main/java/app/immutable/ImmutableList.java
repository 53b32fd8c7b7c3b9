/*
 * Read-only, random-access List base built on size() and get(int), which subclasses supply.
 * Search, equality, hashing and iteration all go through get, so a subclass needs only indexed
 * access. Iterators are ImmutableListIterator objects reading from the list. subList returns this
 * list, the shared empty list, or an ImmutableSubList view over this list. Every mutator throws
 * UnsupportedOperationException.
 */
package app.immutable;

import app.check.IndexChecks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

@SuppressWarnings({"unchecked", "all"})
public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    // Returned for every empty list; its cursor stays at 0 because size 0 stops both next and
    // previous.
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    @Override
    public final ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public final void add(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        // Null is never reported as contained, because indexOf returns -1 for it.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identical references are equal at once; otherwise the other object must be a List of the
        // same size with pairwise equal elements.
        if (obj != this) {
            if (!(obj instanceof List)) {
                return false;
            }

            List list = (List) obj;
            int size = size();
            if (size != list.size()) {
                return false;
            } else if (list instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    Object element = ((List<?>) this).get(i);
                    Object otherElement = list.get(i);
                    // The same reference, including two nulls, counts as a match; a null here
                    // against a different element is a mismatch.
                    if (element == otherElement) {
                    } else if (element == null || !element.equals(otherElement)) {
                        return false;
                    }
                }

                return true;
            } else {
                ListIterator listIterator = listIterator(0);
                Iterator it = list.iterator();
                while (listIterator.hasNext()) {
                    if (it.hasNext()) {
                        Object element = listIterator.next();
                        Object otherElement = it.next();
                        if (element == otherElement) {
                        } else if (element == null || !element.equals(otherElement)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                // The walk stops when this list runs out, and the lists are equal only if the
                // other iterator is exhausted too.
                if (!it.hasNext()) {
                    return true;
                }

                return false;
            }
        }

        return true;
    }

    @Override
    public int copyIntoArray(Object[] buffer) {
        // Fills buffer from index 0 through get and returns the count; a buffer shorter than
        // size() throws ArrayIndexOutOfBoundsException.
        int size = size();
        for (int i = 0; i < size; i++) {
            buffer[i] = ((List) this).get(i);
        }
        return size;
    }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        int size = size();
        // A full-range request returns this list and an empty range the shared empty list; for
        // example, size 5 with subList(1, 4) gives a view with offset 1 and length 3.
        if (length == size) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }


    @Override
    public final ImmutableListIterator listIterator(int index) {
        ImmutableListIterator listIterator;
        int size = size();
        // The index may equal size, putting the cursor after the last element; on an empty list
        // only 0 passes, and the shared EMPTY_ITERATOR is returned.
        if (index >= 0) {
            if (index <= size) {
                if (isEmpty()) {
                    listIterator = EMPTY_ITERATOR;
                } else {
                    listIterator = new ImmutableListIterator(this, index);
                }
                return listIterator;
            }
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, size, "index"));
        }
        throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, size, "index"));
    }

    @Override
    public final int hashCode() {
        // Follows the List hash formula: with element hashes 7 and 9, hash becomes 31*1+7 = 38,
        // then 31*38+9 = 1187. A null from get would throw NullPointerException here.
        int hash = 1;
        int size = size();
        for (int index = 0; index < size; index++) {
            int scaled = hash * 31;
            hash = scaled + get(index).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        int found = -1;
        // Null is reported missing without a scan; equals is called on the argument, not on the
        // elements.
        if (obj == null) {
            return -1;
        }
        int size = size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            } else if (obj.equals(((List) this).get(index))) {
                found = index;
                break;
            } else {
                index++;
            }
        }
        return found;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the last matching index wins.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(((List) this).get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object obj) {
        throw new UnsupportedOperationException();
    }
}
