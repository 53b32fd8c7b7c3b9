/*
 * Looks up getLocalLifecycleOwner by reflection and uses its result. If the method carries an a_2
 * annotation, any reflection step throws, or the result is not an r0_2, it uses
 * Z0_2(NoLifecycleOwnerProvider) instead.
 */
package app.compose.lifecycle

import D6.a_2
import H0.Z0_2
import H0.r0_2
import androidx.lifecycle.u_2

object LifecycleOwnerLocal {
    val lifecycleOwnerLocal: r0_2<u_2> =
        (runCatching {
            val clazz = u_2::class.java.classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val method = clazz.getMethod("getLocalLifecycleOwner")
            for (annotation in method.annotations) {
                if (annotation is a_2) return@runCatching null
            }
            method.invoke(null)
        }.getOrNull()) as? r0_2<u_2> ?: Z0_2(NoLifecycleOwnerProvider)
}
