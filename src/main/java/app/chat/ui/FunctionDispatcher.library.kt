// Left out of the build (README): the branches of FunctionDispatcher that are decompiled copies of
// library code, moved here as they were. No app code builds a FunctionDispatcher with these kinds.
// 0: GUESS Compose ui (a LayoutCoordinates slot); 6: media3's ExoPlayerImpl.setVideoTextureView;
// 7 and 8: kotlin's AbstractCollection and AbstractMap toString lambdas; 9: GUESS library;
// 10, 11 and 12: kotlinx.serialization's PolymorphicSerializer descriptor builder and the
// SerialDescriptor toString lambda.
package app.chat.ui

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
class FunctionDispatcher(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Stores p1 in the first slot of the one-element holder.
        0 -> { (target as Array<q1.t_2>)[0] = p1 as q1.t_2; Unit }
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
        else -> Unit
    }
}
