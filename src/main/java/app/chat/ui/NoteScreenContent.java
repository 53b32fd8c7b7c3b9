/*
 * Supplies Compose content lambdas that take a Composer and an int of change flags. The caseIndex
 * fixed at construction selects one of 29 numbered bodies or a default. Each body emits one text
 * line through ChangelogUiKt.ShowTextLine or one icon through app.compose.ComposeCalls.Icon, or
 * tells the composer to skip the group, and returns Unit. Three bodies build their vector icon on
 * first use into a static field shared by every instance, so later runs and other instances reuse
 * the same ImageVector.
 */
package app.chat.ui;

/**
 * Text and icon content lambdas for several screens; {@link #caseIndex} picks the one to run.
 * Each body is skipped when the composer reports that nothing changed.
 */
public final class NoteScreenContent implements kotlin.jvm.functions.Function2 {

    /**
     * Final and read on every invoke, so one instance always renders the same body.
     */
    public final int caseIndex;

    /**
     * The index is not range-checked here. An out-of-range value is not rejected; it shows the
     * default text.
     */
    // The three icons that cases 8, 9 and 22 build, once each.
    private static androidx.compose.ui.graphics.vector.ImageVector downloadIcon;
    /**
     * Null until case 9 first renders; from then on it holds that built icon for every instance.
     */
    private static androidx.compose.ui.graphics.vector.ImageVector openInNewIcon;
    /**
     * Filled by case 22 in the same way, on its first render.
     */
    private static androidx.compose.ui.graphics.vector.ImageVector flagIcon;

    /**
     * Negative values are accepted as well and also fall through to the default branch.
     */
    public NoteScreenContent(int i) {
        this.caseIndex = i;
    }

