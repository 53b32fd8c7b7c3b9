/*
 * Keeps call links as one JSON array in a key-value entry and drops expired links on every load
 * and save. It also turns shared link text into an id and secret pair, and creates or deletes
 * links on the server. Each change loads the list, edits it and writes it back whole.
 */
package app.call

import app.api.ApiService
import app.backup.AppAccessor
import app.backup.JsonBodies
import com.evdezo.chat.App
import org.json.JSONArray
import org.json.JSONObject
import java.security.SecureRandom
import java.util.regex.Pattern
import kotlin.Pair

object CallLinks {
    
    fun loadCallLinks(): List<CallLink> {
        return try {
            val json = App.instance.let { AppAccessor.database.getStringKv("call_links") ?: "[]" }
            val arr = JSONArray(json)
            val links = (0 until arr.length()).map { arr.getJSONObject(it) }
                .map { CallLink(it.getString("id"), it.getString("s"), it.getLong("exp"), it.optBoolean("approve", true), it.optBoolean("video", true)) }
            // exp is in seconds: an exp of 100 stays only while the clock is below 100000 ms.
            links.filter { it.expiresAt * 1000L > System.currentTimeMillis() }
        } catch (e: Throwable) {
            // One malformed entry or missing required field discards the whole stored list.
            emptyList()
        }
    }

    fun saveCallLinks(links: List<CallLink>) {
        App.instance.let {
            AppAccessor.database.putStringKv(
                "call_links",
                JSONArray(links.filter { it.expiresAt * 1000L > System.currentTimeMillis() }
                    .map { JSONObject().put("id", it.linkId).put("s", it.secret).put("exp", it.expiresAt).put("approve", it.approve).put("video", it.video) }).toString()
            )
        }
    }

    fun updateCallLink(link: CallLink) {
        // A link whose id is not already stored is not added.
        saveCallLinks(loadCallLinks().map { if (it.linkId == link.linkId) link else it })
    }

    fun parseCallLinkUrl(input: String): Pair<String, String>? {
        val trimmed = input.trim()
        // Accepts three forms, each matching the whole trimmed input. The id matches in either
        // case and is returned upper-cased; the secret must be lower-case and is returned
        // unchanged.
        Pattern.compile("^https?://(?:www\\.)?calls\\.example/c/#([A-Za-z2-9]{10})\\.([a-z2-9]{16})$").matcher(trimmed)
            .let { m -> if (m.find()) return m.group(1)!!.uppercase() to m.group(2)!! }
        Pattern.compile("^https?://(?:www\\.)?calls\\.example/c/([A-Za-z2-9]{10})#([a-z2-9]{16})$").matcher(trimmed)
            .let { m -> if (m.find()) return m.group(1)!!.uppercase() to m.group(2)!! }
        Pattern.compile("^ra1://call/([A-Za-z2-9]{10})/([a-z2-9]{16})$").matcher(trimmed)
            .let { m -> if (m.find()) return m.group(1)!!.uppercase() to m.group(2)!! }
        return null
    }

    suspend fun createCallLink(ttl: Long, approve: Boolean, video: Boolean): CallLink {
        val result = ApiService.newAuthRequest("/v1/calllinks")
            .apply { method("POST", JsonBodies.create(JSONObject().put("ttl", ttl).toString(), ApiService.jsonMediaType)) }
            .let { ApiService.execute(it.build()) as JSONObject }
        
        // The secret is generated locally; only the id and expiry come from the server
        val random = SecureRandom()
        // Sixteen characters drawn from a 32-character alphabet, so they fit the secret pattern
        // parseCallLinkUrl accepts.
        val secret = (0..15).map { "abcdefghijkmnpqrstuvwxyz23456789"[random.nextInt(32)] }.joinToString("")
        
        return CallLink(result.getString("id"), secret, result.getLong("expires"), approve, video).also {
            // The new link is appended to the already stored links.
            saveCallLinks(loadCallLinks() + it)
        }
    }

    suspend fun deleteCallLink(linkId: String) {
        try {
            ApiService.newAuthRequest("/v1/calllinks/$linkId").let { 
                it.delete()
                ApiService.execute(it.build())
            }
        } catch (e: Throwable) {
        }
        // Server errors are swallowed, so the local entry is removed even if the remote delete
        // fails.
        saveCallLinks(loadCallLinks().filter { it.linkId != linkId })
    }
}
