// Left out of the build (README): the branches of ImageDecodeTask that are decompiled copies of
// library code, moved here as they were. No app code builds an ImageDecodeTask with these kinds.
// 4, 5 and 8: GUESS library (trivial); 6: coil's BitmapFactoryDecoder.decode; 7: coil-gif's
// GifDecoder.decode; 9, 10, 13 and 14: libsignal's internal lambdas (DonationPermit*,
// CertificateVerifier, CalledFromNative); 11 and 12: kotlinx.serialization's PolymorphicSerializer
// descriptor and its hashCode.
package app.chat.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import animation.GifMovieDrawable
import app.backup.SerialDescriptors
import checks.ParameterChecks
import decoding.BitmapDecoder
import decoding.DecodeResult
import decoding.DecodeUtils
import decoding.DelayFixingSource
import decoding.ErrorCapturingSource
import decoding.ExifOrientation
import decoding.ExifPolicy
import decoding.ExifSourceStream
import decoding.ExifSupport
import decoding.MovieDecoder
import decoding.ResourceMetadata
import descriptors.BuiltDescriptor
import descriptors.ClassBoundDescriptor
import descriptors.Descriptor
import descriptors.DescriptorKind
import descriptorutils.DescriptorHashing
import drawing.OpacityMode
import exif.ExifReader
import functions.Callback
import imageloader.LoaderHost
import io.Buffers
import io.ByteSource
import io.SourceInputStream
import java.lang.reflect.Constructor
import java.security.KeyStore
import kotlin.math.max
import kotlin.math.min
import numbers.Rounding
import org.rustls.platformverifier.CertificateVerifier
import org.signal.libsignal.internal.CalledFromNative
import org.signal.libsignal.zkgroup.donation.DonationPermitRequest
import org.signal.libsignal.zkgroup.donation.DonationPermitResponse
import reflection.ClassToken
import serializers.PolySerializer
import sizing.ScaleMode
import sizing.TargetSize
import units.Dimensions

class ImageDecodeTask(val payload: Any?, val kind: Int) : Callback<Any?> {

