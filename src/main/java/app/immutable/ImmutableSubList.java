/*
 * Read-only window of length elements of a parent ImmutableList, starting at offset. It maps each
 * index by adding offset and leaves storage to the parent. Its start and end offsets are the
 * parent's start plus its own, so toArray can copy straight from the parent's backing array.
 */
package app.immutable;

import app.check.IndexChecks;

@SuppressWarnings({"unchecked", "all"})
public final class ImmutableSubList<E> extends ImmutableList<E> {

    public ImmutableSubList(ImmutableList<E> delegateList, int offset, int length) {
        this.parent = delegateList;
        this.offset = offset;
        this.length = length;
    }

    public final transient int offset;
    public final transient int length;
    public final ImmutableList<E> parent;

    @Override
    public final int endOffset() {
        return parent.startOffset() + offset + length;
    }

    @Override
    public final int startOffset() {
        return parent.startOffset() + offset;
    }

    @Override
    public final Object[] internalArray() {
        return parent.internalArray();
    }

    @Override
    public final ImmutableList<E> subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, length);
        // Each level re-bases onto its parent: with offset 2, subList(1, 3) asks the parent for
        // subList(3, 5), so the result refers to the parent rather than to this view.
        int start = offset;
        return parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final E get(int index) {
        // Checked against this view's length, not the parent's, so indexes beyond the window fail
        // even where the parent holds elements.
        IndexChecks.checkElementIndex(index, length);
        int parentIndex = index + offset;
        return parent.get(parentIndex);
    }

    @Override
    public final int size() {
        return length;
    }
}
