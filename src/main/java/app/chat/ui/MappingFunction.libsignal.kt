// Left out of the build (README): the branches of MappingFunction that are decompiled copies of
// library code, moved here as they were: 20, a safe cast to a class still under R8's name, and 22 on,
// libsignal's native-call checks (CalledFromNative.Enforcement, NativeNice), which the libsignal-client
// jar the build uses does not hold. No app code builds a MappingFunction with these variants.
package app.chat.ui

import app.coroutine.u_2
import org.signal.libsignal.internal.CalledFromNative
import org.signal.libsignal.internal.NativeNice

class MappingFunction(val variant: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            // Safe cast: any other type yields null instead of throwing.
            20 -> arg as? u_2
            22 -> CalledFromNative.Enforcement.Companion.d(arg as Class<*>)
            23 -> CalledFromNative.Enforcement.Companion.c(arg as Class<*>)
            24 -> CalledFromNative.Enforcement.Companion.g(arg as Class<*>)
            25 -> CalledFromNative.Enforcement.Companion.f(arg as Class<*>)
            26 -> NativeNice.u(arg)
            27 -> NativeNice.a(arg)
            28 -> NativeNice.c(arg)
            else -> NativeNice.r(arg as Array<Any?>)
        }
    }
}
