package app.location

import android.content.Context
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.android.MapLibre

/**
 * The offline map's state: whether the server's map answers ([stateFlow], null until checked, false after a
 * failed load too, at [lastFailTime]), and the style that draws it.
 */
object AppStateHolder {
    @JvmField val stateFlow = MutableStateFlow<Boolean?>(null)
    @JvmField var lastFailTime = 0L

    /** Sets the map library up once, before a map, a snapshot or the offline cache is used. */
    fun init(context: Context) {
        MapLibre.getInstance(context.applicationContext)
    }

    /** Checks the server's map (PmTilesCheck) and tells [stateFlow]. */
    suspend fun refresh() {
        stateFlow.value = PmTilesCheck().check()
    }

    /** The map's style: a background and the server's PMTiles map as raster tiles. */
    fun styleJson(context: Context): String {
        val source = JSONObject().put("type", "raster").put("tileSize", 256)
            .put("url", "pmtiles://" + ApiService.baseUrl() + "/v1/map/india")
        val layers = JSONArray()
            .put(JSONObject().put("id", "background").put("type", "background").put("paint", JSONObject().put("background-color", "#0E1116")))
            .put(JSONObject().put("id", "map").put("type", "raster").put("source", "map"))
        return JSONObject().put("version", 8).put("name", context.packageName)
            .put("sources", JSONObject().put("map", source)).put("layers", layers).toString()
    }
}
