/*
 * Draws the content of an action button: for kind 0 a heart icon showing the note's liked flag,
 * otherwise a "Block @" line followed by the note's user. invoke first follows Compose's skip
 * check, then picks the branch from kind. The filled and outlined heart vectors are each built
 * from path data the first time they are needed. Each is then stored in its own static holder, so
 * later recompositions reuse the stored ImageVector instead of rebuilding it.
 */
package app.chat.ui;

import app.camera.FileNames;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.tasks.PubNote;
import kotlin.Unit;
import app.compose.ComposeCalls;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import shared.FavoriteBorderIconCache;
import shared.FavoriteIconCache;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorKt;

// Like/Unlike-Icon (kind 0) oder "Block @"-Text
public final class ActionButtonContent2 implements Function2 {
    /**
     * Only 0 selects the heart icon; every other value, including negatives, selects the block
     * text line.
     */
    public final int kind;
    /**
     * Read again on every invoke, so the icon, label and colour follow the note's current liked
     * flag and user.
     */
    public final PubNote state;

    public ActionButtonContent2(PubNote state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int flags = (Integer) second;
        // Low two bits equal to 2 in the changed mask mean no argument changed; if the composer
        // also allows skipping, the group is skipped and the previous output stays on screen.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        // Text branch: the label is "Block @" joined to the user value; every other ShowTextLine
        // argument is a placeholder whose use is governed by the trailing masks.
        if (kind != 0) {
            ChangelogUiKt.ShowTextLine(FileNames.concat("Block @", state.getUser()), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
        }

        ImageVector heartIcon;
        // Liked notes use the filled heart; a null holder means it has not been built yet in this
        // process.
        if (state.getLiked()) {
            heartIcon = FavoriteIconCache.icon;
            if (heartIcon == null) {
                // Builder with a 24 by 24 size and a 24 by 24 viewport, so the path coordinates
                // below are in the same 24-unit space.
                ImageVector.Builder builder = ComposeCalls.vectorBuilder("Rounded.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int flag = VectorKt.getDefaultFillType();
                // One solid-colour brush fills the path; the final tint comes from the colour
                // passed to Icon further down.
                androidx.compose.ui.graphics.Brush filter = ComposeCalls.solidColor(ComposeCalls.argbColor(0xFF000000L));
                // A single closed subpath traces the whole filled heart outline, starting at its
                // lower point.
                PathBuilder path = FileNames.start(13.35f, 20.13f);
                path.curveToRelative(-0.76f, 0.69f, -1.93f, 0.69f, -2.69f, -0.01f);
                path.lineToRelative(-0.11f, -0.1f);
                path.curveTo(5.3f, 15.27f, 1.87f, 12.16f, 2.0f, 8.28f);
                path.curveToRelative(0.06f, -1.7f, 0.93f, -3.33f, 2.34f, -4.29f);
                path.curveToRelative(2.64f, -1.8f, 5.9f, -0.96f, 7.66f, 1.1f);
                path.curveToRelative(1.76f, -2.06f, 5.02f, -2.91f, 7.66f, -1.1f);
                path.curveToRelative(1.41f, 0.96f, 2.28f, 2.59f, 2.34f, 4.29f);
                path.curveToRelative(0.14f, 3.88f, -3.3f, 6.99f, -8.55f, 11.76f);
                path.lineToRelative(-0.1f, 0.09f);
                path.close();
                ComposeCalls.addPath(builder, path.getNodes(), 0, filter);
                heartIcon = builder.build();
                // Storing the built vector means the next liked render returns from the null check
                // without rebuilding.
                FavoriteIconCache.icon = heartIcon;
            }
        } else {
            // Notes that are not liked use the outlined heart, which is cached in a separate
            // holder from the filled one.
            heartIcon = FavoriteBorderIconCache.icon;
            if (heartIcon == null) {
                ImageVector.Builder builder = ComposeCalls.vectorBuilder("Rounded.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int flag = VectorKt.getDefaultFillType();
                androidx.compose.ui.graphics.Brush filter = ComposeCalls.solidColor(ComposeCalls.argbColor(0xFF000000L));
                // The border heart has two closed subpaths: the outer outline, then an inner
                // contour starting at the moveTo after the first close.
                PathBuilder path = FileNames.start(19.66f, 3.99f);
                path.curveToRelative(-2.64f, -1.8f, -5.9f, -0.96f, -7.66f, 1.1f);
                path.curveToRelative(-1.76f, -2.06f, -5.02f, -2.91f, -7.66f, -1.1f);
                path.curveToRelative(-1.4f, 0.96f, -2.28f, 2.58f, -2.34f, 4.29f);
                path.curveToRelative(-0.14f, 3.88f, 3.3f, 6.99f, 8.55f, 11.76f);
                path.lineToRelative(0.1f, 0.09f);
                path.curveToRelative(0.76f, 0.69f, 1.93f, 0.69f, 2.69f, -0.01f);
                path.lineToRelative(0.11f, -0.1f);
                path.curveToRelative(5.25f, -4.76f, 8.68f, -7.87f, 8.55f, -11.75f);
                path.curveToRelative(-0.06f, -1.7f, -0.94f, -3.32f, -2.34f, -4.28f);
                path.close();
                path.moveTo(12.1f, 18.55f);
                path.lineToRelative(-0.1f, 0.1f);
                path.lineToRelative(-0.1f, -0.1f);
                path.curveTo(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f);
                path.curveTo(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f);
                path.curveToRelative(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f);
                path.horizontalLineToRelative(1.87f);
                path.curveTo(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f);
                path.curveToRelative(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f);
                path.curveToRelative(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f);
                path.close();
                ComposeCalls.addPath(builder, path.getNodes(), 0, filter);
                heartIcon = builder.build();
                // Cached the same way as the filled heart, so each vector is built at most once
                // while its holder keeps it.
                FavoriteBorderIconCache.icon = heartIcon;
            }
        }

        // The content description names the opposite action: a liked note is labelled "Unlike", a
        // note that is not liked is labelled "Like".
        String label = state.getLiked() ? "Unlike" : "Like";
        // A liked heart gets a fixed colour built from the numeric constant; otherwise it takes
        // inputColor.
        long color = state.getLiked() ? ComposeCalls.argbColor(4294921581L) : ComposeCalls.inputColor();
        // The icon is drawn at size 18 on a plain Modifier.
        ComposeCalls.Icon(heartIcon, label, ComposeCalls.size(Modifier.Companion, 18), color, composer, 384, 0);
        return Unit.INSTANCE;
    }
}
