/*
 * Sends node text out for view translation and returns the translated text to the same node.
 * buildTranslationRequests and dispatchTranslationResponses both find a node by converting its
 * session id to Int and indexing host.callInfos(), then reading extras from the node's
 * fileComparator. Requests carry the node's textLines joined together, and responses reach the
 * callback stored under the text key. onTranslationResponses is the entry for results: it does
 * nothing below Android S, and it dispatches only on the main thread, posting to the host view
 * otherwise.
 */
package app.translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import callbacks.Callback
import calls.CallInfo2
import compat.ViewTranslationUtil
import extras.ExtrasReader
import java.util.function.Consumer
import keys.DeviceInfoKeys
import keys.RequestKeys
import keys.TranslationEntry
import output.OutputListener
import permissions.PermissionRequestAction
import text.TextValue

object ViewTranslationHelper {

    // Passes each translated text to the text callback of the node with the same id
    @JvmStatic
    fun dispatchTranslationResponses(host: TranslationHost, responses: LongSparseArray<ViewTranslationResponse>) {
        var index = 0
        while (index < responses.size()) {
            // keyAt is read before the index advances, so a continue on any later step still moves
            // on to the next entry.
            val sessionId = responses.keyAt(index++)
            val response = responses.get(sessionId) ?: continue
            val translation = ViewTranslationUtil.responseValue(response) ?: continue
            val text = translation.text ?: continue
            // A missing link anywhere in this chain skips the response silently, so untranslatable
            // nodes are simply left unchanged.
            val callInfo = host.callInfos()[sessionId.toInt()] as CallInfo2? ?: continue
            val fileComparator = callInfo.fileComparator ?: continue
            val extras = fileComparator.extras
            val textEntry = ExtrasReader.getExtra(extras, DeviceInfoKeys.textKey) as TranslationEntry? ?: continue
            val callback = textEntry.callback as Callback? ?: continue
            callback.invoke(TextValue(text.toString(), null, 6))
        }
    }

    fun buildTranslationRequests(
        host: TranslationHost,
        sessionIds: LongArray,
        unused: IntArray,
        consumer: Consumer<ViewTranslationRequest>
    ) {
        // Nodes lacking call info, a comparator or textLines yield no request, so the consumer can
        // receive fewer requests than there are ids.
        for (sessionId in sessionIds) {
            val callInfo = host.callInfos()[sessionId.toInt()] as CallInfo2? ?: continue
            val fileComparator = callInfo.fileComparator ?: continue
            val builder = ViewTranslationUtil.prepareRequests()
                .let { ViewTranslationUtil.newRequestBuilder(host.view.autofillId, fileComparator.autofillId) }
            val lines = ExtrasReader.getExtra(fileComparator.extras, RequestKeys.textLines) as List<*>? ?: continue
            // Lines are joined with newline separators, so two lines "a" and "b" are sent as one
            // text "a\nb".
            val joined = PermissionRequestAction.join("\n", lines) ?: continue
            ViewTranslationUtil.setRequestValue(builder, TranslationRequestValue.forText(TextValue(joined, null, 6)))
            consumer.accept(builder.build())
        }
    }

    fun onTranslationResponses(host: TranslationHost, responses: LongSparseArray<ViewTranslationResponse>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            dispatchTranslationResponses(host, responses)
        } else {
            // Off the main thread, the responses are handed to an OutputListener posted on the
            // host view.
            host.view.post(OutputListener(host, 19, responses))
        }
    }
}
