/*
 * Implements several callback interfaces in one class, and kind chooses the behaviour in the
 * methods that switch on it. onError is the map snapshot error callback, and it updates
 * AppStateHolder. e backs a request with an off-screen Surface, and f returns a one-element array
 * chosen by kind.
 */
package app.chat.ui

import android.graphics.SurfaceTexture
import android.view.Surface
import app.location.AppStateHolder
import org.maplibre.android.snapshotter.MapSnapshotter

/** Small shared callback; [kind] selects which behaviour the implemented callbacks have. */
class ListenerCall(val kind: Int) : MapSnapshotter.ErrorHandler, V2.q_2, A.V, H1.I_2, H2.F_2, i5.e_2, D2.o_2, D2.p_2 {

    /**
     * Sets kind to 24 whatever collector is passed. The argument is not stored.
     */
    constructor(collector: J2.a_2) : this(24)

    /**
     * Sets kind to 28. Neither argument is stored.
     */
    constructor(collector: J2.a_2, flags: Int) : this(28)

    override fun a(value: A2.p0_2) {}

    override fun apply(o: Any?): Any = J2.e_2(o as D2.z_2)

    override fun c(source: B1.g_2): H1.G_2 = H1.G_2(source, H1.r_2.a)

    /**
     * Kind 1 uses first.h(second). Any other kind, including 0, uses second.a(first.c()).
     */
    fun matches(first: Z0.d_2, second: Z0.d_2): Boolean {
        when (kind) {
            1 -> return first.h(second)
            else -> return second.a(first.c())
        }
    }

    override fun e(request: A.l0_2) {
        // The texture is sized from request.b and then detached from the GL context, so the
        // Surface built on it is not bound to whichever context was current.
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.b.width, request.b.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        request.b(surface, a5.c6_2.a(), H.d_2(surface, 0, texture))
    }

    /**
     * Example: kind 7 builds one B3.J from the shared config, an adjuster made with 0L and a
     * reader factory. Kinds 3 to 6 return one fixed element each, and every other kind returns
     * C3.d_2.
     */
    override fun f(): Array<V2.n_2> {
        when (kind) {
            3 -> return arrayOf<V2.n_2>(B3.a_2())
            4 -> return arrayOf<V2.n_2>(B3.c_2())
            5 -> return arrayOf<V2.n_2>(B3.d_2())
            6 -> return arrayOf<V2.n_2>(B3.C_2())
            7 -> {
                val config = s3.j.W
                val adjuster = D2.C_2(0L)
                val formats = j5.q0_2.Y
                val readerFactory = B3.f_2(formats)
                return arrayOf<V2.n_2>(B3.J(1, config, adjuster, readerFactory))
            }
            else -> return arrayOf<V2.n_2>(C3.d_2())
        }
    }

    override fun g(o: Any?, flags: A2.u_2) {
        o as J2.j
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // Kind 13 hands the player an I2.n_2 that wraps a timeout cause.
            13 -> {
                val player = o as A2.a0_2
                val cause = D6.d_2("Player release timed out.")
                player.F(I2.n_2(2, cause, 1003))
                return
            }
            14 -> {
                o as A2.a0_2
                return
            }
            15 -> {
                o as J2.j
                return
            }
            16 -> {
                o as J2.j
                return
            }
            17 -> {
                o as J2.j
                return
            }
            18 -> {
                o as J2.j
                return
            }
            20 -> {
                o as J2.j
                return
            }
            21 -> {
                o as J2.j
                return
            }
            22 -> {
                o as J2.j
                return
            }
            23 -> {
                o as J2.j
                return
            }
            24 -> {
                o as J2.j
                return
            }
            25 -> {
                o as J2.j
                return
            }
            26 -> {
                o as J2.j
                return
            }
            27 -> {
                o as J2.j
                return
            }
            else -> {
                o as J2.j
                return
            }
        }
    }

    /**
     * The error text is ignored. The flow's j is called with null and false, and updatedAt is set
     * to the current epoch milliseconds.
     */
    override fun onError(it: String) {
        AppStateHolder.flow.j(null, false)
        AppStateHolder.updatedAt = System.currentTimeMillis()
    }

    companion object {
        /**
         * Kind 0 reaches the else branch in matches, f and invoke.
         */
        const val DEFAULT_KIND = 0
    }
}
