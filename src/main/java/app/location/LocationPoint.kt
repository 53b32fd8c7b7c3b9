package app.location

import org.json.JSONObject

/** A single published location fix plus the live window it belongs to. */
data class LocationPoint(
    @JvmField val latitude: Double, @JvmField val longitude: Double, val accuracy: Float,
    val timestamp: Long, val until: Long = 0, val approximate: Boolean = false, val ended: Boolean = false
) {
    /**
     * An until of 0, the default, means no live window.
     */
    val hasUntil: Boolean get() = until > 0

    /** Ended, or its live window has passed. */
    val isOver: Boolean get() = ended || until in 1..System.currentTimeMillis()

    override fun toString(): String {
        return "Point(lat=$latitude, lon=$longitude, acc=$accuracy, at=$timestamp, until=$until, approx=$approximate, end=$ended)"
    }

    fun toJson(): JSONObject {
        // An ended point serialises as the end marker only, without coordinates.
        return if (ended) LocationHelper.endMarkerJson() else JSONObject().put("loc", true).put("lat", latitude)
            .put("lon", longitude).put("acc", accuracy).put("at", timestamp).put("until", until).put("approx", approximate)
    }
}
