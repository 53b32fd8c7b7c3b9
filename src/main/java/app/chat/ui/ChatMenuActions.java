/*
 * Renders one small piece of chat UI for each instance, either a Material icon through
 * ComposeCalls.Icon or a text line through ChangelogUiKt.ShowTextLine, picked by the classId fixed
 * at construction. Compose calls invoke with the current Composer and an int of change flags.
 * Every branch first tests those flags and the composer's skipping state, then either skips its
 * group or makes its one call, and returns Unit. Cases 24 and 26 build their vectors path by path
 * on first draw and keep them in static fields shared by every instance, so later draws reuse the
 * same ImageVector.
 */
package app.chat.ui;

/** Composable content of chat menu, toolbar and emoji items; classId selects the item. */
public final class ChatMenuActions implements kotlin.jvm.functions.Function2 {
    /**
     * Read only by the switch in invoke: values 0 to 28 pick the matching case, and every other
     * int, including 29 and any negative, lands in the default branch.
     */
    public final int classId;

    // The two icons that cases 24 and 26 build, once each.
    private static androidx.compose.ui.graphics.vector.ImageVector selectAllIcon;
    /**
     * Same lifetime as selectAllIcon, but written only by case 26.
     */
    private static androidx.compose.ui.graphics.vector.ImageVector newReleasesIcon;

    /**
     * No range check is made, so an out-of-range id is stored as given and only shows its effect
     * at draw time, as the default "Language" line.
     */
    public ChatMenuActions(int i) {
        this.classId = i;
    }

