package shared;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The like heart's outlined vector, built once by ActionButtonContent2 and kept here. */
public final class FavoriteBorderIconCache {
    public static ImageVector icon;

    private FavoriteBorderIconCache() {
    }
}
