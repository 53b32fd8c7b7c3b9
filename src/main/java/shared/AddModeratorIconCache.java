package shared;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The member menu's make admin icon (Rounded.AddModerator), built once by MemberScreens and kept here. */
public final class AddModeratorIconCache {
    public static ImageVector icon;

    private AddModeratorIconCache() {
    }
}
