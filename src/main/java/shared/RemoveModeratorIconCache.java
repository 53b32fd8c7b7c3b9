package shared;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The member menu's remove admin icon (Rounded.RemoveModerator), built once by MemberScreens and kept here. */
public final class RemoveModeratorIconCache {
    public static ImageVector icon;

    private RemoveModeratorIconCache() {
    }
}
