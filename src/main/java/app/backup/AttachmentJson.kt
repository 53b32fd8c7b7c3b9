/*
 * Converts attachment references to and from JSON and builds the one-line preview text for a
 * message. toJson and fromJson use the same keys, so one reads back what the other writes.
 * previewText chooses a label from the message's kind string and falls back to the raw text for
 * unknown kinds.
 */
package app.backup

import app.chat.model.FileRef
import app.chat.model.Message
import org.json.JSONObject

object AttachmentJson {
/** Serialize a FileRef to JSON. */
fun toJson(f: FileRef): JSONObject {
    val ref = FileRef.withLocalPath(null, f)
    // The "local" key is written only for a non-null path, and fromJson maps its absence back to
    // null; a missing name, mime or size falls back to a default.
    return JSONObject()
        .put("id", ref.id).put("key", ref.key)
        .put("name", ref.name).put("mime", ref.mime)
        .put("size", ref.size)
        .also { o -> ref.localPath?.let { o.put("local", it) } }
}

/** Deserialize a FileRef from JSON. */
fun fromJson(j: JSONObject): FileRef = FileRef(
    id = j.getString("id"),
    key = j.getString("key"),
    name = j.optString("name", "file"),
    mime = j.optString("mime", "application/octet-stream"),
    size = j.optLong("size"),
    localPath = if (j.has("local")) j.getString("local") else null
)

/** List-preview text for a message. */
fun previewText(m: Message): String =
    when (m.kind) {
        "image" -> if (m.once > 0) "🔥 View-once photo" else "📷 Photo" + if (m.text.isBlank()) "" else " · ${m.text}"
        "text"  -> if (m.once > 0) "🔥 View-once message" else m.text
        "file" -> {
            if (m.isRoundVideo) "⭕ Video message" else "📎 ${m.file?.name ?: "File"}"
        }
        "voice" -> "🎤 Voice message"
        "poll" -> "📊 ${runCatching { JSONObject(m.text).optString("q") }.getOrDefault("Poll")}"
        "location" -> {
            // live only while an "until" other than 0 is set and coordinates are present
            val extra = m.extra
            // Plain substring checks on the raw extra text, so {"until":1700,"lat":5} gives live
            // and {"until":0,"lat":5} does not.
            if (extra != null && extra.contains("\"until\"") && !extra.contains("\"until\":0") && extra.contains("\"lat\"")) "📍 Live location" else "📍 Location"
        }
        "call"  -> (if (m.text.contains("video")) "📹 " else "📞 ") + m.text
        "sticker" -> "✨ Sticker"
        else -> m.text
    }
}