    // Each item skips to the group end when nothing changed and the composer allows skipping.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The one value every branch returns, whether it skipped or drew.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Each case casts obj to androidx.compose.runtime.Composer and obj2 to Integer. Any other argument type throws
        // ClassCastException before anything is drawn.
        switch (this.classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Only the lowest two bits of the flag int are tested. A flag of 6 gives 6 & 3 = 2
                // and may skip, while 7 gives 3 and 4 gives 0, and both of those always draw.
                // Because && short-circuits, getSkipping is asked only when the bits equal 2.
                // Every case repeats this exact test, so a change to it must be made in all thirty
                // branches.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    // Jumps past the rest of the current group, so whatever this group emitted on
                    // an earlier pass stays in place and nothing new is emitted.
                    composer.skipToGroupEnd();
                } else {
                    // The string in second position is "Edit" here. Every icon case passes a
                    // string there except cases 17, 23, 26 and 28, which pass null.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.EditKt.getEdit(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Edit", null, 0L, composer, 48, 12);
                }
                return unit;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Cases 1 and 8 share the a5.l0_2 icon. They are the only icons that pass
                    // app.compose.ComposeCallsKt.lightAccent() instead of 0L, and their last two ints are 3120, 4
                    // rather than the 48, 12 used by the other icons.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Cancel", null, app.compose.ComposeCallsKt.lightAccent(), composer2, 3120, 4);
                }
                return unit;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Case 2 pairs the KeyboardArrowDown vector with the string "Newer".
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.KeyboardArrowDownKt.getKeyboardArrowDown(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Newer", null, 0L, composer3, 48, 12);
                }
                return unit;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Only the string and the composer carry data here. The sixteen arguments
                    // between them are all null, zero or false, and the trailing 6, 0, 131070 are
                    // the same in cases 9, 16, 21, 25, 27 and default. The text ends in a single
                    // ellipsis character, not three dots.
                    ChangelogUiKt.ShowTextLine("Forward to…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                }
                return unit;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Cases 4, 10 and 11 take their vectors from Icons.AutoMirrored.Rounded rather
                    // than Icons.Rounded. Material mirrors that set in right-to-left layouts.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ForwardKt.getForward(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE), "Forward", null, 0L, composer5, 48, 12);
                }
                return unit;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.ContentCopyKt.getContentCopy(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Copy", null, 0L, composer6, 48, 12);
                }
                return unit;
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.BookmarkKt.getBookmark(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Save to Saved Messages", null, 0L, composer7, 48, 12);
                }
                return unit;
            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.AddKt.getAdd(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Save sticker", null, 0L, composer8, 48, 12);
                }
                return unit;
            case 8:
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // Same Delete vector, fourth argument and trailing ints as case 1. Only the
                    // string differs: "Delete" here, "Cancel" there.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Delete", null, app.compose.ComposeCallsKt.lightAccent(), composer9, 3120, 4);
                }
                return unit;
            case 9:
                androidx.compose.runtime.Composer composer10 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // Cases 9 and 16 make the identical call with the identical string, so either
                    // id draws the same line. Edit both if the text must change.
                    ChangelogUiKt.ShowTextLine("Search in chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                }
                return unit;
            case 10:
                androidx.compose.runtime.Composer composer11 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // Cases 10 and 11 draw the same ArrowBack vector and differ only in their
                    // string, "Close search" or "Back".
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE), "Close search", null, 0L, composer11, 48, 12);
                }
                return unit;
            case 11:
                androidx.compose.runtime.Composer composer12 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE), "Back", null, 0L, composer12, 48, 12);
                }
                return unit;
            case 12:
                androidx.compose.runtime.Composer composer13 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.VideocamKt.getVideocam(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Video call", null, 0L, composer13, 48, 12);
                }
                return unit;
            case 13:
                androidx.compose.runtime.Composer composer14 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // Cases 13 and 14 share the Call vector. Only the string, "Voice call" or
                    // "Group voice call", tells them apart.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.CallKt.getCall(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Voice call", null, 0L, composer14, 48, 12);
                }
                return unit;
            case 14:
                androidx.compose.runtime.Composer composer15 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.CallKt.getCall(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Group voice call", null, 0L, composer15, 48, 12);
                }
                return unit;
            case 15:
                androidx.compose.runtime.Composer composer16 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.MoreVertKt.getMoreVert(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "More", null, 0L, composer16, 48, 12);
                }
                return unit;
            case 16:
                androidx.compose.runtime.Composer composer17 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    ChangelogUiKt.ShowTextLine("Search in chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                }
                return unit;
            case 17:
                androidx.compose.runtime.Composer composer18 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    // Search vector with null in the string position.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.SearchKt.getSearch(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, 0L, composer18, 48, 12);
                }
                return unit;
            case 18:
                androidx.compose.runtime.Composer composer19 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    // Cases 18 to 20 are the only text lines that pass androidx.compose.ui.unit.TextUnitKt.getSp(13) in the fourth
                    // position. Their trailing ints are 3078 and 131062, not the 6 and 131070 of
                    // the other text lines. Keep all three alike when editing one.
                    ChangelogUiKt.ShowTextLine("Animated", null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 3078, 0, 131062);
                }
                return unit;
            case 19:
                androidx.compose.runtime.Composer composer20 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer20.getSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    ChangelogUiKt.ShowTextLine("All emoji", null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 3078, 0, 131062);
                }
                return unit;
            case 20:
                androidx.compose.runtime.Composer composer21 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer21.getSkipping()) {
                    composer21.skipToGroupEnd();
                } else {
                    ChangelogUiKt.ShowTextLine("My emoji", null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 3078, 0, 131062);
                }
                return unit;
            case 21:
                androidx.compose.runtime.Composer composer22 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer22.getSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    // A plain text line with the common trailing ints, not the 13 sp form of cases
                    // 18 to 20.
                    ChangelogUiKt.ShowTextLine("Delete this emoji?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 6, 0, 131070);
                }
                return unit;
            case 22:
                androidx.compose.runtime.Composer composer23 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer23.getSkipping()) {
                    composer23.skipToGroupEnd();
                } else {
                    // Case 22 gives its Close vector the string "Cancel", the same string case 1
                    // gives the Delete vector. The two cases differ in vector, fourth argument and
                    // trailing ints.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.CloseKt.getClose(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Cancel", null, 0L, composer23, 48, 12);
                }
                return unit;
            case 23:
                androidx.compose.runtime.Composer composer24 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer24.getSkipping()) {
                    composer24.skipToGroupEnd();
                } else {
                    // Check vector with null in the string position.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.CheckKt.getCheck(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, 0L, composer24, 48, 12);
                }
                return unit;
            case 24:
                androidx.compose.runtime.Composer composer25 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer25.getSkipping()) {
                    composer25.skipToGroupEnd();
                } else {
                    // Builds the "select all" vector icon once and caches it.
                    androidx.compose.ui.graphics.vector.ImageVector imageVector = selectAllIcon;
                    // Once selectAllIcon holds a vector, the path calls below no longer run in that
                    // process, so edits to them show only where the field is still null.
                    if (imageVector == null) {
                        // The name string and fixed numbers go to vectorBuilder once per build.
                        // The builder then receives exactly one node list below before build is
                        // called.
                        androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = app.compose.ComposeCallsKt.vectorBuilder("Rounded.SelectAll", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i3 = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                        // The brush made here is the one handed to addPath together with the
                        // finished nodes. It is created only on the uncached path.
                        androidx.compose.ui.graphics.Brush colorFilterHolder = app.compose.ComposeCallsKt.solidColor(app.compose.ComposeCallsKt.argbColor(0xFF000000L));
                        // Each subpath below starts with moveTo and ends with close. Every point
                        // and control point stays between 3 and 21 on both axes.
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                        // Top-left corner piece: from (3,5) right to (5,5), then to (5,3). The
                        // curve ends 2 left and 2 further on, at (3,5), which rounds the outer
                        // corner.
                        pathBuilder.moveTo(3.0f, 5.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.lineTo(5.0f, 3.0f);
                        pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.close();
                        // Edge square: (3,13) to (5,13) to (5,11) to (3,11) and back to (3,13), a
                        // 2 by 2 square. The other edge squares repeat this four-step pattern at
                        // other positions.
                        pathBuilder.moveTo(3.0f, 13.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.lineTo(3.0f, 11.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(7.0f, 21.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.lineTo(7.0f, 19.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(3.0f, 9.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.lineTo(5.0f, 7.0f);
                        pathBuilder.lineTo(3.0f, 7.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(13.0f, 3.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.lineTo(13.0f, 3.0f);
                        pathBuilder.close();
                        // Top-right corner piece: (19,3) to (19,5) to (21,5). The curve's end
                        // offset of (-2,-2) brings it back to (19,3).
                        pathBuilder.moveTo(19.0f, 3.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.close();
                        // Bottom-left corner piece: (5,21) to (5,19) to (3,19). A curve with end
                        // offset (2,2) returns it to (5,21).
                        pathBuilder.moveTo(5.0f, 21.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.lineTo(3.0f, 19.0f);
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(3.0f, 17.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.lineTo(3.0f, 15.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(9.0f, 3.0f);
                        pathBuilder.lineTo(7.0f, 3.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.lineTo(9.0f, 3.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(11.0f, 21.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(19.0f, 13.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        // Bottom-right corner piece: a curve from (19,21) ends at (21,19). It then
                        // goes left 2 to (19,19) and down 2 back to (19,21).
                        pathBuilder.moveTo(19.0f, 21.0f);
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(19.0f, 9.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.lineTo(21.0f, 7.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(19.0f, 17.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(15.0f, 21.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(15.0f, 5.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.lineTo(17.0f, 3.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        // Rounded rectangle. The straight edges run from 8 to 16, and four curves
                        // with end offsets of 1 turn the corners. The shape therefore spans 7 to
                        // 17 on both axes, for example (16,17) curving to (17,16).
                        pathBuilder.moveTo(8.0f, 17.0f);
                        pathBuilder.horizontalLineToRelative(8.0f);
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.lineTo(17.0f, 8.0f);
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.lineTo(8.0f, 7.0f);
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.verticalLineToRelative(8.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.close();
                        // Square from (9,9) to (15,15), inside the rounded rectangle and part of
                        // the same node list.
                        pathBuilder.moveTo(9.0f, 9.0f);
                        pathBuilder.horizontalLineToRelative(6.0f);
                        pathBuilder.verticalLineToRelative(6.0f);
                        pathBuilder.lineTo(9.0f, 15.0f);
                        pathBuilder.lineTo(9.0f, 9.0f);
                        pathBuilder.close();
                        // All subpaths go in as one node list, so they share the single Brush
                        // argument.
                        app.compose.ComposeCallsKt.addPath(imageVectorBuilder, pathBuilder.getNodes(), 0, colorFilterHolder);
                        // The field is written only after build returns. An exception anywhere in
                        // the path code therefore leaves it null, and the next non-skipped draw
                        // builds again.
                        imageVector = imageVectorBuilder.build();
                        selectAllIcon = imageVector;
                    }
                    // The local holds either the cached vector or the one just stored, so both
                    // paths draw the same object.
                    app.compose.ComposeCalls.Icon(imageVector, "Select all", null, 0L, composer25, 48, 12);
                }
                return unit;
            case 25:
                androidx.compose.runtime.Composer composer26 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer26.getSkipping()) {
                    composer26.skipToGroupEnd();
                } else {
                    // Cases 25 and 27 are plain text lines with the common trailing ints; only
                    // their strings differ.
                    ChangelogUiKt.ShowTextLine("Release notes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer26, 6, 0, 131070);
                }
                return unit;
            case 26:
                androidx.compose.runtime.Composer composer27 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer27.getSkipping()) {
                    composer27.skipToGroupEnd();
                } else {
                    // Builds the "new releases" vector icon once and caches it.
                    androidx.compose.ui.graphics.vector.ImageVector imageVector2 = newReleasesIcon;
                    // Same caching rule as case 24, but with its own field, newReleasesIcon. If both
                    // cases used one field, whichever icon was built first would show for both.
                    if (imageVector2 == null) {
                        // Same fixed vectorBuilder numbers as case 24, with the name
                        // "Rounded.NewReleases". The two vectors differ only in their paths.
                        androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder2 = app.compose.ComposeCallsKt.vectorBuilder("Rounded.NewReleases", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i4 = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                        androidx.compose.ui.graphics.Brush colorFilterHolder2 = app.compose.ComposeCallsKt.solidColor(app.compose.ComposeCallsKt.argbColor(0xFF000000L));
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder2 = new androidx.compose.ui.graphics.vector.PathBuilder();
                        // Outer badge outline: it starts at (22.42,11.34) and alternates relative
                        // lines with short curves around the edge. On the way it passes the
                        // absolute points (12,3) and (12,21), and close then joins it back to the
                        // start.
                        pathBuilder2.moveTo(22.42f, 11.34f);
                        pathBuilder2.lineToRelative(-1.86f, -2.12f);
                        pathBuilder2.lineToRelative(0.26f, -2.81f);
                        pathBuilder2.curveToRelative(0.05f, -0.5f, -0.29f, -0.96f, -0.77f, -1.07f);
                        pathBuilder2.lineToRelative(-2.76f, -0.63f);
                        pathBuilder2.lineToRelative(-1.44f, -2.43f);
                        pathBuilder2.curveToRelative(-0.26f, -0.43f, -0.79f, -0.61f, -1.25f, -0.41f);
                        pathBuilder2.lineTo(12.0f, 3.0f);
                        pathBuilder2.lineTo(9.41f, 1.89f);
                        pathBuilder2.curveToRelative(-0.46f, -0.2f, -1.0f, -0.02f, -1.25f, 0.41f);
                        pathBuilder2.lineTo(6.71f, 4.72f);
                        pathBuilder2.lineToRelative(-2.75f, 0.62f);
                        pathBuilder2.curveToRelative(-0.49f, 0.11f, -0.83f, 0.56f, -0.78f, 1.07f);
                        pathBuilder2.lineToRelative(0.26f, 2.8f);
                        pathBuilder2.lineToRelative(-1.86f, 2.13f);
                        pathBuilder2.curveToRelative(-0.33f, 0.38f, -0.33f, 0.94f, 0.0f, 1.32f);
                        pathBuilder2.lineToRelative(1.86f, 2.12f);
                        pathBuilder2.lineToRelative(-0.26f, 2.82f);
                        pathBuilder2.curveToRelative(-0.05f, 0.5f, 0.29f, 0.96f, 0.77f, 1.07f);
                        pathBuilder2.lineToRelative(2.76f, 0.63f);
                        pathBuilder2.lineToRelative(1.44f, 2.42f);
                        pathBuilder2.curveToRelative(0.26f, 0.43f, 0.79f, 0.61f, 1.26f, 0.41f);
                        pathBuilder2.lineTo(12.0f, 21.0f);
                        pathBuilder2.lineToRelative(2.59f, 1.11f);
                        pathBuilder2.curveToRelative(0.46f, 0.2f, 1.0f, 0.02f, 1.25f, -0.41f);
                        pathBuilder2.lineToRelative(1.44f, -2.43f);
                        pathBuilder2.lineToRelative(2.76f, -0.63f);
                        pathBuilder2.curveToRelative(0.49f, -0.11f, 0.82f, -0.57f, 0.77f, -1.07f);
                        pathBuilder2.lineToRelative(-0.26f, -2.81f);
                        pathBuilder2.lineToRelative(1.86f, -2.12f);
                        pathBuilder2.curveToRelative(0.34f, -0.36f, 0.34f, -0.92f, 0.01f, -1.3f);
                        pathBuilder2.close();
                        // Small square: (13,17) to (11,17) to (11,15) to (13,15) and back,
                        // covering 11 to 13 by 15 to 17.
                        pathBuilder2.moveTo(13.0f, 17.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(-2.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        // Rounded bar spanning 11 to 13 by 7 to 13. It starts at (12,13), curves
                        // to (11,12) and runs up to (11,8), then curves to (12,7). The reflective
                        // curve mirrors the last control point to reach (13,8). From there it goes
                        // down 4 to (13,12) and curves back to (12,13).
                        pathBuilder2.moveTo(12.0f, 13.0f);
                        pathBuilder2.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder2.lineTo(11.0f, 8.0f);
                        pathBuilder2.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                        pathBuilder2.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f);
                        pathBuilder2.verticalLineToRelative(4.0f);
                        pathBuilder2.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                        pathBuilder2.close();
                        // Outline, square and bar go in as one node list with the one brush.
                        app.compose.ComposeCallsKt.addPath(imageVectorBuilder2, pathBuilder2.getNodes(), 0, colorFilterHolder2);
                        // As in case 24, the static is set only after a successful build.
                        imageVector2 = imageVectorBuilder2.build();
                        newReleasesIcon = imageVector2;
                    }
                    // Null in the string position, like cases 17, 23 and 28.
                    app.compose.ComposeCalls.Icon(imageVector2, null, null, 0L, composer27, 48, 12);
                }
                return unit;
            case 27:
                androidx.compose.runtime.Composer composer28 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer28.getSkipping()) {
                    composer28.skipToGroupEnd();
                } else {
                    ChangelogUiKt.ShowTextLine("Customize profile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 6, 0, 131070);
                }
                return unit;
            case 28:
                androidx.compose.runtime.Composer composer29 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer29.getSkipping()) {
                    composer29.skipToGroupEnd();
                } else {
                    // Language vector with null in the string position; the default branch below
                    // draws the matching "Language" text.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.LanguageKt.getLanguage(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, 0L, composer29, 48, 12);
                }
                return unit;
            default:
                androidx.compose.runtime.Composer composer30 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer30.getSkipping()) {
                    composer30.skipToGroupEnd();
                } else {
                    // Reached for classId 29 and for every id outside 0 to 28, so a wrong id shows
                    // this line rather than failing.
                    ChangelogUiKt.ShowTextLine("Language", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 6, 0, 131070);
                }
                return unit;
        }
    }
}
