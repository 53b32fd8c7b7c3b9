/*
 * Packs many unrelated one-argument callbacks into one Function1: the constructor fixes a captured
 * target and a kind number, and each invoke casts the target and argument to the types that kind
 * expects. Kinds 2 and 5 just hand back the target, kind 3 converts a latitude into meters per
 * pixel, and others write JSON, semantics or SFTP probe files. A kind paired with the wrong target
 * type fails with ClassCastException only when invoked, and any kind not listed falls through to
 * building a DisposableCleanup.
 */
package app.chat.ui

import androidx.camera.view.PreviewView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.backup.BackupUtils
import app.call.CallManager
import app.call.emojis
import app.lock.SpeechController
import app.tasks.CrashKiller
import app.tasks.ReleaseInfo
import app.tasks.SftpConfig
import app.work.RunnableDispatcher
import com.jcraft.jsch.ChannelSftp
import com.evdezo.chat.App
import java.io.ByteArrayInputStream
import org.json.JSONObject
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Projection

// Single-parameter lambdas, selected by kind and routed through one `invoke` switch.
class FunctionDispatcher(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> {
            @Suppress("UNCHECKED_CAST")
            (target as Function2<String, Any?, Any?>).invoke(p1 as String, null)
            Unit
        }
        2 -> target as MapView
        3 -> (target as Projection).getMetersPerPixelAtLatitude(p1 as Double).toFloat()
        4 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "From 5.3.0 to ${(target as ReleaseInfo).name}"; Unit }
        5 -> target as PreviewView
        13 -> {
            val p = p1 as String
            with((target as App).messenger) {
                loadPanicAssets(context)
                statusFlow.value = true
                // The default handler is installed before the background thread is started, after
                // the assets are loaded and the status flag is set.
                Thread.setDefaultUncaughtExceptionHandler(CrashKiller())
                Thread(RunnableDispatcher(this, 24, p)).start()
            }
            Unit
        }
        14 -> { // Uploads and removes a probe file to test the SFTP target.
            val ch = p1 as ChannelSftp
            val c = target as SftpConfig
            BackupUtils.ensureRemoteDir(ch, c.dir)
            // An empty dir puts the probe in the SFTP working directory; otherwise trailing
            // slashes are stripped, so "a/b/" gives "a/b/.ra1-test".
            val probe = (if (c.dir.isEmpty()) "" else c.dir.trimEnd('/') + "/") + ".ra1-test"
            ch.put(ByteArrayInputStream("ok".toByteArray()), probe)
            // Put and rm throw SftpException on failure, which propagates out of invoke; on
            // success the probe is removed again.
            ch.rm(probe)
            Unit
        }
        15 -> (target as List<*>).contains(p1 as String)
        16 -> {
            val json = p1 as JSONObject
            val s = target as CallManager
            // "on" is true when either video or the camera is active, while "screen" mirrors only
            // cameraActive.
            json.put("on", s.videoOn.value || s.cameraActive.value)
            json.put("screen", s.cameraActive.value)
            Unit
        }
        // Masking with 0xFF turns a signed byte into 0..255 before the modulo, so byte -1 becomes
        // 255 and, with 64 emojis, index 63.
        17 -> { val i = p1 as Int; emojis[((target as ByteArray)[i].toInt() and 0xFF) % emojis.size] }
        18 -> { val i = p1 as Int; val d = (target as kotlin.jvm.internal.Ref.ObjectRef<*>).element as ByteArray
            // Five bytes starting at i*5, read big-endian, reduced to a five-digit code.
            val w = ((d[i*5].toLong() and 0xFF shl 32) or (d[i*5+1].toLong() and 0xFF shl 24) or (d[i*5+2].toLong() and 0xFF shl 16) or (d[i*5+3].toLong() and 0xFF shl 8) or (d[i*5+4].toLong() and 0xFF)) % 100_000
            "%05d".format(w)
        }
        else -> DisposableCleanup(target as SpeechController, 13)
    }
}
