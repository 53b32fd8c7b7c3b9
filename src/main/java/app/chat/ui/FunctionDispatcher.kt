package app.chat.ui

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.backup.BackupUtils
import app.call.CallManager
import app.call.SdpNegotiation
import app.lock.SpeechController
import app.tasks.CrashKiller
import app.tasks.ReleaseInfo
import app.tasks.SftpConfig
import app.work.RunnableDispatcher
import com.jcraft.jsch.ChannelSftp
import com.evdezo.chat.App
import java.io.ByteArrayInputStream
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import org.json.JSONObject
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Projection

// Single-parameter lambdas, selected by kind and routed through one `invoke` switch.
@OptIn(InternalSerializationApi::class)
class FunctionDispatcher(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each kind casts target and p1 to fixed types. A mismatch throws ClassCastException, and any
     * unlisted kind returns a DisposableCleanup.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Stores p1 in the first slot of the one-element holder.
        0 -> { (target as Array<q1.t_2>)[0] = p1 as q1.t_2; Unit }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            (target as Function2<String, Any?, Any?>).invoke(p1 as String, null)
            Unit
        }
        // Returns the target and ignores p1. Kind 5 does the same.
        2 -> target as MapView
        // p1 is a latitude. The result is meters per pixel, narrowed to Float.
        3 -> (target as Projection).getMetersPerPixelAtLatitude(p1 as Double).toFloat()
        4 -> { z1.s_2.d(p1 as z1.j, "From 5.3.0 to ${(target as ReleaseInfo).name}"); Unit }
        5 -> target as b0.j
        6 -> {
            val view = p1 as TextureView
            val player = target as I2.G_2
            player.o0()
            player.d0()
            player.J0 = view
            if (view.surfaceTextureListener != null) {
                D2.b_2.P("ExoPlayerImpl", "Replacing existing SurfaceTextureListener.")
            }
            view.surfaceTextureListener = player.q0
            val surfaceTexture: SurfaceTexture? = if (view.isAvailable) view.surfaceTexture else null
            // With no texture available yet, the surface is cleared and the size is set to 0 x 0.
            if (surfaceTexture == null) {
                player.h0(null)
                player.a0(0, 0)
            } else {
                val surface = Surface(surfaceTexture)
                player.h0(surface)
                // Keeps the Surface created here alongside the one passed to h0.
                player.I0 = surface
                player.a0(view.width, view.height)
            }
            Unit
        }
        7 -> // A self-reference is printed as "(this Collection)".
            if (p1 === target) "(this Collection)" else p1.toString()
        8 -> { // Formats an entry as "key=value"; a self-reference is printed as "(this Map)".
            val e = p1 as Map.Entry<*, *>
            (if (e.key === target) "(this Map)" else e.key.toString()) + "=" + (if (e.value === target) "(this Map)" else e.value.toString())
        }
        9 -> { (target as V3.f_2).e0 = true; Unit }
        10 -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            builder.element("type", p7.G_2.b)
            builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + ((target as m7.c_2).b as kotlin.jvm.internal.e_2).b() + ">", n7.c_2.c, builder = LambdaDispatcher(21)))
            builder.annotations = emptyList()
            Unit
        }
        11 -> {
            (p1 as ClassSerialDescriptorBuilder).annotations = emptyList()
            Unit
        }
        12 -> {
            val index = p1 as Int
            val descriptor = target as SerialDescriptor
            // Produces "elementName: serialName" for the element at index p1.
            descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
        }
        13 -> {
            val p = p1 as String
            with((target as App).messenger) {
                loadPanicAssets(context)
                statusFlow.value = true
                // Installed before the thread starts, so its uncaught exceptions reach
                // CrashKiller.
                Thread.setDefaultUncaughtExceptionHandler(CrashKiller())
                Thread(RunnableDispatcher(this, 24, p)).start()
            }
            Unit
        }
        14 -> { // Uploads and removes a probe file to test the SFTP target.
            val ch = p1 as ChannelSftp
            val c = target as SftpConfig
            BackupUtils.ensureRemoteDir(ch, c.dir)
            // Trailing slashes are stripped, so "/backup/" and "/backup" both give
            // "/backup/.ra1-test".
            val probe = c.dir.trimEnd('/') + "/.ra1-test"
            ch.put(ByteArrayInputStream("ok".toByteArray()), probe)
            // On success no probe file remains. An exception from put or rm propagates to the
            // caller.
            ch.rm(probe)
            Unit
        }
        15 -> (target as List<*>).contains(p1 as String)
        16 -> {
            val json = p1 as JSONObject
            val s = target as CallManager
            // "on" is true for video or camera. "screen" follows cameraActive alone.
            json.put("on", s.videoOn.value || s.cameraActive.value)
            json.put("screen", s.cameraActive.value)
            Unit
        }
        // Masking keeps the byte in 0..255 before the modulo, so byte -1 picks index 255 % size.
        17 -> { val i = p1 as Int; SdpNegotiation.emojis[((target as ByteArray)[i].toInt() and 0xFF) % SdpNegotiation.emojis.size] }
        // Needs i*5+4 < size. For example, bytes 00 00 00 30 39 give 12345 and "12345", and a
        // value of 42 prints as "00042".
        18 -> { val i = p1 as Int; val d = (target as kotlin.jvm.internal.y).b as ByteArray
            // Five bytes starting at i*5, read big-endian, reduced to a five-digit code.
            val w = ((d[i*5].toLong() and 0xFF shl 32) or (d[i*5+1].toLong() and 0xFF shl 24) or (d[i*5+2].toLong() and 0xFF shl 16) or (d[i*5+3].toLong() and 0xFF shl 8) or (d[i*5+4].toLong() and 0xFF)) % 100_000
            "%05d".format(w)
        }
        else -> DisposableCleanup(target as SpeechController, 13)
    }
}
