/*
 * Callback over a raw list whose element type depends on mode: modes 0 and 1 treat it as LiveShare
 * entries, and any other mode treats it as Release entries. Mode 0 acts on the first share only,
 * and mode 1 stops sharing for each share in order. The default chooses a release version and
 * returns it in a new MutableState instead of Unit.
 */
package app.chat.ui;

import com.evdezo.chat.App;
import app.tasks.Release;
import app.tasks.ChangelogParser;
import app.location.LiveShare;
import app.backup.AppAccessor;

import java.util.List;

public final class ProcessListAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final List items;

    public ProcessListAction(int i, List list) {
        this.mode = i;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        List items = this.items;
        switch (this.mode) {
            case 0: {
                // An empty list gives null here, so nothing is invoked.
                LiveShare first = (LiveShare) kotlin.collections.CollectionsKt.firstOrNull(items);
                if (first != null) {
                    CallAuthScreensKt.onLiveShareAction.invoke(first.getChat(), first.getId());
                }
                return unit;
            }
            case 1:
                // The cast is unchecked, so an element of another type throws ClassCastException
                // when the loop reaches it.
                for (LiveShare share : (List<LiveShare>) items) {
                    App app = App.instance;
                    AppAccessor.getMessenger().stopLocationSharing(share.getId());
                }
                return unit;
            default: {
                // First release whose version compares as 0, else the last release
                Release match = null;
                for (Release release : (List<Release>) items) {
                    List changeTypes = ChangelogParser.CHANGE_TYPES;
                    if (ChangelogParser.compareToBaseVersion(release.getVersion()) == 0) {
                        match = release;
                        break;
                    }
                }
                String version = null;
                // A matching release whose version is null does not count; the last release's
                // version is used instead. For example, with versions a, b and c where only b
                // compares as 0, the result is b. An empty list leaves the version null.
                if (match != null && match.getVersion() != null) {
                    version = match.getVersion();
                } else {
                    Release last = (Release) kotlin.collections.CollectionsKt.lastOrNull(items);
                    if (last != null) {
                        version = last.getVersion();
                    }
                }
                // A new state object is created on every invoke, holding the chosen version, and
                // nothing here caches it.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(version, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            }
        }
    }
}
