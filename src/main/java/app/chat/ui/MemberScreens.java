/*
 * Draws one fixed piece of chip content into a Compose Composer, picked by the variant given at
 * construction. Most variants show a text label through ChangelogUiKt.ShowTextLine. Four build a
 * rounded vector icon, keep it in a static cache field and draw it. Two draw the back arrow, and
 * two draw nothing. Each variant that draws first checks the second argument and the Composer.
 * When the argument's low two bits equal 2 and the Composer is skipping, skipToGroupEnd takes the
 * place of the draw. The icon caches are static, so every instance shares them and reuses a vector
 * once it is stored.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;
import app.camera.FileNames;
import app.compose.ComposeCalls;
import app.compose.ComposeCallsKt;
import kotlin.Unit;
import shared.AddModeratorIconCache;
import shared.PersonRemoveIconCache;
import shared.RemoveModeratorIconCache;
import shared.SellIconCache;

/**
 * Each variant from 0 to 28 draws one fixed label or icon into the Composer passed as the first
 * argument. Any other variant, negative ones included, falls to the default branch and shows "New
 * username".
 */
public final class MemberScreens implements kotlin.jvm.functions.Function2 {
    /**
     * This is set once by the constructor and read only by the switch in invoke, so one instance
     * always draws the same content.
     */
    public final  int variant;

    /**
     * Any int is accepted without a check. Values outside 0 to 28 are not rejected here; invoke
     * sends them to its default branch.
     */
    public MemberScreens(int variant) {
        this.variant = variant;
    }

