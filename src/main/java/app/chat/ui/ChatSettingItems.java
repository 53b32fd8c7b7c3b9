/*
 * Renders one of three parts of a chat's settings row as a Compose content lambda, chosen by kind,
 * reading the muted flag and disappearSec of the Chat given at construction. Kind 0 draws a timer
 * icon tinted by whether disappearing messages are on. Kind 1 shows the mute or unmute label.
 * Every other kind draws a bell icon that also follows the muted flag. The two hand-built vector
 * icons are kept in static fields shared by all instances, so each is built the first time it is
 * needed and reused afterwards.
 */
package app.chat.ui;

import java.util.ArrayList;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.chat.model.Chat;

public final class ChatSettingItems implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The chat whose settings drive every branch; invoke only reads it, so the result reflects its
     * values at each call.
     */
    public final Chat state;

    // The timer and active-notifications icons that kinds 0 and 2 build, once each.
    private static ImageVector timerIcon;
    private static ImageVector notificationsActiveIcon;

    /**
     * kind picks the branch in invoke: 0 for the timer icon, 1 for the mute label, and any other
     * value for the bell icon.
     */
    public ChatSettingItems(Chat chat, int kind) {
        this.kind = kind;
        this.state = chat;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 a boxed Integer of change bits in every branch, or the
        // casts throw.
        switch (this.kind) {
            case 0:
                {
                    // The skip test reads only the low two bits of obj2 and passes control to the
                    // composer when nothing needs redrawing.
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    // When the low two bits of the second argument are exactly 2 (for example 6 &
                    // 3 = 2) and composer.getSkipping() returns true, only T() is called and nothing is
                    // drawn.
                    if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The static cache is read into a local so that a cached icon and a
                        // freshly built one follow the same path to Icon.
                        androidx.compose.ui.graphics.vector.ImageVector icon = timerIcon;
                        if (icon == null) {
                            // Builds the rounded timer icon once and caches it
                            androidx.compose.ui.graphics.vector.ImageVector.Builder builder = app.compose.ComposeCallsKt.vectorBuilder("Rounded.Timer", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                            long black;
                            androidx.compose.ui.graphics.Brush topFill = app.compose.ComposeCallsKt.solidColor(black = app.compose.ComposeCallsKt.argbColor(0xFF000000L));
                            // The top bar is built as a raw PathNode list: from (10,3) it goes
                            // right 4 to (14,3), rounds through (15,2) to (14,1), returns left to
                            // (10,1), and rounds through (9,2) back to (10,3), giving a capsule
                            // over x 9 to 15 and y 1 to 3.
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new androidx.compose.ui.graphics.vector.PathNode.MoveTo(10.0F, 3.0F));
                            nodes.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(4.0F));
                            nodes.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F));
                            nodes.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F));
                            nodes.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(-4.0F));
                            nodes.add(new androidx.compose.ui.graphics.vector.PathNode.CurveTo(9.45F, 1.0F, 9.0F, 1.45F, 9.0F, 2.0F));
                            nodes.add(new androidx.compose.ui.graphics.vector.PathNode.CurveTo(9.0F, 2.55F, 9.45F, 3.0F, 10.0F, 3.0F));
                            nodes.add(androidx.compose.ui.graphics.vector.PathNode.Close.INSTANCE);
                            app.compose.ComposeCallsKt.addPath(builder, nodes, 0, topFill);
                            // black was assigned inside the first solidColor call, so both parts
                            // share the same colour value.
                            androidx.compose.ui.graphics.Brush dialFill = app.compose.ComposeCallsKt.solidColor(black);
                            // The dial's outer edge runs from the knob at (19.03,7.39) through
                            // (12,4), (3,12.76), (12,22) and (21,13) back to the knob, covering
                            // roughly x 3 to 21 and y 4 to 22.
                            androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder();
                            path.moveTo(19.03F, 7.39F);
                            path.lineToRelative(0.75F, -0.75F);
                            path.curveToRelative(0.38F, -0.38F, 0.39F, -1.01F, 0.0F, -1.4F);
                            path.curveToRelative(0.0F, 0.0F, -0.01F, -0.01F, -0.01F, -0.01F);
                            path.curveToRelative(-0.39F, -0.39F, -1.01F, -0.38F, -1.4F, 0.0F);
                            path.lineToRelative(-0.75F, 0.75F);
                            path.curveTo(16.07F, 4.74F, 14.12F, 4.0F, 12.0F, 4.0F);
                            path.curveToRelative(-4.8F, 0.0F, -8.88F, 3.96F, -9.0F, 8.76F);
                            path.curveTo(2.87F, 17.84F, 6.94F, 22.0F, 12.0F, 22.0F);
                            path.curveToRelative(4.98F, 0.0F, 9.0F, -4.03F, 9.0F, -9.0F);
                            path.curveTo(21.0F, 10.88F, 20.26F, 8.93F, 19.03F, 7.39F);
                            path.close();
                            // The second subpath is the hand: a rounded vertical bar traced from
                            // (13,13) through (12,14), (11,13), (11,9), (12,8) and (13,9),
                            // spanning x 11 to 13 and y 8 to 14.
                            path.moveTo(13.0F, 13.0F);
                            path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                            path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                            path.verticalLineTo(9.0F);
                            path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                            path.reflectiveCurveToRelative(1.0F, 0.45F, 1.0F, 1.0F);
                            path.verticalLineTo(13.0F);
                            path.close();
                            app.compose.ComposeCallsKt.addPath(builder, path.getNodes(), 0, dialFill);
                            // The chained assignment stores the icon in the static field and the
                            // local together, so later calls from any instance skip the build.
                            icon = timerIcon = builder.build();
                        }
                        // The tint follows the timer setting. disappearSec above 0 uses the theme
                        // background colour, and 0 or below uses dark grey.
                        app.compose.ComposeCalls.Icon(icon, "Disappearing messages", null, state.getDisappearSec() > 0 ? app.compose.ComposeCallsKt.backgroundColor() : 0xFF44444400000000L /* Color.DarkGray, packed */, composer, 48, 4);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    // This is the same skip test as kind 0: the low bits of obj2 equal to 2
                    // together with a skipping composer mean only skipToGroupEnd runs.
                    if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The label names the action, not the state: a muted chat reads "Unmute
                        // notifications" and an unmuted one reads "Mute notifications". All other
                        // text parameters are left at the values passed here.
                        ChangelogUiKt.ShowTextLine(state.getMuted() ? "Unmute notifications" : "Mute notifications", null, 0L, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    // This is the same skip test again, so a skipped group leaves both icon caches
                    // untouched.
                    if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        androidx.compose.ui.graphics.vector.ImageVector icon;
                        // Muted chats get the active-notifications icon, built once and kept in
                        // notificationsActiveIcon. Unmuted chats take their icon from androidx.compose.material.icons.rounded.NotificationsOffKt.getNotificationsOff(androidx.compose.material.icons.Icons.Rounded.INSTANCE).
                        if (state.getMuted()) {
                            // Only muted chats read or fill this cache, so a screen showing only
                            // unmuted chats never builds the hand-drawn bell.
                            icon = notificationsActiveIcon;
                            if (icon == null) {
                                // Builds the rounded active-notifications icon once and caches it
                                androidx.compose.ui.graphics.vector.ImageVector.Builder builder = app.compose.ComposeCallsKt.vectorBuilder("Rounded.NotificationsActive", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int fillType = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                                androidx.compose.ui.graphics.Brush fill = app.compose.ComposeCallsKt.solidColor(app.compose.ComposeCallsKt.argbColor(0xFF000000L));
                                androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder();
                                // The bell body starts at (18,16), rises to the top knob near
                                // (12,2.5), comes down the left side to (6,16), and closes along a
                                // base at y 19 between about x 5 and 19.
                                path.moveTo(18.0F, 16.0F);
                                path.verticalLineToRelative(-5.0F);
                                path.curveToRelative(0.0F, -3.07F, -1.64F, -5.64F, -4.5F, -6.32F);
                                path.lineTo(13.5F, 4.0F);
                                path.curveToRelative(0.0F, -0.83F, -0.68F, -1.5F, -1.51F, -1.5F);
                                path.reflectiveCurveTo(10.5F, 3.17F, 10.5F, 4.0F);
                                path.verticalLineToRelative(0.68F);
                                path.curveTo(7.63F, 5.36F, 6.0F, 7.92F, 6.0F, 11.0F);
                                path.verticalLineToRelative(5.0F);
                                path.lineToRelative(-1.3F, 1.29F);
                                path.curveToRelative(-0.63F, 0.63F, -0.19F, 1.71F, 0.7F, 1.71F);
                                path.horizontalLineToRelative(13.17F);
                                path.curveToRelative(0.89F, 0.0F, 1.34F, -1.08F, 0.71F, -1.71F);
                                path.lineTo(18.0F, 16.0F);
                                path.close();
                                // The clapper is a half-disc under the bell: from (11.99,22) it
                                // curves up to (13.99,20), goes left 4 to (9.99,20), and curves
                                // back down.
                                path.moveTo(11.99F, 22.0F);
                                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                                path.horizontalLineToRelative(-4.0F);
                                path.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
                                path.close();
                                // The left ringing stroke starts at (6.77,4.73), and the right one
                                // at (18.6,3.28) adds its mirror-like counterpart. Each is closed
                                // as a separate filled shape.
                                path.moveTo(6.77F, 4.73F);
                                path.curveToRelative(0.42F, -0.38F, 0.43F, -1.03F, 0.03F, -1.43F);
                                path.curveToRelative(-0.38F, -0.38F, -1.0F, -0.39F, -1.39F, -0.02F);
                                path.curveTo(3.7F, 4.84F, 2.52F, 6.96F, 2.14F, 9.34F);
                                path.curveToRelative(-0.09F, 0.61F, 0.38F, 1.16F, 1.0F, 1.16F);
                                path.curveToRelative(0.48F, 0.0F, 0.9F, -0.35F, 0.98F, -0.83F);
                                path.curveToRelative(0.3F, -1.94F, 1.26F, -3.67F, 2.65F, -4.94F);
                                path.close();
                                path.moveTo(18.6F, 3.28F);
                                path.curveToRelative(-0.4F, -0.37F, -1.02F, -0.36F, -1.4F, 0.02F);
                                path.curveToRelative(-0.4F, 0.4F, -0.38F, 1.04F, 0.03F, 1.42F);
                                path.curveToRelative(1.38F, 1.27F, 2.35F, 3.0F, 2.65F, 4.94F);
                                path.curveToRelative(0.07F, 0.48F, 0.49F, 0.83F, 0.98F, 0.83F);
                                path.curveToRelative(0.61F, 0.0F, 1.09F, -0.55F, 0.99F, -1.16F);
                                path.curveToRelative(-0.38F, -2.37F, -1.55F, -4.48F, -3.25F, -6.05F);
                                path.close();
                                app.compose.ComposeCallsKt.addPath(builder, path.getNodes(), 0, fill);
                                icon = builder.build();
                                // The icon is stored only after build returns, so a failed build
                                // leaves the cache null and the next call tries again.
                                notificationsActiveIcon = icon;
                            }
                        } else {
                            // Unmuted chats use the library's rounded NotificationsOff icon, which
                            // is not stored in this class's caches.
                            icon = androidx.compose.material.icons.rounded.NotificationsOffKt.getNotificationsOff(androidx.compose.material.icons.Icons.Rounded.INSTANCE);
                        }
                        // Unlike kind 0, no content description is passed here, and both icon
                        // choices go through the same Icon call.
                        app.compose.ComposeCalls.Icon(icon, null, null, 0L, composer, 48, 12);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
