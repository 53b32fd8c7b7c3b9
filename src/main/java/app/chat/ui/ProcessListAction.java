package app.chat.ui;

import com.evdezo.chat.App;
import app.tasks.Release;
import core.ReleaseVersions;
import app.location.LiveShare;
import app.backup.AppAccessor;

import java.util.List;

public final class ProcessListAction implements R6.a_2 {
    public final int mode;
    public final List items;

    public ProcessListAction(int i, List list) {
        this.mode = i;
        this.items = list;
    }

    @Override
    public final Object b() {
        D6.v_2 unit = D6.v_2.a;
        List items = this.items;
        switch (this.mode) {
            case 0: {
                // Only the first share is used. If M yields null, nothing is invoked.
                LiveShare first = (LiveShare) E6.n_2.M(items);
                if (first != null) {
                    CallAuthScreensKt.onLiveShareAction.invoke(first.chat, first.id);
                }
                return unit;
            }
            case 1:
                for (LiveShare share : (List<LiveShare>) items) {
                    App app = App.instance;
                    AppAccessor.getMessenger().stopLocationSharing(share.id);
                }
                return unit;
            default: {
                // First release whose version compares as 0, else the last release
                Release match = null;
                for (Release release : (List<Release>) items) {
                    List changeTypes = ReleaseVersions.CHANGE_TYPES;
                    if (ReleaseVersions.compareToBaseVersion(release.version) == 0) {
                        match = release;
                        break;
                    }
                }
                String version = null;
                // A match with a null version falls back to the last release's version, just as no
                // match does. version stays null when there is no last release either.
                if (match != null && match.version != null) {
                    version = match.version;
                } else {
                    Release last = (Release) E6.n_2.y(items);
                    if (last != null) {
                        version = last.version;
                    }
                }
                // Unlike the other modes, this one returns a new holder from H0.d_2.S wrapping
                // version, which may be null, rather than unit.
                return H0.d_2.S(version, H0.X_2.Z);
            }
        }
    }
}
