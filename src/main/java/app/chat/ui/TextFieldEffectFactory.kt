package app.chat.ui

import android.content.Context
import android.widget.EditText
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * Lambdas selected by [mode]: keeping an EditText in sync with [text], DisposableEffect bodies,
 * a VideoView factory and the semantics of a media item.
 */
internal class TextFieldEffectFactory(
    private val text: String,
    private val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val editText = p1 as EditText
                val newText = text.toString()
                val curText = editText.text.toString()
                // Writing only on a difference keeps the cursor and avoids text watcher callbacks
                // on every recomposition. The tag is set before setText.
                if (curText != newText) {
                    editText.setTag(newText)
                    editText.setText(newText)
                    // Puts the cursor at the end, so "hi" places it at 2.
                    editText.setSelection(newText.length)
                }
                return kotlin.Unit
            }
            1 -> {
                // DisposableEffect: publish the text to the shared flow
                FlowHolder.flow.value = text
                return DisposableCleanup2(text, 0)
            }
            2 -> {
                // AndroidView factory for VideoView with media controller
                val context = p1 as Context
                val view = VideoView(context)
                view.setVideoPath(text)
                val controller = MediaController(context)
                controller.setAnchorView(view)
                view.setMediaController(controller)
                // Playback starts as soon as the view is created.
                view.start()
                return view
            }
            3 -> return DisposableCleanup2(text, 1)
            else -> {
                val j1 = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                j1.contentDescription = text
                j1.role = androidx.compose.ui.semantics.Role.Image
                return kotlin.Unit
            }
        }
    }
}
