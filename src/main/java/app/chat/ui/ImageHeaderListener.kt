/*
 * An `ImageDecoder` header callback that switches the decoder to the software allocator before
 * pixels are decoded, for every `kind` value.
 */
package app.chat.ui

import android.graphics.ImageDecoder

class ImageHeaderListener(val kind: Int) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        when (kind) {
        0 -> ImageApiHelpers.useSoftwareAllocator(decoder)
        else -> ImageApiHelpers.useSoftwareAllocator(decoder)
        }
    }
}
