/*
 * Comparator with three orderings chosen by kind: 0 orders File objects newest first, 1 orders
 * Message objects by timestamp ascending, and any other kind orders Note objects by their
 * category's position in ChangelogParser.CHANGE_TYPES.
 */
package app.tasks;

import app.chat.model.Message;
import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        int leftIndex;
        int rightIndex;

        switch (this.kind) {
            case 0:
                // Newest file first
                File leftFile = (File) left;
                File rightFile = (File) right;
                // The arguments are swapped, so a file modified at 2000 compared with one at 1000
                // gives a negative result and sorts first.
                return ComparisonsKt.compareValues(
                        rightFile.lastModified(),
                        leftFile.lastModified()
                );
            case 1:
                Message leftMessage = (Message) left;
                Message rightMessage = (Message) right;
                // Not swapped, so the earlier timestamp sorts first.
                return ComparisonsKt.compareValues(
                        leftMessage.getTimestamp(),
                        rightMessage.getTimestamp()
                );
            default:
                Note leftNote = (Note) left;
                Note rightNote = (Note) right;
                // Both variables refer to the same list, one used for each side.
                List CHANGE_TYPES = ChangelogParser.CHANGE_TYPES;
                List CHANGE_TYPES2 = ChangelogParser.CHANGE_TYPES;
                leftIndex = CHANGE_TYPES.indexOf(leftNote.getCategory());

                // Unknown categories sort last
                if (leftIndex < 0) {
                    // 99 is the rank for a missing category, so an unknown one ties with a known
                    // category at index 99 and sorts before any at index 100 or more.
                    leftIndex = 99;
                }

                rightIndex = CHANGE_TYPES2.indexOf(rightNote.getCategory());

                if (rightIndex < 0) {
                    rightIndex = 99;
                }

                // For example, categories at indexes 0 and 2 give a negative result, while two
                // unknown categories both rank 99 and compare equal.
                return ComparisonsKt.compareValues(leftIndex, rightIndex);
        }
    }
}
