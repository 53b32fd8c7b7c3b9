package app.chat.ui

import android.content.Context
import android.view.TextureView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.backup.AppAccessor
import app.chat.model.Chat
import app.chat.model.Contact
import app.data.Tag
import app.tasks.ChatEntry
import app.tasks.Release
import org.json.JSONObject

/** Single-argument function whose behaviour is selected by [variant]. */
class MappingFunction(val variant: Int) : (Any?) -> Any? {
    /**
     * Each variant casts the argument to the type it expects, so a mismatched argument throws
     * ClassCastException. Variants 0, 6, 16 and 21 ignore the argument and return Unit. Variant 20
     * and those above 21 are library lambdas, kept in MappingFunction.libsignal.kt.
     */
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> Unit
            // Prefixes the entry id with "m", e.g. id 42 gives "m42". Variant 2 uses "o" instead.
            1 -> "m" + (arg as ChatEntry).id
            2 -> "o" + (arg as ChatEntry).id
            3 -> (arg as String).take(1).uppercase()
            4 -> (arg as Release).version
            5 -> {
                val entry = arg as Map.Entry<*, *>
                // Value comes before key, e.g. entry "a" to 3 gives "3 a".
                entry.value.toString() + " " + entry.key
            }
            6 -> Unit
            7 -> (arg as Contact).username
            8 -> (arg as Contact).username
            9 -> {
                val enabled = arg as Boolean
                val callBridge = AppAccessor.callBridge
                // Updates the live flag and the stored "glass" key ("1" or "0") together so they
                // stay in step.
                AppTheme.themeEnabled.value = enabled
                callBridge.putStringKv("glass", if (enabled) "1" else "0")
                Unit
            }
            10 -> (arg as Chat).id
            11 -> (arg as Pair<*, *>).first
            12 -> (arg as Tag).name
            13 -> (arg as JSONObject).optString("id")
            14 -> {
                // Radial glow centred horizontally, slightly above the middle
                with(arg as DrawScope) {
                    // On a 1000x2000 canvas the centre is (500, 840) and the radius is 750.
                    drawRect(
                        Brush.radialGradient(
                            listOf(ChatThemes.getBackgroundColor().copy(alpha = 0.2f), Color.Transparent),
                            Offset(size.width / 2, size.height * 0.42f),
                            size.width * 0.75f
                        )
                    )
                }
                Unit
            }
            15 -> TextureView(arg as Context)
            16 -> Unit
            17 -> arg
            // True only for null.
            18 -> arg == null
            19 -> arg
            else -> Unit
        }
    }
}
