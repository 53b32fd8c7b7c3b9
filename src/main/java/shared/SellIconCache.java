package shared;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The member menu's tag icon (Rounded.Sell), built once by MemberScreens and kept here. */
public final class SellIconCache {
    public static ImageVector icon;

    private SellIconCache() {
    }
}