    override fun compute(): Any? {
        return when (kind) {
            4 -> (payload as Array<*>).iterator()
            5 -> (payload as LoaderHost).lazyDefaults.value
            // Decodes a still image in three passes over one buffered source: bounds, EXIF
            // orientation, then pixels. The first two read through peek(), so the final pass still
            // starts at the first byte.
            6 -> {
                val options = BitmapFactory.Options()
                val request = payload as BitmapDecoder
                val rawSource = request.source.source()
                // The wrapper records any exception the raw source raises during a pass. It is
                // rethrown after each pass so that a read failure is reported as itself rather
                // than as a failed decode.
                val wrapper = ErrorCapturingSource(rawSource)
                val source = Buffers.buffer(wrapper)
                // With inJustDecodeBounds only outWidth, outHeight, outMimeType and outConfig are
                // filled in; no pixels are allocated.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(SourceInputStream(source.peek(), 1), null, options)
                wrapper.exception?.let { throw it }

                options.inJustDecodeBounds = false
                val paint = DecodeUtils.paint
                val outMimeType = options.outMimeType

                // RESPECT_SUPPORTED reads orientation only for MIME types in
                // ExifSupport.mimeTypes, and never when the type is unknown (null).
                val readOrientation = when (request.exifPolicy) {
                    ExifPolicy.IGNORE -> false
                    ExifPolicy.RESPECT_SUPPORTED -> outMimeType != null && outMimeType in ExifSupport.mimeTypes
                    ExifPolicy.RESPECT_ALL -> true
                }
                val exifOrientationComputation = if (readOrientation) {
                    val decoder = SourceInputStream(source.peek(), 1)
                    val exifStream = ExifSourceStream(decoder)
                    val reader = ExifReader(exifStream)
                    // EXIF orientation values 2, 4, 5 and 7 are mirrored. Combined with the
                    // rotations below, 7 means mirror then 90 degrees. Any other value gives no
                    // flip and 0 degrees.
                    val flipH = reader.getIntAttribute(1, "Orientation").let { it == 2 || it == 7 || it == 4 || it == 5
                    }
                    val rotation = when (reader.getIntAttribute(1, "Orientation")) {
                        6, 7 -> 90
                        3, 4 -> 180
                        8, 5 -> 270
                        else -> 0
                    }
                    ExifOrientation(rotation, flipH)
                } else {
                    ExifOrientation.NONE
                }
                wrapper.exception?.let { throw it }
                options.inMutable = false


                val settings = request.options
                settings.colorSpace?.let {
                    options.inPreferredColorSpace = it
                }
                options.inPremultiplied = settings.premultiplied

                // Flipping or rotating draws into a new bitmap, so a missing or hardware config
                // falls back to ARGB_8888.
                val config: Bitmap.Config? = settings.config
                var safeConfig: Bitmap.Config? = if (exifOrientationComputation.isFlipped || exifOrientationComputation.rotationDegrees > 0) {
                    when (config) {
                        null, Bitmap.Config.HARDWARE -> Bitmap.Config.ARGB_8888
                        else -> config
                    }
                } else {
                    config
                }

                // JPEGs have no alpha, so RGB_565 is used when the options allow it.
                if (outMimeType == "image/jpeg" && settings.allowRgb565 && safeConfig == Bitmap.Config.ARGB_8888) {
                    safeConfig = Bitmap.Config.RGB_565
                }

                // Keep RGBA_F16 for images that decode to it, unless a hardware bitmap was requested.
                options.inPreferredConfig = when {
                    options.outConfig == Bitmap.Config.RGBA_F16 && safeConfig != Bitmap.Config.HARDWARE -> {
                        Bitmap.Config.RGBA_F16
                    }

                    else -> safeConfig
                }


                // Resources requested at their original size are scaled by their density instead of sampled.
                val mime = request.source.metadata()
                val scale = settings.size

                if (mime is ResourceMetadata && scale == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    // BitmapFactory scales by inTargetDensity / inDensity, so a 160 dpi resource
                    // on a 480 dpi display decodes three times larger on each side.
                    options.inDensity = mime.density
                    options.inTargetDensity = settings.context.resources.displayMetrics.densityDpi
                } else {
                    val srcWidth = options.outWidth
                    val srcHeight = options.outHeight

                    if (srcWidth <= 0 || srcHeight <= 0) {
                        // If an image's dimensions are undefined, disable inSampleSize and inScaled.
                        options.inSampleSize = 1
                        options.inScaled = false
                    } else {
                        // Swap the source dimensions when the image is rotated by 90 or 270 degrees.
                        val rotatedSrcWidth = if (exifOrientationComputation.rotationDegrees in intArrayOf(90, 270)) {
                            srcHeight
                        } else {
                            srcWidth
                        }
                        val rotatedSrcHeight = if (exifOrientationComputation.rotationDegrees in intArrayOf(90, 270)) {
                            srcWidth
                        } else {
                            srcHeight
                        }

                        // The original size keeps the source dimensions; otherwise the requested size is used.
                        val dstWidth = if (scale == TargetSize.ORIGINAL) {
                            rotatedSrcWidth
                        } else {
                            Dimensions.toPixels(scale.width, settings.scale)
                        }
                        val dstHeight = if (scale == TargetSize.ORIGINAL) {
                            rotatedSrcHeight
                        } else {
                            Dimensions.toPixels(scale.height, settings.scale)
                        }

                        // Calculate the ideal sample size.
                        val widthFactor = Integer.highestOneBit((rotatedSrcWidth / dstWidth).toInt())
                        val heightFactor = Integer.highestOneBit((rotatedSrcHeight / dstHeight).toInt())
                        val sampleSize = when (settings.scale) {
                            ScaleMode.FILL -> min(widthFactor, heightFactor)
                            ScaleMode.FIT -> max(widthFactor, heightFactor)
                        }
                        // A target larger than the source gives a quotient of 0, and
                        // highestOneBit(0) = 0, so the sample size is raised to 1.
                        options.inSampleSize = if (sampleSize >= 1) sampleSize else 1

                        // The remaining scale after sampling is applied through inDensity/inTargetDensity.
                        val widthScale = dstWidth / (rotatedSrcWidth / options.inSampleSize.toDouble())
                        val heightScale = dstHeight / (rotatedSrcHeight / options.inSampleSize.toDouble())
                        val scaleFactor = when (settings.scale) {
                            ScaleMode.FILL -> max(widthScale, heightScale)
                            ScaleMode.FIT -> min(widthScale, heightScale)
                        }
                        // With noUpscale, an image smaller than the target keeps its size. A
                        // factor of exactly 1.0 leaves inScaled false and the densities unset.
                        val scale = if (settings.noUpscale) scaleFactor.coerceAtMost(1.0) else scaleFactor

                        // Densities near Int.MAX_VALUE keep the ratio precise after rounding to
                        // Int; only inTargetDensity / inDensity affects the result.
                        options.inScaled = scale != 1.0
                        if (options.inScaled) {
                            if (scale > 1.0) {
                                // Upscale by lowering the source density.
                                options.inDensity = Rounding.round(Integer.MAX_VALUE / scale)
                                options.inTargetDensity = Integer.MAX_VALUE
                            } else {
                                // Downscale by lowering the target density.
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = Rounding.round(Int.MAX_VALUE * scale)
                            }
                        }
                    }
                }
                // The final pass consumes the buffered source from its start, and use closes it
                // even when decoding throws.
                val result = source.use { BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options) }
                // Checked before the null test so that a captured source failure takes precedence
                // over the generic null-bitmap message.
                wrapper.exception?.let { throw it }
                if (result == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }

                // Matching the display density lets the BitmapDrawable below draw the bitmap at
                // its pixel size without density rescaling.
                result.setDensity(settings.context.resources.displayMetrics.densityDpi)

                val output = if (exifOrientationComputation.isFlipped || exifOrientationComputation.rotationDegrees > 0) {
                    val matrix = Matrix()
                    val cx = result.width / 2f
                    val cy = result.height / 2f

                    if (exifOrientationComputation.isFlipped) {
                        // Mirroring is applied before rotation, both about the bitmap centre.
                        matrix.postScale(-1f, 1f, cx, cy)
                    }
                    if (exifOrientationComputation.rotationDegrees > 0) {
                        matrix.postRotate(exifOrientationComputation.rotationDegrees.toFloat(), cx, cy)
                    }

                    // Rotating a non-square bitmap about its centre moves its bounds off the
                    // origin. For example, 400x200 turned 90 degrees maps to left 100, top -100,
                    // so it is shifted by (-100, 100) into a 200x400 bitmap.
                    val outRect = RectF(0f, 0f, result.width.toFloat(), result.height.toFloat())
                    matrix.mapRect(outRect)

                    if (outRect.left != 0f || outRect.top != 0f) {
                        matrix.postTranslate(-outRect.left, -outRect.top)
                    }

                    val rotatedOutputBitmap = if (exifOrientationComputation.rotationDegrees in intArrayOf(90, 270)) {
                        // result.config can be null, in which case ARGB_8888 is used.
                        Bitmap.createBitmap(result.height, result.width, result.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(result.width, result.height, result.config ?: Bitmap.Config.ARGB_8888)
                    }

                    val canvas = Canvas(rotatedOutputBitmap)
                    canvas.drawBitmap(result, matrix, paint)
                    // The oriented copy replaces the decoded bitmap, which is recycled and must
                    // not be used afterwards.
                    result.recycle()
                    rotatedOutputBitmap
                } else {
                    result
                }

                val drawable = BitmapDrawable(settings.context.resources, output)
                // True whenever sampling or density scaling was applied to the decode.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodeResult(drawable, isSampled)
            }

            7 -> {
                val request = payload as MovieDecoder
                val source: ByteSource = if (request.fixFrameDelay) {
                    Buffers.buffer(DelayFixingSource(request.source.source()))
                } else {
                    request.source.source()
                }

                val movie = source.use { Movie.decodeStream(it.inputStream()) }
                // A null Movie, or one with a non-positive width or height, is treated as a decode
                // failure.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }

                val options = request.options
                // An opaque movie with allowRgb565 gets RGB_565 even when HARDWARE was requested.
                // Otherwise HARDWARE is replaced by ARGB_8888, so GifMovieDrawable never receives
                // a hardware config.
                val config = when {
                    movie.isOpaque && options.allowRgb565 -> Bitmap.Config.RGB_565
                    options.config == Bitmap.Config.HARDWARE -> Bitmap.Config.ARGB_8888
                    else -> options.config
                }

                val scale = options.scale
                val drawable = GifMovieDrawable(movie, config, scale)

                val parameters = options.parameters
                ParameterChecks.verify(parameters.values["coil#repeat_count"])
                drawable.repeatCount = -1
                ParameterChecks.verify(parameters.values["coil#animation_start_callback"])
                ParameterChecks.verify(parameters.values["coil#animation_end_callback"])
                ParameterChecks.verify(parameters.values["coil#animated_transformation"])
                drawable.animatedTransformation = null
                drawable.opacityMode = OpacityMode.UNCHANGED
                drawable.hasTransformation = false
                drawable.invalidateSelf()

                DecodeResult(drawable, false)
            }

            8 -> payload
            9 -> DonationPermitRequest.a(payload as DonationPermitRequest)
            10 -> DonationPermitResponse.a(payload as DonationPermitResponse)
            11 -> {
                val serializer = payload as PolySerializer

                val typeParameters = emptyArray<Descriptor>()
                // Builds a polymorphic descriptor named "kotlinx.serialization.Polymorphic" with
                // no type parameters and binds it to the serializer's base class.
                ClassBoundDescriptor(
                    SerialDescriptors.build(
                        "kotlinx.serialization.Polymorphic",
                        DescriptorKind.POLYMORPHIC,
                        typeParameters,
                        DescriptorBuilderLambda(serializer, 10)
                    ),
                    serializer.baseClass as ClassToken
                )
            }

            12 -> {
                val original = payload as BuiltDescriptor
                DescriptorHashing.hashCodeOf(original, original.typeParameters)
            }

            13 -> CertificateVerifier.a(payload as KeyStore)
            14 -> CalledFromNative.Enforcement.a(payload as Constructor<*>)
            else -> Unit
        }
    }
}
