/*
 * Static entry points that let Java-shaped callers holding an explicit Composer, changed ints and
 * default masks reach Compose library functions and the app's own composables. Most methods hand
 * their arguments straight on; those whose target Java cannot name go to the Kotlin twins
 * ComposeCallsKt or InfoScreenCallsKt, which take the same values as plain parameters. Some
 * methods fix values instead of forwarding them: a changed int of 0, a fixed default mask, or
 * parameters that are accepted and dropped. The class holds no state. The node getters, set,
 * compoundKeyHash, currentCompositionLocalMap, materializeModifier and the measure-policy methods
 * are the pieces a caller needs to emit a layout node itself.
 */
package app.compose;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.window.DialogProperties;
import app.chat.model.Chat;
import app.chat.ui.AppUiKt;
import app.chat.ui.ChangelogUiKt;
import app.chat.ui.NameStyle;
import app.chat.ui.RecoveryPromptPartsKt;
import app.tasks.RecoveryMethod;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/**
 * The one interop layer for calls that decompiled code cannot make as written: Java naming a
 * Kotlin function whose JVM name is mangled because it takes an inline class (Dp, Color,
 * TextUnit...), and decompiled Kotlin calling a @Composable with an explicit composer and its
 * changed and default ints. Each method is named after the function it reaches and takes the
 * caller's arguments, composer, changed and default ints included. It calls that function itself
 * where Java can name it, otherwise its twin with plain parameters in ComposeCalls.kt
 * (ComposeCallsKt). Composable content comes in raw, as decompiled callers hold it.
 * Methods are grouped by the part whose callers need them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComposeCalls {
    // The result is typed Object because the value the twin builds has no plain Java type here;
    // offsetX and offsetY read such values back as floats.
    public static Object offset(float x, float y) {
        return ComposeCallsKt.offset(x, y);
    }

    // Only static members exist, so the private constructor keeps anyone from making an instance.
    private ComposeCalls() {
    }

    // Theme: composables of app/chat/ui ChatThemes and GlassDialogsKt.

    public static void drawAvatar(String fullName, String photoPath, float circleSize, boolean isCloud, Composer composer, int changed, int defaults) {
        // circleSize is a float because a Dp travels as its raw float on the JVM, which is why
        // Java reaches drawAvatar only through the twin.
        ComposeCallsKt.drawAvatar(fullName, photoPath, circleSize, isCloud, composer, changed, defaults);
    }

    // Takes a changed int but no default mask, so every argument of DrawSavedHeader must be
    // supplied by the caller.
    public static void DrawSavedHeader(float size, Composer composer, int changed) {
        ComposeCallsKt.DrawSavedHeader(size, composer, changed);
    }

    // fontSize is a long because a TextUnit is carried as one packed long; getSp below produces
    // such values from plain numbers.
    public static void drawTimedText(String text, NameStyle nameStyle, Modifier modifier, long fontSize, FontWeight fontWeight, String timeFormatted, Composer composer, int changed, int defaults) {
        ComposeCallsKt.drawTimedText(text, nameStyle, modifier, fontSize, fontWeight, timeFormatted, composer, changed, defaults);
    }

    public static void glassDialog(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier, Function2 dismissButton, Function2 icon, Function2 title, Function2 text, Shape shape, long containerColor, float tonalElevation, DialogProperties properties, Composer composer, int changed, int changed1, int defaults) {
        // Two changed ints are needed because the dialog has more parameters than one changed int
        // can describe; containerColor arrives as a packed colour long and tonalElevation as a raw
        // Dp float.
        ComposeCallsKt.glassDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor, tonalElevation, properties, composer, changed, changed1, defaults);
    }

    public static void textButton(Function2 text, Function0 onClick, Function2 icon, long color, Composer composer, int changed, int defaults) {
        // color is a packed colour long; defaults lets the caller leave icon or color to the
        // callee's own defaults.
        ComposeCallsKt.textButton(text, onClick, icon, color, composer, changed, defaults);
    }

    public static void titleRow(ImageVector icon, String title, String subtitle, long color, Function0 onClick, Composer composer, int changed, int defaults) {
        // Reaches titleRow through the twin because its colour parameter is an inline class that
        // Java cannot pass under the function's JVM name.
        ComposeCallsKt.titleRow(icon, title, subtitle, color, onClick, composer, changed, defaults);
    }

    // Text: the app's text line (ChangelogUiKt.ShowTextLine), for decompiled Kotlin callers.

    public static void ShowTextLine(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        // ShowTextLine is named directly; its colour, size, letter-spacing and line-height
        // arguments are longs because Color and TextUnit travel as packed longs, and changed,
        // changed1 and defaults cover its many parameters.
        ChangelogUiKt.ShowTextLine(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }

    // Layout and units: the pieces of inline Column and of modifiers that decompiled Kotlin holds
    // expanded (Kotlin cannot name the composable policy, the published-internal applier check or
    // the packed TextUnit that ShowTextLine's long parameter takes).

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        // Returns the same policy object the library's inline Column would compute, so a
        // hand-built column measures its children the way Column does.
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }

    public static void invalidApplier() {
        // Called when the composer's applier is not the kind the node-building code expects; the
        // library function ends composition with an error rather than returning.
        ComposablesKt.invalidApplier();
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        // Resolves any composed modifiers in the chain against the current composer before the
        // result is handed to the setter from getSetModifier.
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Function0<Object> getConstructor() {
        // The raw cast types the node as Object; the function creates a fresh layout node the
        // first time a call site is composed.
        return (Function0) ComposeUiNode.Companion.getConstructor();
    }

    public static Function2<Object, MeasurePolicy, Unit> getSetMeasurePolicy() {
        // Each node setter takes the node first and the value second, the same shape set below
        // receives as its block.
        return (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Function2<Object, CompositionLocalMap, Unit> getSetResolvedCompositionLocals() {
        // Pairs with currentCompositionLocalMap: the map read from the composer is what this
        // setter stores on the node.
        return (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Function2<Object, Integer, Unit> getSetCompositeKeyHash() {
        // Pairs with compoundKeyHash, whose int is boxed to Integer when passed to this setter.
        return (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    public static Function2<Object, Modifier, Unit> getSetModifier() {
        // Meant to receive the modifier returned by materializeModifier, not the caller's raw
        // modifier.
        return (Function2) ComposeUiNode.Companion.getSetModifier();
    }

    public static void set(Composer composer, Object value, Function2 block) {
        // Applies block with value through the twin; callers pass one of the node setters above as
        // block.
        ComposeCallsKt.set(composer, value, block);
    }

    public static long getSp(int value) {
        // Packs a whole number of sp into the TextUnit long that text parameters expect;
        // showFooter uses getSp(12) for its 12 sp size.
        return TextUnitKt.getSp(value);
    }

    public static Modifier padding(Modifier modifier, float start, float top, float end, float bottom, int defaults) {
        // Side padding through the twin, which takes the four Dp values as plain floats; defaults
        // marks which sides keep the callee's default.
        return ComposeCallsKt.padding(modifier, start, top, end, bottom, defaults);
    }

    // Material: OutlinedTextField, TextButton and LinearProgressIndicator (determinate, then
    // indeterminate), for decompiled Kotlin callers.

    public static void OutlinedTextField(String value, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, boolean isError, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, MutableInteractionSource interactionSource, Shape shape, TextFieldColors colors, Composer composer, int changed, int changed1, int changed2, int defaults) {
        // Material's OutlinedTextField is named directly; its 23 content parameters need three
        // changed ints plus a default mask.
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, interactionSource, shape, colors, composer, changed, changed1, changed2, defaults);
    }

    public static void TextButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource, Function3 content, Composer composer, int changed, int defaults) {
        // content is a Function3 because the button body runs in a row scope and also receives the
        // composer and changed int.
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, changed, defaults);
    }

    public static void LinearProgressIndicator(Function0 progress, Modifier modifier, long color, long trackColor, int strokeCap, float gapSize, Function1 drawStopIndicator, Composer composer, int changed, int defaults) {
        // The determinate form: progress is a lambda that returns the current fraction, read each
        // time the bar draws.
        ComposeCallsKt.LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator, composer, changed, defaults);
    }

    public static void LinearProgressIndicator(Modifier modifier, long color, long trackColor, int strokeCap, float gapSize, Composer composer, int changed, int defaults) {
        // The indeterminate form has no progress lambda and no stop indicator; the bar animates on
        // its own.
        ComposeCallsKt.LinearProgressIndicator(modifier, color, trackColor, strokeCap, gapSize, composer, changed, defaults);
    }

    // Account: the sign-in and password forms' own pieces (app/chat/ui RecoveryPromptPartsKt).

    public static void PasswordField(String value, Function1 onValueChange, String label, boolean enabled, boolean monospace, Modifier modifier, String placeholder, Composer composer, int changed, int defaults) {
        // Named directly, with monospace and placeholder forwarded as given and defaults telling
        // the callee which ones to replace.
        RecoveryPromptPartsKt.PasswordField(value, onValueChange, label, enabled, monospace, modifier, placeholder, composer, changed, defaults);
    }

    // The callers pass no changed int (R8 dropped the constant): 0 is put back here.
    public static void DetailRow(MutableState method, MutableState second, MutableState key, MutableState error, String label, RecoveryMethod target, Composer composer) {
        // A changed int of 0 marks every argument as uncertain, so DetailRow compares each one
        // itself before it may skip.
        RecoveryPromptPartsKt.DetailRow(method, second, key, error, label, target, composer, 0);
    }

    // Home: the chat list's rows and badges (app/chat/ui AppUiKt, material3 Badge), and the
    // remembered composable lambdas its decompiled Kotlin builds.

    public static void ChatRow(Chat chat, boolean selected, Modifier modifier, boolean enabled, Function0 onClick, Function0 onLongClick, Composer composer, int changed, int defaults) {
        // Selection, enabled state and both click handlers are passed unchanged; changed and
        // defaults come from the caller.
        AppUiKt.ChatRow(chat, selected, modifier, enabled, onClick, onLongClick, composer, changed, defaults);
    }

    public static void Badge(Modifier modifier, long containerColor, long contentColor, Function3 content, Composer composer, int changed, int defaults) {
        // Both colours are packed colour longs, which is why Badge is reached through the twin.
        ComposeCallsKt.Badge(modifier, containerColor, contentColor, content, composer, changed, defaults);
    }

    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // The caller's key and block are used as given, but the tracked flag is always true and
        // the changed int is a fixed value, not one supplied by the caller.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    // Lock: the app lock's screens (LockScreenKt), for decompiled Kotlin route content.
    public static void showUnlockOptions(androidx.fragment.app.FragmentActivity activity, Function0 onBack, Composer composer, int changed) {
        // The activity is passed so the unlock screen can be shown over it.
        app.lock.LockScreenKt.showUnlockOptions(activity, onBack, composer, changed);
    }

    // Contacts and groups: the member rows of a group's info (SettingsCardContent): Box's measure
    // policy, AppUi's ContactRow, and the member menu of GroupMemberRowsKt.

    public static int compoundKeyHash(Composer composer) {
        // The hash of the composer's current position, which identifies this node; it is the value
        // given to the setter from getSetCompositeKeyHash.
        return composer.getCompoundKeyHash();
    }

    public static CompositionLocalMap currentCompositionLocalMap(Composer composer) {
        // The composition locals in effect at this point, handed to a node through
        // getSetResolvedCompositionLocals.
        return composer.getCurrentCompositionLocalMap();
    }

    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        // The library may hand back a shared policy for common alignment and flag pairs instead of
        // a new object, so callers must not depend on getting a distinct instance.
        return androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static void ContactRow(app.chat.model.Contact contact, Function2 trailing, Function0 onClick, Composer composer, int changed, int defaults) {
        // defaults is accepted but not passed on; ContactRow is called with changed alone.
        AppUiKt.ContactRow(contact, trailing, onClick, composer, changed);
    }

    public static void ContactMenu(boolean expanded, Function0 onDismiss, Function3 content, Composer composer, int changed) {
        // content is a Function3 so its rows receive the menu's column scope along with composer
        // and changed.
        app.chat.ui.GroupMemberRowsKt.ContactMenu(expanded, onDismiss, content, composer, changed);
    }

    // Material: Icon, for decompiled Kotlin callers (the lock's buttons).

    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        // tint is a packed colour long, so Icon is reached through the twin rather than named
        // here.
        ComposeCallsKt.Icon(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }

    // Calls: the call screens' round buttons, for their restart lambdas (ControlsContent, CallScreenContent).

    public static void CallActionButton(ImageVector icon, long containerColor, String label, long iconTint, Function0 onClick, Composer composer, int changed, int defaults) {
        // CallActionButton and ControlButton below take the same parameters in the same order;
        // only the composable reached differs.
        ComposeCallsKt.CallActionButton(icon, containerColor, label, iconTint, onClick, composer, changed, defaults);
    }

    public static void ControlButton(ImageVector icon, long containerColor, String label, long iconTint, Function0 onClick, Composer composer, int changed, int defaults) {
        // As with CallActionButton, the colours are packed longs and defaults lets the caller omit
        // the trailing ones.
        ComposeCallsKt.ControlButton(icon, containerColor, label, iconTint, onClick, composer, changed, defaults);
    }

    public static void IconCircle(ImageVector icon, long color, Modifier modifier, Composer composer, int changed) {
        // No default mask: icon, colour and modifier must all be supplied.
        ComposeCallsKt.IconCircle(icon, color, modifier, composer, changed);
    }

    // Kotlin's Result.box-impl, for the saved frames of functions that return a Result (LanguageManager.translateTo).

    public static Object boxResult(Object value) {
        // The value goes in and comes back as Object, so the caller casts the boxed Result where
        // it needs one.
        return ComposeCallsKt.boxResult(value);
    }

    // Settings: the logo and the update screens' version line (ParamsContent's restarts).
    public static void drawIcon(long size, Modifier modifier, Composer composer, int changed, int defaults) {
        // size arrives as a long and is forwarded unchanged.
        ComposeCallsKt.drawIcon(size, modifier, composer, changed, defaults);
    }

    public static void versionTransition(app.tasks.ReleaseInfo info, long accent, Composer composer, int changed, int defaults) {
        // accent is a packed colour long; info supplies what the version line shows.
        ComposeCallsKt.versionTransition(info, accent, composer, changed, defaults);
    }

    // SettingsContentLambda's variant 1: the security section, with the caller's composer.
    public static void SecuritySection(Composer composer, int changed) {
        // Takes only composer and changed because SecuritySection has no other parameters.
        app.chat.ui.CallAuthScreensKt.SecuritySection(composer, changed);
    }

    // Media: the viewer's pinch zoom (SliderUpdateAction): a pan's components.
    public static float offsetX(Object offset) {
        // Reads the horizontal component of an Offset held as Object; offsetY below reads the
        // vertical one the same way, so one pan value yields both floats.
        return ComposeCallsKt.offsetX(offset);
    }

    public static float offsetY(Object offset) {
        // Used with offsetX on the same Offset value.
        return ComposeCallsKt.offsetY(offset);
    }

    // Media: the viewer's PDF page rows (ComposeLambdaSwitch leaf 0).
    public static void Image(androidx.compose.ui.graphics.ImageBitmap bitmap, String contentDescription, Modifier modifier, androidx.compose.ui.layout.ContentScale contentScale, Composer composer, int changed) {
        // No default mask, so the content description, modifier and content scale must all be
        // given.
        ComposeCallsKt.Image(bitmap, contentDescription, modifier, contentScale, composer, changed);
    }

    // Settings: the chat theme's surface (ScreenContent3's restarts).
    public static void Surface(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation, float shadowElevation, BorderStroke border, Function2 content, Composer composer, int changed, int defaults) {
        // Both colours are packed longs and both elevations raw Dp floats, so Surface is reached
        // through the twin.
        ComposeCallsKt.Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content, composer, changed, defaults);
    }

    public static long surfaceColor() {
        // A packed colour long, usable as Surface's color argument.
        return ComposeCallsKt.surfaceColor();
    }

    public static long contentColor(androidx.compose.material3.ColorScheme scheme) {
        // The matching content colour for the scheme, returned as a packed colour long for
        // Surface's contentColor.
        return ComposeCallsKt.contentColor(scheme);
    }

    // Layout: Modifier.size(dp), for the calls' icon labels (LabelContent).
    public static Modifier size(Modifier modifier, float size) {
        // size is the raw float of a Dp; the same value is used for width and height.
        return ComposeCallsKt.size(modifier, size);
    }

    // Glass dialog card and backdrop (AnimatedUpdateCardContent, DimBackdropContent): the effect,
    // the providers, Row's measure policy and the empty Box that decompiled Kotlin calls with its
    // composer.
    public static void LaunchedEffect(Object key, Function2 block, Composer composer, int changed) {
        // The library restarts block whenever key changes between compositions and cancels it when
        // the effect leaves the composition.
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key, block, composer, changed);
    }

    public static void CompositionLocalProvider(androidx.compose.runtime.ProvidedValue value, Function2 content, Composer composer, int changed) {
        // Provides a single value to content; nested providers are needed for several values.
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(value, content, composer, changed);
    }

    public static void ProvideTextStyle(TextStyle value, Function2 content, Composer composer, int changed) {
        // Sets the text style that Material text inside content picks up.
        androidx.compose.material3.TextKt.ProvideTextStyle(value, content, composer, changed);
    }

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Composer composer, int changed) {
        // The row counterpart of columnMeasurePolicy, for a hand-built Row.
        return androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }

    public static void Box(Modifier modifier, Composer composer, int changed) {
        // The overload with no content, an empty box sized only by its modifier.
        androidx.compose.foundation.layout.BoxKt.Box(modifier, composer, changed);
    }

    // Shared bags: the section heading (ChangelogUiKt.SubtitleText), for ActionButtonContent's notes heading.

    public static void SubtitleText(String text, Composer composer, int changed) {
        // Only text, composer and changed: the heading has no other options.
        ChangelogUiKt.SubtitleText(text, composer, changed);
    }

    // Shared bags: the pieces of ScreenContent2 (Material's buttons, checkbox, top bar and lazy list, a spacer,
    // and the composables it names: CallButtons.callToggle, SettingsCard, ButtonComponents.section, its language list).

    public static void OutlinedButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource, Function3 content, Composer composer, int changed, int defaults) {
        // Same shape as Button and TextButton: a click handler, styling parameters and a
        // row-scoped content lambda.
        ButtonKt.OutlinedButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, changed, defaults);
    }

    public static void IconButton(Function0 onClick, Modifier modifier, boolean enabled, androidx.compose.material3.IconButtonColors colors, MutableInteractionSource interactionSource, Function2 content, Composer composer, int changed, int defaults) {
        // content is a Function2, not Function3, because IconButton's body has no row scope.
        androidx.compose.material3.IconButtonKt.IconButton(onClick, modifier, enabled, colors, interactionSource, content, composer, changed, defaults);
    }

    // R8 dropped Checkbox's default mask: modifier, enabled, colors and interactionSource take their defaults.
    public static void Checkbox(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, androidx.compose.material3.CheckboxColors colors, MutableInteractionSource interactionSource, Composer composer, int changed) {
        // Only checked, onCheckedChange and changed from the caller reach the checkbox as given.
        androidx.compose.material3.CheckboxKt.Checkbox(checked, onCheckedChange, modifier, enabled, colors, interactionSource, composer, changed, 60);
    }

    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        // Takes its size entirely from the modifier.
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, composer, changed);
    }

    public static void LazyColumn(Modifier modifier, androidx.compose.foundation.lazy.LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, androidx.compose.foundation.gestures.FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content, Composer composer, int changed, int defaults) {
        // content is the LazyListScope builder, run to declare the list's items rather than to
        // draw them.
        androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, content, composer, changed, defaults);
    }

    public static void TopAppBar(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions, float expandedHeight, androidx.compose.foundation.layout.WindowInsets windowInsets, androidx.compose.material3.TopAppBarColors colors, Composer composer, int changed, int defaults) {
        // expandedHeight is a raw Dp float, so TopAppBar is reached through the twin.
        ComposeCallsKt.TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, composer, changed, defaults);
    }

    public static void callToggle(ImageVector icon, String label, boolean active, androidx.compose.ui.graphics.Color color, Function0 onClick, Composer composer, int changed, int defaults) {
        // Here the colour arrives as a boxed Color object, not a packed long, and is passed on
        // unchanged.
        app.chat.ui.CallButtons.callToggle(icon, label, active, color, onClick, composer, changed, defaults);
    }

    public static void SettingsCard(Function2 content, Composer composer, int changed) {
        // content is a plain Function2 because the card's body receives no layout scope.
        app.chat.ui.ScreenContentPartsKt.SettingsCard(content, composer, changed);
    }

    public static void section(String title, Function3 content, Composer composer, int changed) {
        // content is a Function3, so the section's body receives a scope as well as composer and
        // changed.
        app.chat.ui.ButtonComponents.section(title, content, composer, changed);
    }

    public static void TranslatorLanguages(app.translation.local.LocalTranslator translator, MutableState picked, Composer composer, int changed) {
        // picked is shared state: the language list reads and writes the same MutableState the
        // caller holds.
        app.chat.ui.ScreenContentPartsKt.TranslatorLanguages(translator, picked, composer, changed);
    }

    /** ButtonComponents.AttachMenu's call: the attach panel with AnimatedVisibilityContent's composer and changed ints. */
    public static void AttachmentPanel(String tab, boolean enabled, boolean selected, Function0 onMedia, Function0 onFile, Function0 onPoll, Function0 onLocation, Function0 onOnceText, Function0 onClose, Function0 onSilent, Function0 onSchedule, Function1 onTab, Function2 onMode, Composer composer, int changed, int changed1) {
        // Thirteen content parameters need the second changed int, changed1.
        app.chat.ui.ButtonComponents.AttachmentPanel(tab, enabled, selected, onMedia, onFile, onPoll, onLocation, onOnceText, onClose, onSilent, onSchedule, onTab, onMode, composer, changed, changed1);
    }

    // Navigation: the routes' screens, for ComposableRouteBuilder's route content (decompiled Kotlin).
    public static void SignUpScreen(Function0 onDone, Composer composer, int changed) {
        // Each route method below passes its route's arguments and callbacks straight on with the
        // caller's composer and changed int, none taking a default mask.
        ChangelogUiKt.SignUpScreen(onDone, composer, changed);
    }

    public static void ChatStartScreen(String user, String chat, Function0 onBack, Composer composer, int changed) {
        // user and chat are passed as given and identify what the screen opens.
        AppUiKt.ChatStartScreen(user, chat, onBack, composer, changed);
    }

    public static void MessageAttachment(String id, Function0 onBack, Composer composer, int changed) {
        // id selects the message whose attachment is shown.
        app.chat.ui.AttachmentRow.MessageAttachment(id, onBack, composer, changed);
    }

    public static void PrivacySettingsScreen(Function0 onBack, Composer composer, int changed) {
        app.chat.ui.SettingsScreensKt.PrivacySettingsScreen(onBack, composer, changed);
    }

    public static void showLanguageScreen(Function0 onBack, Composer composer, int changed) {
        app.chat.ui.SettingsScreensKt.showLanguageScreen(onBack, composer, changed);
    }

    public static void changelogScreen(Function0 onBack, Composer composer, int changed) {
        app.chat.ui.SettingsScreensKt.changelogScreen(onBack, composer, changed);
    }

    public static void notificationSettings(Function0 onBack, Composer composer, int changed) {
        app.chat.ui.SettingsScreensKt.notificationSettings(onBack, composer, changed);
    }

    public static void showSecurityScreen(Function0 onBack, Function0 onAppLock, Composer composer, int changed) {
        ChangelogUiKt.showSecurityScreen(onBack, onAppLock, composer, changed);
    }

    public static void ChatListScreen(Function2 openChat, Function0 onNewChat, Function0 onNewGroup, Function0 onProfile, Function0 onPrivacy, Function0 onSecurity, Composer composer, int changed) {
        // openChat is a Function2, so opening a chat hands two values back to the caller.
        AppUiKt.ChatListScreen(openChat, onNewChat, onNewGroup, onProfile, onPrivacy, onSecurity, composer, changed);
    }

    public static void showMessageActions(String id, String msg, Function0 onBack, Function0 onInfo, Composer composer, int changed) {
        // id and msg are passed as given; onInfo is the second callback alongside onBack.
        ChangelogUiKt.showMessageActions(id, msg, onBack, onInfo, composer, changed);
    }

    public static void ContactInfoPanel(String id, Function0 onBack, Function0 onGone, Composer composer, int changed) {
        AppUiKt.ContactInfoPanel(id, onBack, onGone, composer, changed);
    }

    public static void SelectionScreen(int kind, Function0 onBack, Function1 onSelect, Composer composer, int changed) {
        // kind is passed unchanged and decides which selection the screen makes; onSelect receives
        // the result.
        AppUiKt.SelectionScreen(kind, onBack, onSelect, composer, changed);
    }

    public static void NewGroupScreen(int kind, Function0 onBack, Function1 onCreated, Composer composer, int changed) {
        // Same shape as SelectionScreen, with onCreated called once the group exists.
        AppUiKt.NewGroupScreen(kind, onBack, onCreated, composer, changed);
    }

    public static void ProfileSettingsScreen(Function0 onBack, Function0 onLock, Composer composer, int changed) {
        app.chat.ui.SettingsScreensKt.ProfileSettingsScreen(onBack, onLock, composer, changed);
    }

    public static void FilterableList(Function1 onSent, Composer composer, int changed) {
        ChangelogUiKt.FilterableList(onSent, composer, changed);
    }

    // Vectors (ActionButtonContent2's like heart): see ComposeCalls.kt.
    public static ImageVector.Builder vectorBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int defaults) {
        // The width, height and viewport values are plain floats and tintColor a packed colour
        // long; defaults lets the caller leave the tint, blend mode and mirroring to their
        // defaults.
        return ComposeCallsKt.vectorBuilder(name, width, height, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, defaults);
    }

    public static ImageVector.Builder addPath(ImageVector.Builder builder, java.util.List nodes, int fillType, androidx.compose.ui.graphics.Brush fill) {
        // Appends a path of nodes to builder and returns a builder, so calls can be chained before
        // the vector is built.
        return ComposeCallsKt.addPath(builder, nodes, fillType, fill);
    }

    public static androidx.compose.ui.graphics.Brush solidColor(long color) {
        // Turns a packed colour long into a Brush, the form addPath's fill needs.
        return ComposeCallsKt.solidColor(color);
    }

    public static long argbColor(long argb) {
        // Converts an ARGB number held in a long into the packed colour long the other methods
        // take.
        return ComposeCallsKt.argbColor(argb);
    }

    public static long inputColor() {
        // A packed colour long for text inputs, usable with textFieldColors.
        return ComposeCallsKt.inputColor();
    }

    // The chat info's body (ChatInfoContent, expanded Compose): its modifiers and scroll state, the row scope it
    // weighs its fields in, Material's button, divider and card, the emoji and its picker, and its footer line.

    public static Modifier fillMaxSize() {
        // Goes to InfoScreenCallsKt, the second twin, as do height, clip, clickable, weight and
        // the others below that name it.
        return InfoScreenCallsKt.fillMaxSize();
    }

    // SectionContent's map choice: a radio row (SettingsScreensKt.RadioRow).
    public static void RadioRow(String label, boolean selected, Function0 onClick, Composer composer, int changed) {
        // label and selected are shown; onClick changes the choice in the caller.
        app.chat.ui.SettingsScreensKt.RadioRow(label, selected, onClick, composer, changed);
    }

    // CallLinkContent's pieces: Material's Button and the accent colours of its buttons, the modifiers it builds
    // (full width, a height, a column child's horizontal alignment), the row scope its buttons weigh in, a menu item.

    public static void Button(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource, Function3 content, Composer composer, int changed, int defaults) {
        // ButtonKt.Button is named directly, since none of its parameters are inline classes.
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, changed, defaults);
    }

    public static ButtonColors buttonColors(long container, long content, Composer composer) {
        // Both colours are packed longs; the changed int is always 0, so the twin treats both as
        // uncertain.
        return ComposeCallsKt.buttonColors(container, content, composer, 0);
    }

    public static long white() {
        // White as a packed colour long, for buttonColors.
        return ComposeCallsKt.white();
    }

    public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        // fraction is a plain Float, which lets SizeKt.fillMaxWidth be named directly; 1f fills
        // the whole width.
        return androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier height(Modifier modifier, float height) {
        // height is a raw Dp float.
        return InfoScreenCallsKt.height(modifier, height);
    }

    public static Modifier padding(Modifier modifier, float all) {
        // One value for all four sides; the next overload splits it into horizontal and vertical
        // with a default mask.
        return InfoScreenCallsKt.padding(modifier, all);
    }

    public static Modifier padding(Modifier modifier, float horizontal, float vertical, int defaults) {
        return InfoScreenCallsKt.padding(modifier, horizontal, vertical, defaults);
    }

    public static Modifier verticalScroll(Modifier modifier, androidx.compose.foundation.ScrollState state) {
        // state must be one remembered for this composable, such as the one from
        // rememberScrollState, so the position survives recomposition.
        return InfoScreenCallsKt.verticalScroll(modifier, state);
    }

    public static androidx.compose.foundation.ScrollState rememberScrollState(Composer composer) {
        // The state starts at scroll position 0, with a fixed changed int and default mask instead
        // of the caller's.
        return androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    public static Modifier clip(Modifier modifier, Shape shape) {
        // Clips the content to shape before later modifiers in the chain draw.
        return InfoScreenCallsKt.clip(modifier, shape);
    }

    public static Modifier clickable(Modifier modifier, boolean enabled, String onClickLabel, Object role, Function0 onClick, int defaults) {
        // role is typed Object because Role is an inline class; defaults lets enabled,
        // onClickLabel and role take their default values.
        return InfoScreenCallsKt.clickable(modifier, enabled, onClickLabel, role, onClick, defaults);
    }

    // A saved frame resuming a suspend function (RetryContinuation, Kotlin) calls it with itself as the continuation.
    public static Object processEnvelope(app.tasks.AccountManager service, org.json.JSONObject env, kotlin.coroutines.Continuation continuation) {
        // As with any suspend function called from Java, the result is either the value or the
        // coroutine-suspended marker, after which the continuation is resumed later.
        return service.processEnvelope(env, continuation);
    }

    public static Modifier HorizontalAlignElement(Alignment.Horizontal alignment) {
        // Builds the element a column child's align modifier adds, so the child is placed
        // horizontally by alignment.
        return new androidx.compose.foundation.layout.HorizontalAlignElement(alignment);
    }

    // Home: the chat list's pieces (ChatListContent2): the Row scope its buttons weigh in, the search field and its colours.
    public static androidx.compose.foundation.layout.RowScope rowScope() {
        // The library's single RowScope instance, for calling weight outside a Row lambda.
        return androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
    }

    public static void TextField(String value, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, boolean isError, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, MutableInteractionSource interactionSource, Shape shape, TextFieldColors colors, Composer composer, int changed, int changed1, int changed2, int defaults) {
        // Filled TextField with the same parameter list as OutlinedTextField above, including
        // three changed ints.
        androidx.compose.material3.TextFieldKt.TextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, interactionSource, shape, colors, composer, changed, changed1, changed2, defaults);
    }

    public static TextFieldColors textFieldColors(long focusedContainer, long unfocusedContainer, long disabledContainer, long cursor, long indicator, Composer composer, int changed) {
        // The caller's changed int is not passed on; 0 goes in its place, so all five colours are
        // treated as uncertain.
        return ComposeCallsKt.textFieldColors(focusedContainer, unfocusedContainer, disabledContainer, cursor, indicator, composer, 0);
    }

    // The chat screen's message row (ChatMessageItem): the animated removal, the date header, the system line and the bubble.
    public static androidx.compose.runtime.State animateFloatAsState(float targetValue, androidx.compose.animation.core.AnimationSpec animationSpec, float visibilityThreshold, String label, Function1 finishedListener, Composer composer, int changed, int defaults) {
        // Returns a State whose value moves toward targetValue; finishedListener runs when an
        // animation ends.
        return androidx.compose.animation.core.AnimateAsStateKt.animateFloatAsState(targetValue, animationSpec, visibilityThreshold, label, finishedListener, composer, changed, defaults);
    }

    public static void DateHeader(long timestamp, Composer composer, int changed) {
        // timestamp is a long and decides the date shown in the header.
        app.chat.ui.DateHeaderKt.DateHeader(timestamp, composer, changed);
    }

    public static void SystemMessage(String text, Function0 onLong, Composer composer, int changed) {
        // onLong handles a long press on the system line.
        app.chat.ui.ChatMessageKt.SystemMessage(text, onLong, composer, changed);
    }

    public static void MessageBubble(app.chat.model.Message message, boolean isGroup, String senderRole, boolean senderRoleHighlighted, boolean selecting, Function0 onLong, Function0 onTapSelecting, Function0 onRetry, Function0 onSwipeReply, Function1 onReact, Function1 onReplyClick, boolean firstInGroup, boolean lastInGroup, Function1 onStickerClick, Function1 onPositioned, java.util.List liveLocations, Composer composer, int changed, int changed1) {
        // The seventeen content parameters need a second changed int, changed1.
        app.chat.ui.ChatMessageKt.MessageBubble(message, isGroup, senderRole, senderRoleHighlighted, selecting, onLong, onTapSelecting, onRetry, onSwipeReply, onReact, onReplyClick, firstInGroup, lastInGroup, onStickerClick, onPositioned, liveLocations, composer, changed, changed1);
    }

    public static Modifier weight(androidx.compose.foundation.layout.RowScope scope, Modifier modifier, boolean fill) {
        // With fill true the child must fill the space its weight gives it; false lets it be
        // smaller.
        return InfoScreenCallsKt.weight(scope, modifier, fill);
    }

    public static long mutedColor() {
        // The muted text colour as a packed long, also used by showFooter.
        return InfoScreenCallsKt.mutedColor();
    }

    public static void HorizontalDivider(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        // thickness is a raw Dp float and color a packed long, so the divider is reached through
        // the twin.
        InfoScreenCallsKt.HorizontalDivider(modifier, thickness, color, composer, changed, defaults);
    }

    public static void Card(Function3 content, Composer composer, int changed) {
        // content is a Function3 because the card's body gets a column scope.
        InfoScreenCallsKt.Card(content, composer, changed);
    }

    public static void AnimatedEmoji(String json, float size, Modifier modifier, Composer composer, int changed) {
        // json is passed as given, and size is a raw Dp float.
        InfoScreenCallsKt.AnimatedEmoji(json, size, modifier, composer, changed);
    }

    public static void EmojiPickerDialog(String title, String current, Function0 onDismiss, Function1 onSet, Composer composer, int changed) {
        // current is the emoji shown as chosen; onSet receives the pick.
        app.chat.ui.AnimatedEmojiKt.EmojiPickerDialog(title, current, onDismiss, onSet, composer, changed);
    }

    /** The info's last line, [text] small and muted under its buttons. */
    public static void showFooter(String text, Composer composer, int changed) {
        // changed is not forwarded: ShowTextLine gets 0, 0 and a fixed default mask, with a 12 sp
        // size from getSp(12) and the colour from mutedColor.
        ChangelogUiKt.ShowTextLine(text, null, mutedColor(), getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058);
    }

    public static void menuItem(Function2 text, Function0 onClick, Function2 icon, long color, Composer composer, int changed, int defaults) {
        // The colour is a packed long; text and icon are composable lambdas.
        app.chat.ui.Overlays.menuItem(text, onClick, icon, color, composer, changed, defaults);
    }

    // LiveShareContent's pieces: Material's Switch, a flow read as state, the column scope its list weighs in, the
    // location sheet's map and radar (MapScreenParts.mapOverlay, LocationSharingKt.RadarBlips) and the home bar's menu.

    // Home: SheetLambda's switches, radio buttons and list state.
    public static void Switch(boolean checked, Function1 onCheckedChange, Modifier modifier, Function2 thumbContent, boolean enabled, androidx.compose.material3.SwitchColors colors, MutableInteractionSource interactionSource, Composer composer, int changed, int defaults) {
        // thumbContent is optional composable content drawn inside the thumb.
        androidx.compose.material3.SwitchKt.Switch(checked, onCheckedChange, modifier, thumbContent, enabled, colors, interactionSource, composer, changed, defaults);
    }

    public static androidx.compose.runtime.State collectAsState(kotlinx.coroutines.flow.StateFlow flow, Composer composer) {
        // The State updates whenever flow emits, recomposing its readers; no coroutine context is
        // passed, and the changed int and default mask are fixed.
        return androidx.compose.runtime.SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    public static androidx.compose.foundation.layout.ColumnScope columnScope() {
        // The library's single ColumnScope instance, for column-only modifiers outside a Column
        // lambda.
        return androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
    }

    public static void mapOverlay(java.util.List items, app.location.LocationPoint own, Modifier modifier, Composer composer, int changed, int defaults) {
        // own is the user's position, shown with the other items on the map.
        app.chat.ui.MapScreenParts.mapOverlay(items, own, modifier, composer, changed, defaults);
    }

    public static void RadarBlips(java.util.List items, app.location.LocationPoint own, Float heading, Long updatedAt, Modifier modifier, Composer composer, int changed, int defaults) {
        // heading and updatedAt are boxed Float and Long so either can be null.
        app.chat.ui.LocationSharingKt.RadarBlips(items, own, heading, updatedAt, modifier, composer, changed, defaults);
    }

    public static void OverflowMenu(boolean expanded, Function0 onDismiss, Function3 content, Composer composer, int changed) {
        // Forwards to ChatDropdownMenu, a composable with a different name; content gets the
        // menu's column scope.
        app.chat.ui.ChatToolbarPartsKt.ChatDropdownMenu(expanded, onDismiss, content, composer, changed);
    }

    public static void RadioButton(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, androidx.compose.material3.RadioButtonColors colors, MutableInteractionSource interactionSource, Composer composer, int changed, int defaults) {
        // selected and onClick are passed as given; defaults lets the styling arguments take their
        // defaults.
        androidx.compose.material3.RadioButtonKt.RadioButton(selected, onClick, modifier, enabled, colors, interactionSource, composer, changed, defaults);
    }

    public static androidx.compose.foundation.lazy.LazyListState rememberLazyListState(Composer composer) {
        // The list starts at the first item with no scroll offset; the changed int and default
        // mask are fixed.
        return androidx.compose.foundation.lazy.LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
    }

    // Home: LockSettingsItem's contents as a built item lays them out (kind 0 in LazyMessageList, 1 in ComposeBlockLambda).
    // The list's login_nag row: the account's nags (showLoginNag), then the lock's.
    public static void lockAboveContent(app.chat.ui.LockSettingsItem item, androidx.compose.foundation.lazy.LazyItemScope scope, Composer composer, int changed) {
        // showLoginNag gets a changed int of 0; only the lock's content below receives the
        // caller's changed.
        app.chat.ui.CallAuthScreensKt.showLoginNag(composer, 0);
        // Runs after the nags in the same composer, so the lock's content is laid out below them.
        item.AboveContent(scope, composer, changed);
    }

    public static void lockContent(app.chat.ui.LockSettingsItem item, androidx.compose.foundation.layout.ColumnScope scope, Composer composer, int changed) {
        // Draws the item's main content in the caller's column scope.
        item.Content(scope, composer, changed);
    }

    // Home: FolderContentLambda's folder chips and its placeholder without chats.
    public static void FolderList(java.util.List folders, long selected, Function1 onSelect, Function1 onEdit, Function0 onAdd, Composer composer, int changed) {
        // selected is a long identifying the current folder; onEdit and onAdd cover editing a
        // folder and adding one.
        ChangelogUiKt.FolderList(folders, selected, onSelect, onEdit, onAdd, composer, changed);
    }

    public static void EmptyChatsPlaceholder(Modifier modifier, Function0 onNewChat, Function0 onNewGroup, Composer composer, int changed) {
        // Offers a new chat and a new group as the two ways out of the empty list.
        ChangelogUiKt.EmptyChatsPlaceholder(modifier, onNewChat, onNewGroup, composer, changed);
    }

    // The chat menu's and sheets' rows (app/chat/ui GlassDialogsKt) and material3's DropdownMenuItem, for decompiled
    // Kotlin callers holding a composer (ComposeContent).

    public static void MenuItem(Function2 text, Function0 onClick, Modifier modifier, long color, Composer composer, int changed, int defaults) {
        // The colour is a packed long; defaults lets modifier and color take their defaults.
        app.chat.ui.GlassDialogsKt.MenuItem(text, onClick, modifier, color, composer, changed, defaults);
    }

    public static void ActionRow(androidx.compose.ui.graphics.vector.ImageVector icon, String title, String subtitle, long color, Function0 onClick, Composer composer, int changed, int defaults) {
        // Same parameter shape as titleRow, but reaches GlassDialogsKt.ActionRow directly.
        app.chat.ui.GlassDialogsKt.ActionRow(icon, title, subtitle, color, onClick, composer, changed, defaults);
    }

    public static void DropdownMenuItem(Function2 text, Function0 onClick, Modifier modifier, Function2 leadingIcon, Function2 trailingIcon, boolean enabled, androidx.compose.material3.MenuItemColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource, Composer composer, int changed, int defaults) {
        // Named directly in AndroidMenu_androidKt, where the library puts the Android
        // DropdownMenuItem.
        androidx.compose.material3.AndroidMenu_androidKt.DropdownMenuItem(text, onClick, modifier, leadingIcon, trailingIcon, enabled, colors, contentPadding, interactionSource, composer, changed, defaults);
    }

    // A picture (coil's AsyncImage) for decompiled Kotlin callers holding a composer (ChatComposeLambda's sticker cells).
    public static void AsyncImage(Object model, String contentDescription, Modifier modifier, androidx.compose.ui.layout.ContentScale contentScale, Composer composer, int changed, int defaults) {
        // changed and defaults are not forwarded; the twin gets 0.
        ComposeCallsKt.AsyncImage(model, contentDescription, modifier, contentScale, composer, 0);
    }

    // ContentLambda2's tabs (and ThemeSelectorLambda's), for decompiled bodies holding a composer.
    public static void Tab(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, Function2 text, Function2 icon, long selectedContentColor, long unselectedContentColor, MutableInteractionSource interactionSource, Composer composer, int changed) {
        // Only selected, onClick and text reach the twin, with a changed int of 0; modifier,
        // enabled, icon, both colours, interactionSource and changed are not passed on.
        ComposeCallsKt.Tab(selected, onClick, text, composer, 0);
    }

    // The note composer (NewNoteContent): its box scope, its colour row (LazyRow), the spinner, the settings rows
    // (ChangelogUiKt.settingRow) and the Material colour scheme its Switch colours come from.
    public static androidx.compose.foundation.layout.BoxScope boxScope() {
        // The library's single BoxScope instance, for align and matchParentSize outside a Box
        // lambda.
        return androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
    }

    public static void LazyRow(Modifier modifier, androidx.compose.foundation.lazy.LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, androidx.compose.foundation.gestures.FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content, Composer composer, int changed, int defaults) {
        // The horizontal counterpart of LazyColumn; content declares the items.
        androidx.compose.foundation.lazy.LazyDslKt.LazyRow(modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalAlignment, flingBehavior, userScrollEnabled, content, composer, changed, defaults);
    }

    public static void CircularProgressIndicator(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, Composer composer, int changed, int defaults) {
        // strokeWidth is a raw Dp float and both colours packed longs, so the spinner is reached
        // through the twin.
        ComposeCallsKt.CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults);
    }

    public static void settingRow(String emoji, String title, String value, ImageVector icon, boolean enabled, Function0 onClick, Composer composer, int changed, int defaults) {
        // emoji, title and value make up the row's text; enabled and onClick control its tap.
        ChangelogUiKt.settingRow(emoji, title, value, icon, enabled, onClick, composer, changed, defaults);
    }

    public static androidx.compose.runtime.ProvidableCompositionLocal<androidx.compose.material3.ColorScheme> getLocalColorScheme() {
        // The composition local holding the current Material colour scheme, read by callers that
        // build Switch colours from it.
        return androidx.compose.material3.ColorSchemeKt.getLocalColorScheme();
    }

    /** The scheme colour of a colour token, the token given as its ordinal + 1 (as decompiled callers hold it). */
    public static long getValue(int token, Composer composer) {
        // A token of 1 selects values()[0]; a token of 0 or past the last entry throws. changed is
        // always 0.
        return androidx.compose.material3.ColorSchemeKt.getValue(androidx.compose.material3.tokens.ColorSchemeKeyTokens.values()[token - 1], composer, 0);
    }

    // ContentLambda2's update card heading and download status, for its decompiled Kotlin bodies holding a composer.
    public static void UpdateHeader(String name, boolean emphasis, String notes, Composer composer, int changed, int defaults) {
        // changed and defaults are not forwarded; UpdateHeader gets 0.
        app.chat.ui.ContentLambda2PartsKt.UpdateHeader(name, emphasis, notes, composer, 0);
    }

    // The update sheet's pieces (SheetContent's other kind): app/chat/ui UpdateScreens' notes, download status, download
    // button and signature line, and a fractional sp.
    public static void notesSection(java.util.List notes, boolean compact, int extra, Composer composer, int changed, int defaults) {
        // UpdateScreens is a Kotlin object, so its composables are called on its INSTANCE.
        app.chat.ui.UpdateScreens.INSTANCE.notesSection(notes, compact, extra, composer, changed, defaults);
    }

    public static void downloadStatusText(app.tasks.TaskState dl, Composer composer, int changed) {
        // dl is passed as given and decides the status text shown.
        app.chat.ui.UpdateScreens.INSTANCE.downloadStatusText(dl, composer, changed);
    }

    public static void downloadButton(String text, Float progress, Function0 onClick, Composer composer, int changed) {
        // progress is a boxed Float so it can be null.
        app.chat.ui.UpdateScreens.INSTANCE.downloadButton(text, progress, onClick, composer, changed);
    }

    public static void verifiedSignatureNote(boolean signed, Composer composer, int changed, int defaults) {
        // signed is passed as given; defaults lets the callee fill what it leaves out.
        app.chat.ui.UpdateScreens.INSTANCE.verifiedSignatureNote(signed, composer, changed, defaults);
    }

    public static long getSp(double value) {
        // The fractional form of getSp, for sizes such as 13.5 sp.
        return TextUnitKt.getSp(value);
    }

    // A settings section (ChangelogUiKt.SectionHeader) whose content is a composable lambda as Java holds it (ComposeBlockLambda's security sections).
    public static void SectionHeader(String title, Function3 content, Composer composer, int changed) {
        // content is a Function3, so the section body receives a scope along with composer and
        // changed.
        app.chat.ui.ChangelogUiKt.SectionHeader(title, content, composer, changed);
    }
}
