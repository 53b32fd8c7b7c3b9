/*
 * Dispatches each accepted value to one of six actions chosen by kind, and each action casts
 * target and value to the types it needs. Kind 0 forwards a String field to a callback, kind 1
 * makes one call per map entry and kind 2 stores a Uri. Kind 3 handles a Surface carried by the
 * value, kind 4 calls target if it is present, and any other kind passes the value to target's b.
 */
package app.chat.ui

import android.net.Uri
import android.view.Surface

class SwitchConsumer(@JvmField val target: Any?, @JvmField val kind: Int) : e2.a_2 {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as m2.L_2
                (target as (String) -> Unit).invoke(result.a)
            }
            1 -> {
                val info = value as A.l_2
                for (entry in (target as Map<*, *>).entries) {
                    val key = entry.key as N.b_2
                    // The difference is negated when the key's g flag is set. Example: info.b of
                    // 10 and key.f of 4 give 6, or -6 when g is true.
                    var quality = info.b - key.f
                    if (key.g) {
                        quality = -quality
                    }
                    val idx = E.i_2.g(quality)
                    val encoder = entry.value as L.m_2
                    a5.V5.c(H2.S_2(encoder, idx, -1, 2))
                }
            }
            2 -> (target as R.A_2).I = value as Uri?
            3 -> {
                val frame = value as A.k_2
                val videoEncoder = target as L.g_2
                frame.b.hashCode()
                A.e_2.c(3, "VideoEncoderSession")
                val pending = videoEncoder.r as Surface?
                val surface = frame.b
                // The surfaces are compared by identity. A match with the stored r clears r, calls
                // h0's b with a0 and then calls a(); any other surface is released here.
                if (surface === pending) {
                    videoEncoder.r = null
                    (videoEncoder.h0 as S1.i_2).b(videoEncoder.a0 as Y.C_2?)
                    videoEncoder.a()
                } else {
                    surface.release()
                }
            }
            4 -> {
                // The cast fails for a non-null value of another type. A null target skips the
                // call to b.
                value as A.k_2?
                A.e_2.c(3, "SurfaceViewImpl")
                (target as C.U_2?)?.b()
            }
            else -> (target as S1.i_2).b(value as A.k_2?)
        }
    }
}
