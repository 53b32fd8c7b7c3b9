package app.location

import app.backup.AppAccessor
import com.evdezo.chat.App
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persists the set of chats we are actively live-sharing to.
 */
object LiveShareStore {
    val shares = MutableStateFlow(emptyList<LiveShare>())

    /** Reads the stored shares, drops expired ones, and pushes the result. */
    fun loadShares(): ArrayList<LiveShare> {
        // A missing or unparsable stored value gives an empty list rather than an error.
        val raw = runCatching { JSONArray(AppAccessor.database.getStringKv("live_shares") ?: "[]") }.getOrDefault(JSONArray())
        val now = System.currentTimeMillis()
        val loaded = ArrayList(
            (0 until raw.length()).map { index ->
                val json = raw.getJSONObject(index)
                // Entries written without approx read as false.
                LiveShare(json.getString("id"), json.getString("chat"), json.getLong("until"), json.optBoolean("approx"))
            }
        ).filterTo(ArrayList()) { it.until > now }
        shares.value = loaded
        return loaded
    }

    /** Writes the given shares back to storage and pushes them. */
    fun saveShares(items: ArrayList<LiveShare>) {
        // Uses the same keys that loadShares reads.
        val raw = JSONArray(items.map { JSONObject().put("id", it.id).put("chat", it.chat).put("until", it.until).put("approx", it.approx) }).toString()
        AppAccessor.database.putStringKv("live_shares", raw)
        shares.value = items
    }
}