    /**
     * obj must be a Composer and obj2 a Number, or the casts throw ClassCastException before
     * anything is emitted; every path returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is fetched once and returned from every branch, whether it emits or skips.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.caseIndex;
        // Every case has the same shape: cast the arguments, test the change bits, then emit or
        // skip. Only the emitted call differs.
        switch (i) {
        case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body runs unless the low two bits are exactly 2 and the composer is
                // skipping. For example, flags 2 with skipping true skip; flags 0, 1 or 3 always
                // run; flags 2 with skipping false also run.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text call: only the string and the composer are supplied. The values
                    // 6, 0 and 131070 are the ones every untinted, default-size text case passes.
                    ChangelogUiKt.ShowTextLine("Secret QR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    // Skipping leaves the group's earlier output in place instead of emitting it
                    // again.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Icon with a null contentDescription and the default tint. The values 48 and
                    // 12 are what every icon case passes when no tint is given.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.QrCodeKt.getQrCode(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Same plain text path as case 0, with its own string.
                    ChangelogUiKt.ShowTextLine("Saved Messages", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Same untinted, undescribed icon path as case 1.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.BookmarkKt.getBookmark(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path again, with the same 6, 0 and 131070.
                    ChangelogUiKt.ShowTextLine("Check for updates", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 5: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Back arrow with an explicit white tint in the fourth argument. The last
                    // argument 4 replaces 12 in every case that supplies a tint, and 3120 is 48
                    // plus 3072.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE), "Back", null, app.compose.ComposeCallsKt.argbColor(0xFFFFFFFFL), composer, 3120, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Same icon and description as case 5 but with 0L for the tint, so the plain
                    // 48 and 12 are back.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The description is given but no tint, so the untinted 48 and 12 apply.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.QrCodeScannerKt.getQrCodeScanner(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Read secret QR", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Build the download icon once and cache it.
                    androidx.compose.ui.graphics.vector.ImageVector imageVector = downloadIcon;
                    // A null field means nothing is cached yet, so the vector is built. Every
                    // later run, from any instance, goes straight to the Icon call with the stored
                    // object.
                    if (imageVector == null) {
                        // Cases 8 and 22 pass false as the eighth argument and case 9 passes true;
                        // the other arguments match across all three builders.
                        androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = app.compose.ComposeCallsKt.vectorBuilder("Rounded.Download", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i3 = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                        androidx.compose.ui.graphics.Brush brush = app.compose.ComposeCallsKt.solidColor(app.compose.ComposeCallsKt.argbColor(0xFF000000L));
                        // Commands are recorded in call order. Each close() ends one subpath, and
                        // the next moveTo starts another inside the same path.
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                        pathBuilder.moveTo(16.59f, 9.0f);
                        pathBuilder.horizontalLineTo(15.0f);
                        pathBuilder.verticalLineTo(4.0f);
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.horizontalLineToRelative(-4.0f);
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.verticalLineToRelative(5.0f);
                        pathBuilder.horizontalLineTo(7.41f);
                        pathBuilder.curveToRelative(-0.89f, 0.0f, -1.34f, 1.08f, -0.71f, 1.71f);
                        pathBuilder.lineToRelative(4.59f, 4.59f);
                        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.lineToRelative(4.59f, -4.59f);
                        pathBuilder.curveToRelative(0.63f, -0.63f, 0.19f, -1.71f, -0.7f, -1.71f);
                        // Closing here keeps the first shape separate: the moveTo that follows
                        // starts the second shape without joining it to the first.
                        pathBuilder.close();
                        pathBuilder.moveTo(5.0f, 19.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.horizontalLineToRelative(12.0f);
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.horizontalLineTo(6.0f);
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.close();
                        // The nodes are handed over only after both subpaths are recorded; adding
                        // them earlier would leave the second shape out of the icon.
                        app.compose.ComposeCallsKt.addPath(imageVectorBuilder, pathBuilder.getNodes(), 0, brush);
                        imageVector = imageVectorBuilder.build();
                        // Storing the built vector is what lets every later run skip the path
                        // building above.
                        downloadIcon = imageVector;
                    }
                    // Runs for both a freshly built and a cached icon, with the same description
                    // and the untinted 48 and 12.
                    app.compose.ComposeCalls.Icon(imageVector, "Save to Downloads", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Build the "open in new" icon once and cache it.
                    androidx.compose.ui.graphics.vector.ImageVector imageVector = openInNewIcon;
                    // Same build-once check as case 8, but against its own static field.
                    if (imageVector == null) {
                        // The only builder here with true as the eighth argument; the name, sizes
                        // and other arguments follow the pattern of case 8.
                        androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = app.compose.ComposeCallsKt.vectorBuilder("AutoMirrored.Rounded.OpenInNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int i3 = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                        androidx.compose.ui.graphics.Brush brush = app.compose.ComposeCallsKt.solidColor(app.compose.ComposeCallsKt.argbColor(0xFF000000L));
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                        pathBuilder.moveTo(18.0f, 19.0f);
                        pathBuilder.horizontalLineTo(6.0f);
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder.verticalLineTo(6.0f);
                        pathBuilder.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                        pathBuilder.horizontalLineToRelative(5.0f);
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.horizontalLineTo(5.0f);
                        pathBuilder.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.verticalLineToRelative(14.0f);
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.horizontalLineToRelative(14.0f);
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.verticalLineToRelative(-6.0f);
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.verticalLineToRelative(5.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                        // This close() ends the first subpath; the moveTo that follows starts the
                        // second, which is closed on its own further down.
                        pathBuilder.close();
                        pathBuilder.moveTo(14.0f, 4.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.horizontalLineToRelative(2.59f);
                        pathBuilder.lineToRelative(-9.13f, 9.13f);
                        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.lineTo(19.0f, 6.41f);
                        pathBuilder.verticalLineTo(9.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.verticalLineTo(4.0f);
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.horizontalLineToRelative(-5.0f);
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.close();
                        // Both subpaths go in as one path node list with the same solid brush.
                        app.compose.ComposeCallsKt.addPath(imageVectorBuilder, pathBuilder.getNodes(), 0, brush);
                        imageVector = imageVectorBuilder.build();
                        // Cached in the static field, so the building steps above run at most once
                        // per cached value.
                        openInNewIcon = imageVector;
                    }
                    // Drawn with the description given here and no tint, so the untinted 48 and 12
                    // are used.
                    app.compose.ComposeCalls.Icon(imageVector, "Open with", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // 131062 is 131070 minus 8, and 3078 is 6 plus 3072. Both go with the fourth
                    // argument app.compose.ComposeCallsKt.sp(16) being supplied instead of 0L.
                    ChangelogUiKt.ShowTextLine("View-once message", null, 0L, app.compose.ComposeCallsKt.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 11: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The same back-arrow vector as cases 5 and 6, but described as Close and left
                    // untinted.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.INSTANCE), "Close", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Tinted with ChangelogRowTimes.surfaceColor17(). The 48 stays as in the
                    // untinted icons, while the last argument drops to 4 as in every tinted case.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.PublicKt.getPublic(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, ChangelogRowTimes.surfaceColor17(), composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path with the default color and size.
                    ChangelogUiKt.ShowTextLine("Post a Public note?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The color comes from ChangelogRowTimes.surfaceColor49() in the third
                    // argument. 131066 is 131070 minus 4, the only change to the mask; the 6 stays
                    // the same.
                    ChangelogUiKt.ShowTextLine("Public notes are the one thing in Vellora that isn't end-to-end encrypted. Anyone on Vellora can read it and see your username, and the server stores it until it ends or you delete it.", null, ChangelogRowTimes.surfaceColor49(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 15: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Close icon with a white tint, using the same 3120 and 4 pair as case 5.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.CloseKt.getClose(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Close", null, app.compose.ComposeCallsKt.argbColor(0xFFFFFFFFL), composer, 3120, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 16: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Tinted with the same surfaceColor49() that case 14 uses for its text, so it
                    // takes the 48 and 4 pair.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.MoreVertKt.getMoreVert(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "More", null, ChangelogRowTimes.surfaceColor49(), composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 17: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path with the default color and size.
                    ChangelogUiKt.ShowTextLine("Delete this note?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Same tint and argument pair as case 16, with a different icon and
                    // description.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.RefreshKt.getRefresh(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Refresh", null, ChangelogRowTimes.surfaceColor49(), composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 19: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path with a one-word string.
                    ChangelogUiKt.ShowTextLine("Delete", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 20: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Untinted icon with no description, so it takes the standard 48 and 12.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path with a one-word string.
                    ChangelogUiKt.ShowTextLine("Report", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 22: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Build the flag icon once and cache it.
                    androidx.compose.ui.graphics.vector.ImageVector imageVector = flagIcon;
                    // Same build-once check, against flagIcon.
                    if (imageVector == null) {
                        // Built with false as the eighth argument, like case 8. This vector has a
                        // single subpath, closed once before it is added.
                        androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = app.compose.ComposeCallsKt.vectorBuilder("Rounded.Flag", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i3 = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                        androidx.compose.ui.graphics.Brush brush = app.compose.ComposeCallsKt.solidColor(app.compose.ComposeCallsKt.argbColor(0xFF000000L));
                        androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                        pathBuilder.moveTo(14.4f, 6.0f);
                        pathBuilder.lineToRelative(-0.24f, -1.2f);
                        pathBuilder.curveToRelative(-0.09f, -0.46f, -0.5f, -0.8f, -0.98f, -0.8f);
                        pathBuilder.horizontalLineTo(6.0f);
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.verticalLineToRelative(15.0f);
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.verticalLineToRelative(-6.0f);
                        pathBuilder.horizontalLineToRelative(5.6f);
                        pathBuilder.lineToRelative(0.24f, 1.2f);
                        pathBuilder.curveToRelative(0.09f, 0.47f, 0.5f, 0.8f, 0.98f, 0.8f);
                        pathBuilder.horizontalLineTo(19.0f);
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.verticalLineTo(7.0f);
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.horizontalLineToRelative(-4.6f);
                        pathBuilder.close();
                        // The single closed subpath is added with the solid brush; build() follows
                        // only after this.
                        app.compose.ComposeCallsKt.addPath(imageVectorBuilder, pathBuilder.getNodes(), 0, brush);
                        imageVector = imageVectorBuilder.build();
                        // The first render stores the vector, so later renders and other instances
                        // reuse it.
                        flagIcon = imageVector;
                    }
                    // Unlike cases 8 and 9, no description is given for the cached icon.
                    app.compose.ComposeCalls.Icon(imageVector, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 23: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Untinted icon with no description.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.BlockKt.getBlock(androidx.compose.material.icons.Icons.Rounded.INSTANCE), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 24: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The same close vector as case 15, but left untinted, so the plain 48 and 12
                    // apply.
                    app.compose.ComposeCalls.Icon(androidx.compose.material.icons.rounded.CloseKt.getClose(androidx.compose.material.icons.Icons.Rounded.INSTANCE), "Close", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 25: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // White is computed first, and withAlpha at 0.6 turns it into the text color
                    // below.
                    long j = app.compose.ComposeCallsKt.argbColor(0xFFFFFFFFL);
                    // Both color and size are supplied. 131058 is 131070 minus 12, which is the 4
                    // from case 14 plus the 8 from case 10; 3462 is 6 plus 384 plus 3072.
                    ChangelogUiKt.ShowTextLine("What's on your mind?", null, app.compose.ComposeCallsKt.withAlpha(j, 0.6f), app.compose.ComposeCallsKt.sp(20), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 26: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path with the default color and size.
                    ChangelogUiKt.ShowTextLine("Your name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 27: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path with the default color and size.
                    ChangelogUiKt.ShowTextLine("Restore backup", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        case 28: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Plain text path with the default color and size.
                    ChangelogUiKt.ShowTextLine("Account moved", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reached by 29 and above and by any negative index, and still guarded by the same
            // skip test.
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Your account was logged in on another phone, so Vellora erased it from this one. Log in again to use it here.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
