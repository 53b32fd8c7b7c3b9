package app.backup

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Request bodies made from text, such as a JSON document, with their media type. */
object JsonBodies {
    fun create(content: String, type: MediaType): RequestBody = content.toRequestBody(type)
}
