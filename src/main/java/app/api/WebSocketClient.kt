package app.api

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * The app's one socket to the server: <base>/v1/ws, authenticated like the HTTP calls (wire in
 * ApiService). While wanted it reconnects after a drop, waiting 1 s, then twice as long each time
 * up to 30 s. [onOpen] runs after each connect; every JSON frame goes to [onFrame].
 */
class WebSocketClient(
    private val scope: CoroutineScope,
    private val onOpen: suspend () -> Unit,
    private val onFrame: (JSONObject) -> Unit,
) {
    private val wanted = MutableStateFlow(false)
    private val open = MutableStateFlow(false)
    val enabledState: StateFlow<Boolean> = wanted
    val connected: StateFlow<Boolean> = open

    private val http by lazy { ApiService.client.newBuilder().pingInterval(25, TimeUnit.SECONDS).build() }
    private var socket: WebSocket? = null
    private var retry: Job? = null
    private var pause = 1000L

    fun connect() {
        wanted.value = true
        ensureConnected()
    }

    fun start() = connect()

    @Synchronized fun ensureConnected() {
        if (!wanted.value || socket != null) return
        retry?.cancel()
        socket = http.newWebSocket(ApiService.newAuthRequest("/v1/ws").build(), Listener())
    }

    @Synchronized fun stop() {
        wanted.value = false
        retry?.cancel()
        socket?.close(1000, null)
        socket = null
        open.value = false
    }

    /** Drops the current socket, if any, and connects again at once. */
    @Synchronized fun reconnect() {
        socket?.cancel()
        socket = null
        open.value = false
        pause = 1000L
        ensureConnected()
    }

    fun isOnline() = open.value

    /** True when the frame was queued on an open socket. */
    fun send(json: JSONObject): Boolean = open.value && socket?.send(json.toString()) == true

    @Synchronized private fun dropped(webSocket: WebSocket, moved: Boolean) {
        if (webSocket !== socket) return
        socket = null
        open.value = false
        if (moved) {
            wanted.value = false
            ApiService.callback?.invoke()
        }
        if (!wanted.value) return
        val wait = pause
        pause = (pause * 2).coerceAtMost(30_000L)
        retry = scope.launch {
            delay(wait)
            ensureConnected()
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@WebSocketClient) {
                if (webSocket !== socket) return
                pause = 1000L
                open.value = true
            }
            scope.launch { this@WebSocketClient.onOpen() }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            // A frame whose handling fails stays unacknowledged, so the server sends it again on the next connect.
            runCatching { onFrame(JSONObject(text)) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            dropped(webSocket, false)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
            dropped(webSocket, response?.code == 410)
    }
}
