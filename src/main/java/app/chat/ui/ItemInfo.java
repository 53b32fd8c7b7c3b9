/*
 * Immutable value pairing a location source with a title and a visibility flag, all set once by
 * the constructor.
 */
package app.chat.ui;

import app.location.LocationPoint;

public final class ItemInfo {
    public final LocationPoint source;
    public final String title;
    public final boolean visible;

    public ItemInfo(LocationPoint source, String title, boolean visible) {
        this.source = source;
        this.title = title;
        this.visible = visible;
    }
}
