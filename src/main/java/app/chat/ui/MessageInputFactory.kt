/*
 * Creates the Android EditText used to compose messages inside an AndroidView. It styles the
 * field, sets its input and IME flags, tints the cursor with the accent color, and wires the
 * touch, focus and text listeners. The focus listener and the tap listener both receive
 * focusState, and the text watcher receives textState together with the view.
 */
package app.chat.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.InputType
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.runtime.MutableState
import app.backup.AppAccessor

internal class MessageInputFactory(
    private val accentColor: androidx.compose.ui.graphics.Color,
    private val focusState: MutableState<() -> Unit>,
    private val textState: MutableState<(String) -> Unit>,
) : (Context) -> EditText {
    private val hintText = "Message"

    override fun invoke(context: Context): EditText {
        return EditText(context).apply {
            background = null
            setTextColor(Color.WHITE)
            setHintTextColor(Color.rgb(154, 160, 170))
            // The hint is translated each time a view is created.
            hint = LanguageManager.translate(hintText)
            textSize = 16f
            maxLines = 6
            // Padding is 12dp converted to pixels; at density 2.0 that gives 24 px top and bottom
            // and 12 px left and right.
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad / 2, pad, pad / 2, pad)
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // Personalized learning stays disabled unless the stored priv_ime value is exactly
            // "0".
            if (AppAccessor.messenger.database.getStringKv("priv_ime") != "0") imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
            // The accent color's 0–1 float channels are scaled to 0–255 and truncated, so 0.5
            // becomes 127; the cursor drawable is only touched from API 29 up.
            if (Build.VERSION.SDK_INT >= 29) textCursorDrawable?.run {
                setTint(Color.argb(255,
                    (accentColor.red * 255f).toInt(),
                    (accentColor.green * 255f).toInt(),
                    (accentColor.blue * 255f).toInt(),
                ))
            }

            // Each view gets fresh Ref holders, so its touch listener tracks its own down position
            // and drag flag, with the system touch slop as the drag threshold.
            val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            setOnTouchListener(TapOrDragListener(
                downX = kotlin.jvm.internal.Ref.FloatRef(),
                downY = kotlin.jvm.internal.Ref.FloatRef(),
                dragging = kotlin.jvm.internal.Ref.BooleanRef(),
                touchSlop = touchSlop,
                onTapState = focusState,
                context = context
            ))
            onFocusChangeListener = FocusCallbackListener(focusState)
            addTextChangedListener(SearchTextWatcher(this, textState))
        }
    }
}