    /**
     * Case 28 of invoke is the only caller. It runs the same skip test and the same ShowTextLine
     * arguments as the inline text cases, but with the label "Change username".
     */
    private final Object showChangeUsername(Object o, Object o1) {
        Composer $this$ComposeChatChip = (Composer) o;
        // For example, a second argument of 6 gives 6 & 3 = 2, so drawing is skipped if
        // getSkipping() is true. Values of 7 (7 & 3 = 3) or 0 always draw.
        if ((((Integer) o1).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
            ChangelogUiKt.ShowTextLine(
                    "Change username",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false,
                    0, 0, null, null,
                    (Composer) o, 6, 0, 0x1FFFE
            );
        } else {
            $this$ComposeChatChip.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Both arguments are cast without a check. The first must be a Composer and the second a non-null
     * Integer, or the cast throws before anything is drawn. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // These locals are shared by all cases. Each case assigns the Composer again before it
        // reads it. The text variable is used only by case 14.
        Unit unit;
        Composer $this$ComposeChatChip;
        Composer text;
        // Default comes first in the source, but Java matches the numbered cases first whatever
        // their order. Default runs only for values with no case label.
        switch (this.variant) {
            default:
                $this$ComposeChatChip = (Composer) obj;
                // This branch handles variants such as 29, 100 or -1. It uses the same skip test
                // and arguments as the text cases, with the label "New username".
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    ChangelogUiKt.ShowTextLine(
                            "New username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 0:
                $this$ComposeChatChip = (Composer) obj;
                // Case 23 shows the same "Username" label with identical arguments. Editing one of
                // the two leaves the other as it is.
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    ChangelogUiKt.ShowTextLine(
                            "Username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // Cases 15 and 27 draw the same "@" label with identical arguments. Each is a
                    // separate copy, so a change here does not reach them.
                    ChangelogUiKt.ShowTextLine(
                            "@",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This question and the explanatory sentence in case 3 are separate variants.
                    // A caller that wants both must create two instances, one for each variant.
                    ChangelogUiKt.ShowTextLine(
                            "Open in a maps app?",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 3:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // The whole sentence is passed as one string, with no arguments filled in. Any
                    // wording change means editing this literal.
                    ChangelogUiKt.ShowTextLine(
                            "The maps app (and whoever runs it) will see this place. RA1 itself never sends it anywhere.",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 4:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is a plain text label, with the same default arguments and flags 6, 0
                    // and 0x1FFFE as the other ordinary labels.
                    ChangelogUiKt.ShowTextLine(
                            "Release notes",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 5:
                $this$ComposeChatChip = (Composer) obj;
                // Cases 5 and 8 are identical copies, each passing androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE) with "Back" as the
                // second argument. Change both together if they should stay the same.
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // Unlike the cached icons in cases 7, 10, 11 and 13, which pass null, this
                    // call passes "Back" as the second argument.
                    ComposeCalls.Icon(
                            androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE),
                            "Back",
                            null,
                            0L,
                            (Composer) obj,
                            48,
                            12
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 6:
                $this$ComposeChatChip = (Composer) obj;
                // Nothing is drawn in this case. When the test holds it returns at once, and
                // otherwise it calls skipToGroupEnd, so the result is Unit.INSTANCE with no
                // content either way.
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    return Unit.INSTANCE;
                }
                $this$ComposeChatChip.skipToGroupEnd();
                unit = Unit.INSTANCE;
                return unit;
            case 7:
                $this$ComposeChatChip = (Composer) obj;
                // The test here is the negation of the one the text cases use: skip when the low
                // bits are 2 and the Composer is skipping, draw otherwise. The outcome is the
                // same.
                if ((((Integer) obj2).intValue() & 0x3) == 0x2 && $this$ComposeChatChip.getSkipping()) {
                    $this$ComposeChatChip.skipToGroupEnd();
                } else {
                    // RemoveModeratorIconCache.icon is a static cache. The vector is built on the first draw that finds
                    // it null and reused on every draw after that. Nothing here resets it, so an
                    // edit to the path below takes effect only once the field is null again.
                    ImageVector cachedPathData2 = RemoveModeratorIconCache.icon;
                    if (RemoveModeratorIconCache.icon == null) {
                        ImageVector.Builder builder2 = ComposeCalls.vectorBuilder(
                                "Rounded.RemoveModerator",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = VectorKt.getDefaultFillType();
                        // Absolute coordinates in this path lie between 0 and 24, in line with the
                        // 24.0f values passed to vectorBuilder above.
                        PathBuilder pathBuilder = new PathBuilder();
                        // The first subpath starts at (20, 11.09), rises to (20, 6.39), and curves
                        // and lines back to (6.78, 3.96). The relative line then reaches (18.87,
                        // 16.05), and the final curveTo returns to (20, 11.09).
                        pathBuilder.moveTo(20.0f, 11.09f);
                        pathBuilder.verticalLineToRelative(-4.7f);
                        pathBuilder.curveToRelative(0.0f, -0.83f, -0.52f, -1.58f, -1.3f, -1.87f);
                        pathBuilder.lineToRelative(-6.0f, -2.25f);
                        pathBuilder.curveToRelative(-0.45f, -0.17f, -0.95f, -0.17f, -1.4f, 0.0f);
                        pathBuilder.lineTo(6.78f, 3.96f);
                        pathBuilder.lineToRelative(12.09f, 12.09f);
                        pathBuilder.curveTo(19.59f, 14.52f, 20.0f, 12.83f, 20.0f, 11.09f);
                        pathBuilder.close();
                        // The second subpath starts with a straight diagonal from (20.49, 20.49)
                        // to (3.51, 3.51). The short relative curves round its two ends.
                        pathBuilder.moveTo(20.49f, 20.49f);
                        pathBuilder.lineTo(3.51f, 3.51f);
                        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        // From (4, 6.83) the outline goes down 4.26 to (4, 11.09). The curves that
                        // follow trace the lower outline before the relative line of (2.53, 2.53)
                        // and the end caps join the diagonal again.
                        pathBuilder.lineTo(4.0f, 6.83f);
                        pathBuilder.verticalLineToRelative(4.26f);
                        pathBuilder.curveToRelative(0.0f, 4.83f, 3.13f, 9.37f, 7.43f, 10.75f);
                        pathBuilder.curveToRelative(0.37f, 0.12f, 0.77f, 0.12f, 1.14f, 0.0f);
                        pathBuilder.curveToRelative(1.49f, -0.48f, 2.84f, -1.35f, 3.97f, -2.47f);
                        pathBuilder.lineToRelative(2.53f, 2.53f);
                        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.curveTo(20.88f, 21.51f, 20.88f, 20.88f, 20.49f, 20.49f);
                        pathBuilder.close();
                        // The cache field is assigned only after the path is added and build()
                        // returns. If anything here throws, the field stays null and the next draw
                        // rebuilds from scratch.
                        ComposeCalls.addPath(
                                builder2,
                                pathBuilder.getNodes(),
                                0,
                                ComposeCalls.solidColor(ComposeCalls.argbColor(0xFF000000L))
                        );
                        // The builder is built once, and the result is stored in the static field
                        // on the next line, which every instance uses from then on.
                        cachedPathData2 = builder2.build();
                        RemoveModeratorIconCache.icon = cachedPathData2;
                    }
                    // This runs on every draw whether or not a build happened, and passes null as
                    // the second argument.
                    ComposeCalls.Icon(cachedPathData2, null, null, 0L, (Composer) obj, 48, 12);
                }
                unit = Unit.INSTANCE;
                return unit;
            case 8:
                $this$ComposeChatChip = (Composer) obj;
                // Only the variant number differs from case 5. Both draw the same back arrow with
                // "Back".
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    ComposeCalls.Icon(
                            androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE),
                            "Back",
                            null,
                            0L,
                            (Composer) obj,
                            48,
                            12
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 9:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is a plain text label with the standard flags. The red styling of case
                    // 12 is not applied here.
                    ChangelogUiKt.ShowTextLine(
                            "Make admin",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 10:
                $this$ComposeChatChip = (Composer) obj;
                // This uses the same negated form of the skip test as case 7, so it skips only
                // when the low bits are 2 and getSkipping() is true.
                if ((((Integer) obj2).intValue() & 0x3) == 0x2 && $this$ComposeChatChip.getSkipping()) {
                    $this$ComposeChatChip.skipToGroupEnd();
                } else {
                    // Here the static AddModeratorIconCache.icon is tested and read directly rather than through a
                    // local variable. It is assigned only after both paths below have been added.
                    if (AddModeratorIconCache.icon == null) {
                        ImageVector.Builder builder = ComposeCalls.vectorBuilder(
                                "Rounded.AddModerator",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = VectorKt.getDefaultFillType();
                        // One fill value is computed once and passed to both addPath calls, so the
                        // two subpaths always share a colour.
                        long fillColor = ComposeCalls.argbColor(0xFF000000L);
                        // FileNames.start is given the point (17, 10). The closing curveTo of this
                        // subpath ends at (17, 10) again before close().
                        PathBuilder pathBuilder = FileNames.start(17.0f, 10.0f);
                        pathBuilder.curveToRelative(1.08f, 0.0f, 2.09f, 0.25f, 3.0f, 0.68f);
                        pathBuilder.verticalLineToRelative(-4.3f);
                        pathBuilder.curveToRelative(0.0f, -0.83f, -0.52f, -1.58f, -1.3f, -1.87f);
                        pathBuilder.lineToRelative(-6.0f, -2.25f);
                        pathBuilder.curveToRelative(-0.45f, -0.17f, -0.95f, -0.17f, -1.4f, 0.0f);
                        pathBuilder.lineToRelative(-6.0f, 2.25f);
                        pathBuilder.curveTo(4.52f, 4.81f, 4.0f, 5.55f, 4.0f, 6.39f);
                        pathBuilder.verticalLineToRelative(4.7f);
                        pathBuilder.curveToRelative(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f);
                        pathBuilder.curveToRelative(0.03f, -0.01f, 0.05f, -0.02f, 0.08f, -0.02f);
                        pathBuilder.curveTo(10.8f, 20.71f, 10.0f, 18.95f, 10.0f, 17.0f);
                        pathBuilder.curveTo(10.0f, 13.13f, 13.13f, 10.0f, 17.0f, 10.0f);
                        pathBuilder.close();
                        ComposeCalls.addPath(
                                builder,
                                pathBuilder.getNodes(),
                                0,
                                ComposeCalls.solidColor(fillColor)
                        );
                        // The second path is added to the same builder. Both parts therefore end
                        // up in the one vector that is cached in AddModeratorIconCache.icon.
                        PathBuilder secondPathBuilder = FileNames.start(17.0f, 12.0f);
                        // Four curves trace a closed outline from (17, 12) through (12, 17), (17,
                        // 22) and (22, 17) back to (17, 12), a round shape 5 units from (17, 17).
                        secondPathBuilder.curveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f);
                        secondPathBuilder.reflectiveCurveToRelative(2.24f, 5.0f, 5.0f, 5.0f);
                        secondPathBuilder.reflectiveCurveToRelative(5.0f, -2.24f, 5.0f, -5.0f);
                        secondPathBuilder.reflectiveCurveTo(19.76f, 12.0f, 17.0f, 12.0f);
                        secondPathBuilder.close();
                        // This subpath traces a plus sign inside that round shape. From (19.5,
                        // 17.5) it steps 2 units out along each arm and uses half-unit curves for
                        // the rounded ends, ending back at (19.5, 17.5).
                        secondPathBuilder.moveTo(19.5f, 17.5f);
                        secondPathBuilder.horizontalLineToRelative(-2.0f);
                        secondPathBuilder.verticalLineToRelative(2.0f);
                        secondPathBuilder.curveToRelative(0.0f, 0.28f, -0.22f, 0.5f, -0.5f, 0.5f);
                        secondPathBuilder.reflectiveCurveToRelative(-0.5f, -0.22f, -0.5f, -0.5f);
                        secondPathBuilder.verticalLineToRelative(-2.0f);
                        secondPathBuilder.horizontalLineToRelative(-2.0f);
                        secondPathBuilder.curveToRelative(-0.28f, 0.0f, -0.5f, -0.22f, -0.5f, -0.5f);
                        secondPathBuilder.reflectiveCurveToRelative(0.22f, -0.5f, 0.5f, -0.5f);
                        secondPathBuilder.horizontalLineToRelative(2.0f);
                        secondPathBuilder.verticalLineToRelative(-2.0f);
                        secondPathBuilder.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f);
                        secondPathBuilder.reflectiveCurveToRelative(0.5f, 0.22f, 0.5f, 0.5f);
                        secondPathBuilder.verticalLineToRelative(2.0f);
                        secondPathBuilder.horizontalLineToRelative(2.0f);
                        secondPathBuilder.curveToRelative(0.28f, 0.0f, 0.5f, 0.22f, 0.5f, 0.5f);
                        secondPathBuilder.reflectiveCurveTo(19.78f, 17.5f, 19.5f, 17.5f);
                        secondPathBuilder.close();
                        ComposeCalls.addPath(
                                builder,
                                secondPathBuilder.getNodes(),
                                0,
                                ComposeCalls.solidColor(fillColor)
                        );
                        AddModeratorIconCache.icon = builder.build();
                    }
                    // The field is read again here rather than kept in a local. Right after a
                    // build, it holds the vector just assigned.
                    ComposeCalls.Icon(AddModeratorIconCache.icon, null, null, 0L, (Composer) obj, 48, 12);
                }
                unit = Unit.INSTANCE;
                return unit;
            case 11:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This uses the same lazy static cache as the other icons, held in SellIconCache.icon. It
                    // is built once on the first draw that finds it null.
                    ImageVector cachedPathData2 = SellIconCache.icon;
                    // Here the local copy is tested instead of the field. The field is set only
                    // together with the local after build().
                    if (cachedPathData2 == null) {
                        ImageVector.Builder builder3 = ComposeCalls.vectorBuilder(
                                "Rounded.Sell",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = VectorKt.getDefaultFillType();
                        PathBuilder pathBuilder = new PathBuilder();
                        // This traces the tag outline. The slanted edges run 8.83 units each, and
                        // the 7.17 unit side closes back to (21.41, 11.41).
                        pathBuilder.moveTo(21.41f, 11.41f);
                        pathBuilder.lineToRelative(-8.83f, -8.83f);
                        pathBuilder.curveTo(12.21f, 2.21f, 11.7f, 2.0f, 11.17f, 2.0f);
                        pathBuilder.horizontalLineTo(4.0f);
                        pathBuilder.curveTo(2.9f, 2.0f, 2.0f, 2.9f, 2.0f, 4.0f);
                        pathBuilder.verticalLineToRelative(7.17f);
                        pathBuilder.curveToRelative(0.0f, 0.53f, 0.21f, 1.04f, 0.59f, 1.41f);
                        pathBuilder.lineToRelative(8.83f, 8.83f);
                        pathBuilder.curveToRelative(0.78f, 0.78f, 2.05f, 0.78f, 2.83f, 0.0f);
                        pathBuilder.lineToRelative(7.17f, -7.17f);
                        pathBuilder.curveTo(22.2f, 13.46f, 22.2f, 12.2f, 21.41f, 11.41f);
                        pathBuilder.close();
                        // Four curves go from (6.5, 8) through (5, 6.5), (6.5, 5) and (8, 6.5)
                        // back to (6.5, 8), a small round shape 1.5 units from (6.5, 6.5) inside
                        // the tag.
                        pathBuilder.moveTo(6.5f, 8.0f);
                        pathBuilder.curveTo(5.67f, 8.0f, 5.0f, 7.33f, 5.0f, 6.5f);
                        pathBuilder.reflectiveCurveTo(5.67f, 5.0f, 6.5f, 5.0f);
                        pathBuilder.reflectiveCurveTo(8.0f, 5.67f, 8.0f, 6.5f);
                        pathBuilder.reflectiveCurveTo(7.33f, 8.0f, 6.5f, 8.0f);
                        pathBuilder.close();
                        ComposeCalls.addPath(
                                builder3,
                                pathBuilder.getNodes(),
                                0,
                                ComposeCalls.solidColor(ComposeCalls.argbColor(0xFF000000L))
                        );
                        cachedPathData2 = builder3.build();
                        SellIconCache.icon = cachedPathData2;
                    }
                    ComposeCalls.Icon(cachedPathData2, null, null, 0L, (Composer) obj, 48, 12);
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 12:
                $this$ComposeChatChip = (Composer) obj;
                // The skip test matches the other text cases. Only the ShowTextLine arguments
                // below differ.
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is the only text case that passes the error colour as the third argument, and it
                    // also uses 390 and 0x1FFFA where the others use 6 and 0x1FFFE. 0x1FFFA
                    // differs from 0x1FFFE only in bit 2 (value 4), and 390 is 6 plus 384 (bits 7
                    // and 8). These three values change together here.
                    ChangelogUiKt.ShowTextLine(
                            "Remove from group",
                            null, ComposeCallsKt.errorColor(), 0L, null, null, null,
                            0L, null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 390, 0, 0x1FFFA
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 13:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // The icon is cached in the static PersonRemoveIconCache.icon. It is built only while that field
                    // is null and reused afterwards.
                    ImageVector cachedPathData2 = PersonRemoveIconCache.icon;
                    // The field is tested here, but the Icon call uses the local. When the field
                    // is already set, the local holds that same value.
                    if (PersonRemoveIconCache.icon == null) {
                        ImageVector.Builder builder6 = ComposeCalls.vectorBuilder(
                                "Rounded.PersonRemove",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = VectorKt.getDefaultFillType();
                        // Starting at (14, 8), four curves pass through (10, 4), (6, 8) and (10,
                        // 12) back to (14, 8), a round shape 4 units from (10, 8).
                        PathBuilder pathBuilder = FileNames.start(14.0f, 8.0f);
                        pathBuilder.curveToRelative(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f);
                        pathBuilder.reflectiveCurveTo(6.0f, 5.79f, 6.0f, 8.0f);
                        pathBuilder.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f);
                        pathBuilder.reflectiveCurveTo(14.0f, 10.21f, 14.0f, 8.0f);
                        pathBuilder.close();
                        // The second subpath starts at (2, 18). It runs along a 14 unit bottom
                        // edge at y = 20 and rises through a curve 4 units up before it returns to
                        // (2, 18).
                        pathBuilder.moveTo(2.0f, 18.0f);
                        pathBuilder.verticalLineToRelative(1.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.horizontalLineToRelative(14.0f);
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.verticalLineToRelative(-1.0f);
                        pathBuilder.curveToRelative(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f);
                        pathBuilder.reflectiveCurveTo(2.0f, 15.34f, 2.0f, 18.0f);
                        pathBuilder.close();
                        // The third subpath is a bar from (18, 10) to (22, 10). Its ends are
                        // rounded out to x = 17 and x = 23, and it is 2 units tall, down to y =
                        // 12. The zero vertical lines keep the ends as curves only.
                        pathBuilder.moveTo(18.0f, 10.0f);
                        pathBuilder.horizontalLineToRelative(4.0f);
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        pathBuilder.verticalLineToRelative(0.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                        pathBuilder.horizontalLineToRelative(-4.0f);
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder.verticalLineToRelative(0.0f);
                        pathBuilder.curveTo(17.0f, 10.45f, 17.45f, 10.0f, 18.0f, 10.0f);
                        pathBuilder.close();
                        ComposeCalls.addPath(
                                builder6,
                                pathBuilder.getNodes(),
                                0,
                                ComposeCalls.solidColor(ComposeCalls.argbColor(0xFF000000L))
                        );
                        cachedPathData2 = builder6.build();
                        PersonRemoveIconCache.icon = cachedPathData2;
                    }
                    ComposeCalls.Icon(cachedPathData2, null, null, 0L, (Composer) obj, 48, 12);
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 14:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // The Composer goes through the text local and not a direct cast. The result
                    // is the same cast object.
                    text = (Composer) obj;
                    ChangelogUiKt.ShowTextLine(
                            "Add member",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            text, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 15:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is the second of the three identical "@" labels, which sit in cases 1,
                    // 15 and 27.
                    ChangelogUiKt.ShowTextLine(
                            "@",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 16:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is a plain label with the standard flags 6, 0 and 0x1FFFE.
                    ChangelogUiKt.ShowTextLine(
                            "Group name",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 17:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // As in case 6, nothing is drawn here. Both paths return Unit.INSTANCE, and
                    // the else path only calls skipToGroupEnd.
                    return Unit.INSTANCE;
                }
                $this$ComposeChatChip.skipToGroupEnd();
                unit = Unit.INSTANCE;
                return unit;
            case 18:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is a one-word label. Case 19 holds the example text that goes with it
                    // as a separate variant.
                    ChangelogUiKt.ShowTextLine(
                            "Tag",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 19:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // The example roles are part of one literal string. Nothing is formatted into
                    // it.
                    ChangelogUiKt.ShowTextLine(
                            "e.g. Moderator, VIP",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 20:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is the same ShowTextLine form as the other labels. Only the string
                    // differs.
                    ChangelogUiKt.ShowTextLine(
                            "Add by username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 21:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // The arguments are wrapped differently from the other cases, but the values
                    // and their order are the same: the 0 after false and the 0 before the two
                    // nulls.
                    ChangelogUiKt.ShowTextLine(
                            "Title (optional)",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0,
                            0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 22:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is a plain label with the standard arguments.
                    ChangelogUiKt.ShowTextLine(
                            "Elite",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 23:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This label repeats case 0 exactly. The two cases can be changed
                    // independently.
                    ChangelogUiKt.ShowTextLine(
                            "Username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 24:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // The string is passed as it stands. Nothing here puts a name or title into
                    // the bracketed text.
                    ChangelogUiKt.ShowTextLine(
                            "Shows as  name [Title]",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 25:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is a plain label with the standard arguments.
                    ChangelogUiKt.ShowTextLine(
                            "Name",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 26:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is a plain label with the standard arguments.
                    ChangelogUiKt.ShowTextLine(
                            "About",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 27:
                $this$ComposeChatChip = (Composer) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.getSkipping()) {
                    // This is the last of the three "@" labels and is identical to cases 1 and 15.
                    ChangelogUiKt.ShowTextLine(
                            "@",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (Composer) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            case 28:
                // The helper receives both raw arguments and does its own casts and skip test, so
                // its result is returned directly.
                return showChangeUsername(obj, obj2);
        }
    }
}
