// Out of the build: the library branches of CallUiDispatcher, moved here as they were, with the
// supertypes and imports they use. R8 merged them into the app's dispatcher: libsignal's Native
// lambdas (apply(long), accept(long)), media3's Cue bundling and extractor factories (apply(Object),
// e(), f()), Compose ui-graphics' sRGB transfer functions (d()), an identity easing (c(float)) and
// WebRTC's EglThread release monitor. No app code constructs the ids they serve.

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import java.io.ByteArrayOutputStream
import java.util.Objects
import org.signal.libsignal.internal.FilterExceptions
import org.signal.libsignal.internal.Native
import org.signal.libsignal.protocol.state.SignedPreKeyRecord
import org.webrtc.EglThread
    FilterExceptions.ThrowingLongFunction<Any?>,
    FilterExceptions.ThrowingLongConsumer,
    V2.q_2,
    b1.i_2,
    i0.z_2,
    EglThread.ReleaseMonitor,
    i5.e_2,
    /**
     * This constructor always gives id 11.
     */
    constructor(source: b0.j) : this(11)

    /**
     * Id 1 and every id not listed fall through to SgxClientState_InitialRequest.
     */
    override fun apply(value: Long): Any? =
        when (id) {
            0 -> Native.SessionRecord_Serialize(value)
            2 -> Native.SessionRecord_GetSessionVersion(value)
            3 -> Native.SessionRecord_GetLocalRegistrationId(value)
            4 -> Native.SignedPreKeyRecord_GetSerialized(value)
            5 -> Native.SignedPreKeyRecord_GetId(value)
            6 -> SignedPreKeyRecord.p(value)
            7 -> Native.SignedPreKeyRecord_GetTimestamp(value)
            8 -> Native.SignedPreKeyRecord_GetSignature(value)
            else -> Native.SgxClientState_InitialRequest(value)
        }

    /**
     * Ids other than 20, 23 and 24 go to the else branch, which expects an s3.a_2.
     */
    override fun apply(o: Any?): Any? {
        when (id) {
            // Id 20 passes the value through and throws ClassCastException if it is not a p3.p_2.
            20 -> return o as p3.p_2
            23 -> {
                // Rebuilds a cue from its bundle; absent values fall back to the "unset" markers.
                val bundle = o as Bundle
                var text: CharSequence? = bundle.getCharSequence(C2.b_2.r)
                if (text != null) {
                    val spans = bundle.getParcelableArrayList<Bundle>(C2.b_2.s)
                    if (spans != null) {
                        val string = SpannableString.valueOf(text)
                        text = string
                        for (spanBundle in spans) {
                            val start = spanBundle.getInt(C2.d_2.a)
                            val end = spanBundle.getInt(C2.d_2.b)
                            val flags = spanBundle.getInt(C2.d_2.c)
                            // A missing type reads as -1, which matches no case below, so that
                            // span is skipped.
                            val spanType = spanBundle.getInt(C2.d_2.d, -1)
                            val spanData = spanBundle.getBundle(C2.d_2.e)
                            // span type codes match the ones written in case 24
                            when (spanType) {
                                // Types 1 and 2 need their data bundle; a missing one throws here.
                                1 -> string.setSpan(
                                    C2.f_2(
                                        Objects.requireNonNull(spanData!!.getString(C2.f_2.c)),
                                        spanData.getInt(C2.f_2.d)
                                    ),
                                    start, end, flags
                                )
                                2 -> string.setSpan(
                                    C2.g_2(
                                        spanData!!.getInt(C2.g_2.d),
                                        spanData.getInt(C2.g_2.e),
                                        spanData.getInt(C2.g_2.f)
                                    ),
                                    start, end, flags
                                )
                                3 -> string.setSpan(C2.e_2(), start, end, flags)
                            }
                        }
                    }
                }
                val alignment = bundle.getSerializable(C2.b_2.t) as Layout.Alignment?
                val multiRowAlignment = bundle.getSerializable(C2.b_2.u) as Layout.Alignment?
                var bitmap = bundle.getParcelable<Bitmap>(C2.b_2.v)
                // A parcelled bitmap wins; the PNG bytes written by case 24 are used only when
                // none is present, and undecodable bytes give a null bitmap.
                if (bitmap == null) {
                    val byteArray = bundle.getByteArray(C2.b_2.w)
                    bitmap = if (byteArray != null) {
                        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    } else {
                        null
                    }
                }
                val lineKey = C2.b_2.x
                val line: Float
                val lineType: Int
                // Line and line type are taken only as a pair; if either key is absent, both fall
                // back to the unset markers.
                if (bundle.containsKey(lineKey)) {
                    val lineTypeKey = C2.b_2.y
                    if (bundle.containsKey(lineTypeKey)) {
                        line = bundle.getFloat(lineKey)
                        lineType = bundle.getInt(lineTypeKey)
                    } else {
                        // -3.4028235E38f equals -Float.MAX_VALUE and marks a float as unset;
                        // Int.MIN_VALUE does the same for ints.
                        line = -3.4028235E38f
                        lineType = Int.MIN_VALUE
                    }
                } else {
                    line = -3.4028235E38f
                    lineType = Int.MIN_VALUE
                }
                val lineAnchorKey = C2.b_2.z
                val lineAnchor = if (bundle.containsKey(lineAnchorKey)) bundle.getInt(lineAnchorKey) else Int.MIN_VALUE
                val positionKey = C2.b_2.A
                val position = if (bundle.containsKey(positionKey)) bundle.getFloat(positionKey) else -3.4028235E38f
                val positionAnchorKey = C2.b_2.B
                val positionAnchor =
                    if (bundle.containsKey(positionAnchorKey)) bundle.getInt(positionAnchorKey) else Int.MIN_VALUE
                val textSizeKey = C2.b_2.D
                val textSize: Float
                val textSizeType: Int
                // Text size and its type are likewise read only as a pair, so a size without a
                // type is treated as unset.
                if (bundle.containsKey(textSizeKey)) {
                    val textSizeTypeKey = C2.b_2.C
                    if (bundle.containsKey(textSizeTypeKey)) {
                        textSize = bundle.getFloat(textSizeKey)
                        textSizeType = bundle.getInt(textSizeTypeKey)
                    } else {
                        textSize = -3.4028235E38f
                        textSizeType = Int.MIN_VALUE
                    }
                } else {
                    textSize = -3.4028235E38f
                    textSizeType = Int.MIN_VALUE
                }
                val sizeKey = C2.b_2.E
                val size = if (bundle.containsKey(sizeKey)) bundle.getFloat(sizeKey) else -3.4028235E38f
                val bitmapHeightKey = C2.b_2.F
                val bitmapHeight = if (bundle.containsKey(bitmapHeightKey)) bundle.getFloat(bitmapHeightKey) else -3.4028235E38f
                val windowColorKey = C2.b_2.G
                var hasWindowColor = true
                val windowColor: Int
                if (bundle.containsKey(windowColorKey)) {
                    windowColor = bundle.getInt(windowColorKey)
                } else {
                    windowColor = -16777216
                    hasWindowColor = false
                }
                // The window color counts as set only when flag H is true and a color was stored;
                // either one missing leaves it unset.
                val windowColorSet = if (!bundle.getBoolean(C2.b_2.H, false)) false else hasWindowColor
                val verticalTypeKey = C2.b_2.I
                val verticalType = if (bundle.containsKey(verticalTypeKey)) bundle.getInt(verticalTypeKey) else Int.MIN_VALUE
                val shearKey = C2.b_2.J
                // Shear defaults to 0 rather than to the unset marker.
                val shear = if (bundle.containsKey(shearKey)) bundle.getFloat(shearKey) else 0.0f
                return C2.b_2(
                    text, alignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position,
                    positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor,
                    verticalType, shear
                )
            }
            24 -> {
                // Writes a cue into a bundle, including its custom spans and its bitmap as PNG.
                val cue = o as C2.b_2
                val bundle = Bundle()
                val text = cue.a
                if (text != null) {
                    bundle.putCharSequence(C2.b_2.r, text)
                    if (text is Spanned) {
                        val spanned = text
                        val list = ArrayList<Bundle>()
                        for (span in spanned.getSpans(0, spanned.length, C2.f_2::class.java)) {
                            val spanData = Bundle()
                            spanData.putString(C2.f_2.c, span.a)
                            spanData.putInt(C2.f_2.d, span.b)
                            // The type codes 1, 2 and 3 must stay in step with the reader in case
                            // 23.
                            list.add(C2.d_2.a(spanned, span, 1, spanData))
                        }
                        for (span in spanned.getSpans(0, spanned.length, C2.g_2::class.java)) {
                            val spanData = Bundle()
                            spanData.putInt(C2.g_2.d, span.a)
                            spanData.putInt(C2.g_2.e, span.b)
                            spanData.putInt(C2.g_2.f, span.c)
                            list.add(C2.d_2.a(spanned, span, 2, spanData))
                        }
                        val spans = spanned.getSpans(0, spanned.length, C2.e_2::class.java)
                        for (span in spans) {
                            list.add(C2.d_2.a(spanned, span, 3, null))
                        }
                        // The span list is written only when it is not empty; on read, an absent
                        // list leaves the text as stored, without copying it into a
                        // SpannableString.
                        if (!list.isEmpty()) {
                            bundle.putParcelableArrayList(C2.b_2.s, list)
                        }
                    }
                }
                bundle.putSerializable(C2.b_2.t, cue.b)
                bundle.putSerializable(C2.b_2.u, cue.c)
                // The writer always stores line, line type, text size and text size type, so a
                // round-tripped cue passes the pair checks and keeps its unset markers unchanged.
                bundle.putFloat(C2.b_2.x, cue.e)
                bundle.putInt(C2.b_2.y, cue.f)
                bundle.putInt(C2.b_2.z, cue.g)
                bundle.putFloat(C2.b_2.A, cue.h)
                bundle.putInt(C2.b_2.B, cue.i)
                bundle.putInt(C2.b_2.C, cue.n)
                bundle.putFloat(C2.b_2.D, cue.o)
                bundle.putFloat(C2.b_2.E, cue.j)
                bundle.putFloat(C2.b_2.F, cue.k)
                bundle.putBoolean(C2.b_2.H, cue.l)
                bundle.putInt(C2.b_2.G, cue.m)
                bundle.putInt(C2.b_2.I, cue.p)
                bundle.putFloat(C2.b_2.J, cue.q)
                val bitmap = cue.d
                if (bitmap != null) {
                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 has no effect.
                    D2.b_2.n(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream))
                    bundle.putByteArray(C2.b_2.w, stream.toByteArray())
                }
                return bundle
            }
            else -> {
                // an unset time maps to 0
                val time = (o as s3.a_2).b
                return if (time == -9223372036854775807L) 0L else time
            }
        }
    }

    /**
     * This runs for every id.
     */
    override fun accept(value: Long) {
        Native.SessionRecord_ArchiveCurrentState(value)
    }

    /**
     * This returns the value unchanged for every id.
     */
    override fun c(value: Float): Float = value

    override fun d(value: Double): Double {
        when (id) {
            12 -> {
                // inverse of the curve in case 13
                var magnitude = if (value < 0.0) -value else value
                val divisor: Double
                // 0.0031308 is 0.04045 × 0.07739938, so the split matches the one in case 13. For
                // example, 0.002 falls below it and gives 0.002 / 0.0774 ≈ 0.0258.
                if (magnitude >= 0.0031308049535603718) {
                    magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095
                    divisor = 0.9478672985781991
                } else {
                    divisor = 0.07739938080495357
                }
                // copySign gives the result the sign of the input, including for -0.0.
                return Math.copySign(magnitude / divisor, value)
            }
            13 -> {
                // power curve with a linear segment near zero, sign kept
                val magnitude = if (value < 0.0) -value else value
                // For example, -0.5 gives -((0.9479 × 0.5 + 0.0521)^2.4) ≈ -0.214.
                return Math.copySign(
                    if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    else magnitude * 0.07739938080495357,
                    value
                )
            }
            else -> return value
        }
    }

    // Matches the four-character ids "COMM" and "MLLT" (version 2 only checks the first three).
    fun e(version: Int, char0: Int, char1: Int, char2: Int, char3: Int): Boolean =
        when (id) {
            // Id 17 never matches.
            17 -> false
            else -> char0 == 67 && char1 == 79 && char2 == 77 && (char3 == 77 || version == 2)
                    || char0 == 77 && char1 == 76 && char2 == 76 && (char3 == 84 || version == 2)
        }

    /**
     * Ids other than 10, 15 and 21 get q3.d_2.
     */
    override fun f(): Array<V2.n_2> =
        when (id) {
            10 -> arrayOf(a3.a_2())
            15 -> arrayOf(b3.b_2())
            21 -> arrayOf(p3.l_2(16, s3.j.W))
            else -> arrayOf(q3.d_2())
        }


    override fun onRelease(thread: EglThread): Boolean = EglThread.b(thread)
