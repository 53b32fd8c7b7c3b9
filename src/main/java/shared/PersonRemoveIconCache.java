package shared;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The member menu's remove member icon (Rounded.PersonRemove), built once by MemberScreens and kept here. */
public final class PersonRemoveIconCache {
    public static ImageVector icon;

    private PersonRemoveIconCache() {
    }
}
