// Left out of the build (README): the branches of BackgroundTask that are decompiled copies of
// library code, moved here as they were. No app code builds a BackgroundTask with these actions.
// 15: coil-gif's ImageDecoderDecoder decode; 16 and 17: kotlinx.serialization's EnumSerializer and
// ObjectSerializer descriptor initializers (17 with its constructor).
package app.chat.ui

import android.graphics.ImageDecoder
import coil.decode.FrameDelayRewritingSource
import coil.decode.GIF_HEADER_87A
import coil.decode.GIF_HEADER_89A
import coil.decode.ImageDecoderDecoder
import coil.decode.ImageSource
import coil.decode.SourceImageSource
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import okio.buffer

class BackgroundTask(private val first: Any?, private val action: Int, private val second: Any?) : () -> Any? {

    /**
     * Secondary form for action 17: first is the serial name, second the object serializer.
     */
    constructor(serializer: ObjectSerializer<*>) : this("kotlin.Unit", 17, serializer)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (action) {
            15 -> {
                val isSampled = second as Ref.BooleanRef
                // Captures the platform decoder from the header listener so the finally block can
                // close it even when decoding throws.
                val imageDecoder = Ref.ObjectRef<ImageDecoder?>()
                val decoder = first as ImageDecoderDecoder
                var source: ImageSource = decoder.source
                // Only GIFs are rewritten, and only when the minimum frame delay is enforced;
                // other formats pass through unchanged.
                if (decoder.enforceMinimumFrameDelay) {
                    val bufferedSource = source.source()
                    // GIFs are wrapped so their frame delays are rewritten while reading.
                    if (bufferedSource.rangeEquals(0L, GIF_HEADER_89A) || bufferedSource.rangeEquals(0L, GIF_HEADER_87A)) {
                        val rewritten = FrameDelayRewritingSource(source.source()).buffer()
                        val context = decoder.options.context
                        source = SourceImageSource(rewritten, { context.cacheDir }, null)
                    }
                }
                try {
                    return ImageDecoder.decodeDrawable(decoder.toImageDecoderSource(source)) { decoderInstance, _, _ ->
                        imageDecoder.element = decoderInstance
                    }
                } finally {
                    // Runs whether decoding returns or throws; the decoder closes before the
                    // source.
                    imageDecoder.element?.close()
                    source.close()
                }
            }
            16 -> {
                val serializer = first as EnumSerializer<*>
                val values = serializer.values
                // One element per enum constant, named by its name, in the order of values.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(second as String, values.size)
                for (value in values) {
                    descriptor.addElement(value.name)
                }
                return descriptor
            }
            17 -> {
                val serializer = second as ObjectSerializer<*>
                // The descriptor carries the serializer's annotations under the name given as
                // first.
                return buildSerialDescriptor(first as String, StructureKind.OBJECT) {
                    annotations = serializer._annotations
                }
            }
        }
        return Unit
    }
}
