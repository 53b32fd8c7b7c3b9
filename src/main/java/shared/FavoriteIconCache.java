package shared;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The like heart's filled vector, built once by ActionButtonContent2 and kept here. */
public final class FavoriteIconCache {
    public static ImageVector icon;

    private FavoriteIconCache() {
    }
}
