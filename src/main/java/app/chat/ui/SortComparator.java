/*
 * Comparator whose rule depends on kind: kind 0 orders items by their visible value, and any other
 * kind orders map entries by where their key appears in ChangelogParser.CHANGE_TYPES.
 */
package app.chat.ui;

import app.tasks.ChangelogParser;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int switchValue) {
        this.kind = switchValue;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                // compareValues places a null value before any non-null one.
                return ComparisonsKt.compareValues(((ItemInfo) a).visible, ((ItemInfo) b).visible);
            default: {
                // order entries by the position of their key in CHANGE_TYPES
                final Map.Entry entry = (Map.Entry) a;
                final List changeTypes = ChangelogParser.CHANGE_TYPES;
                final List changeTypes2 = ChangelogParser.CHANGE_TYPES;
                // A key missing from CHANGE_TYPES gets index -1, so such entries sort before every
                // listed type.
                return ComparisonsKt.compareValues(changeTypes2.indexOf(entry.getKey()), changeTypes2.indexOf(((Map.Entry) b).getKey()));
            }
        }
    }
}
