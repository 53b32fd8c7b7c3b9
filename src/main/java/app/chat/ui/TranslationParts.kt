package app.chat.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import kotlinx.coroutines.launch

/** [text] with its web addresses tappable (they open in the browser). */
@Composable
fun LinkifiedText(text: String, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
    val annotated = remember(text) {
        buildAnnotatedString {
            val links = android.util.Patterns.WEB_URL.matcher(text)
            var from = 0
            while (links.find()) {
                append(text, from, links.start())
                val url = links.group().let { if (it.contains("://")) it else "https://$it" }
                withLink(LinkAnnotation.Url(url)) { append(links.group()) }
                from = links.end()
            }
            append(text, from, text.length)
        }
    }
    Text(annotated, modifier)
}

/**
 * ActionTask kind 8's Translate on [message]: a cached translation is dropped (the message shows as it came), else
 * RetryTask translates it on [scope]. Repeated taps alternate between the two.
 */
internal fun translateMessage(message: app.chat.model.Message, scope: kotlinx.coroutines.CoroutineScope, context: android.content.Context) {
    if (LanguageManager.translationCache.remove(message.id) == null) {
        scope.launch(block = RetryTask(message, context, null))
    }
}
