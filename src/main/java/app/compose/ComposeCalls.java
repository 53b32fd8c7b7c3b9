package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.window.DialogProperties;
import app.chat.model.Chat;
import app.chat.ui.AppUiKt;
import app.chat.ui.ChangelogUiKt;
import app.chat.ui.NameStyle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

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
    private ComposeCalls() {
    }

    // Theme: composables of app/chat/ui ChatThemes and GlassDialogsKt.

    public static void drawAvatar(String fullName, String photoPath, float circleSize, boolean isCloud, Composer composer, int changed, int defaults) {
        ComposeCallsKt.drawAvatar(fullName, photoPath, circleSize, isCloud, composer, changed, defaults);
    }

    public static void DrawSavedHeader(float size, Composer composer, int changed) {
        ComposeCallsKt.DrawSavedHeader(size, composer, changed);
    }

    public static void drawTimedText(String text, NameStyle nameStyle, Modifier modifier, long fontSize, FontWeight fontWeight, String timeFormatted, Composer composer, int changed, int defaults) {
        ComposeCallsKt.drawTimedText(text, nameStyle, modifier, fontSize, fontWeight, timeFormatted, composer, changed, defaults);
    }

    public static void glassDialog(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier, Function2 dismissButton, Function2 icon, Function2 title, Function2 text, Shape shape, long containerColor, float tonalElevation, DialogProperties properties, Composer composer, int changed, int changed1, int defaults) {
        ComposeCallsKt.glassDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor, tonalElevation, properties, composer, changed, changed1, defaults);
    }

    public static void textButton(Function2 text, Function0 onClick, Function2 icon, long color, Composer composer, int changed, int defaults) {
        ComposeCallsKt.textButton(text, onClick, icon, color, composer, changed, defaults);
    }

    public static void titleRow(ImageVector icon, String title, String subtitle, long color, Function0 onClick, Composer composer, int changed, int defaults) {
        ComposeCallsKt.titleRow(icon, title, subtitle, color, onClick, composer, changed, defaults);
    }

    // Text: the app's text line (ChangelogUiKt.ShowTextLine), for decompiled Kotlin callers.

    public static void ShowTextLine(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        ChangelogUiKt.ShowTextLine(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }

    // Home: the chat list's rows and badges (app/chat/ui AppUiKt, material3 Badge), and the
    // remembered composable lambdas its decompiled Kotlin builds.

    public static void ChatRow(Chat chat, boolean selected, Modifier modifier, boolean enabled, Function0 onClick, Function0 onLongClick, Composer composer, int changed, int defaults) {
        AppUiKt.ChatRow(chat, selected, modifier, enabled, onClick, onLongClick, composer, changed, defaults);
    }

    public static void Badge(Modifier modifier, long containerColor, long contentColor, Function3 content, Composer composer, int changed, int defaults) {
        ComposeCallsKt.Badge(modifier, containerColor, contentColor, content, composer, changed, defaults);
    }

    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
