/*
 * One object that serves as many callbacks and helpers: the constructor sets the integer kind and
 * the delegate, and each method casts delegate to the type it needs, such as a MediaCodec, a
 * recorder, an encoder, a Galois field, a view model registry or a record builder. The shared
 * callbacks onSuccess and onFailure branch on kind, while most other methods assume one delegate
 * type, so calling a method on a holder built for another purpose fails at the cast. For encoder
 * input, onSuccess submits the buffer and then registers a new kind-21 holder that wraps this one,
 * so later failures of that buffer reach the kind-21 branch of onFailure.
 */
package app.media

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Rational

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.Z_2

import api.ConnectionFailedHandler

import camera.LogHelper
import camera.SurfaceRequestData
import camera.SurfaceRequestHandler
import camera.TextUtil

import capabilities.RendererSupport

import client.ConnectionProgressCallbacks
import client.SizedStore

import codec.BufferCallbacks

import common.ConnectionOutcome
import common.Timing

import content.Contexts

import core.BoundCallback

import decoder.SampleCryptoInfo

import app.cache.CacheKey
import disk.DiskCache
import disk.SnapshotHandle

import download.DownloadSource

import ecc.DecodingException
import ecc.GaloisField
import ecc.Polynomial

import encoder.BoundRunnable
import encoder.EncoderCore
import encoder.InputBufferHandle

import encoding.EncoderSession

import errors.TranslateException

import factories.DefaultFactory

import formats.MediaFormatInfo
import formats.MimeKinds

import futures.FutureHelpers
import futures.ResultCallback

import injection.InjectingFactory

import memory.BitmapCache
import memory.BitmapStore
import memory.CacheEntry
import memory.CacheLookupKey

import model.TranslateModel

import platform.Checks
import platform.DeviceInfo

import playback.PlaybackHooks

import preview.CameraPreviewView
import preview.PreviewRenderer
import preview.StreamStateWatcher
import preview.SurfacePreviewRenderer
import preview.TexturePreviewRenderer

import provider.ViewModelRegistry

import queues.FixedQueue

import records.ModelNames
import records.ValueRecord

import render.FrameRenderer
import render.FrameSinkException
import render.FrameSinkListener
import render.RenderedFirstFrameEvent

import storage.CacheOwner

import supply.ValueSupplier

import support.AudioSettingsBuilder
import support.DownloadErrorCode
import support.DownloadEventType
import support.JsonMapNode
import support.JsonNode
import support.JsonParseFailure

import threading.Threads

import util.AudioRates
import util.Bitmaps
import util.JsonText
import util.Requirements

import video.AudioSpecification
import video.FileOutputResult
import video.FileOutputSpec
import video.VideoRecorder

import viewmodel.ExtrasBundle
import viewmodel.NoExtras

import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.Scanner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

import kotlin.reflect.KClass

// Shared holder: [kind] selects the behaviour and [delegate] is the object it works on.
class CallbackHolder : CodecInputQueue, BufferCallbacks, PlaybackHooks, ConnectionProgressCallbacks,
    ResultCallback<Any?>, FrameSinkListener, ValueSupplier<Any?>, SurfaceRequestHandler, BitmapCache {

    /**
     * Set by the constructors: 9 by the file constructor and 27 by the view-model constructors.
     * onFailure and onSuccess have their own branches for 10, 11 and 21, and every other value
     * takes their else branch.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    var delegate: Any? = null

    /**
     * Leaves delegate null, so it has to be assigned before any method that casts it is called.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(store: ViewModelStore, factory: Z_2) : this(store, factory, 0)

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        delegate = target
    }

    constructor(store: ViewModelStore, factory: Z_2, unused: Int) : this(store, factory, NoExtras.INSTANCE)

    /**
     * View-model variant: getViewModelForKClass uses the ViewModelRegistry stored here to obtain
     * instances.
     */
    constructor(store: ViewModelStore, factory: Z_2, defaultCreationExtras: ExtrasBundle) {
        kind = 27
        delegate = ViewModelRegistry(store, factory, defaultCreationExtras)
    }

    /**
     * Takes the owner's default factory and creation extras when the owner implements
     * HasDefaultViewModelProviderFactory, and falls back to DefaultFactory and NoExtras otherwise.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else DefaultFactory.INSTANCE,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else NoExtras.INSTANCE
    )

    /**
     * The delegate container depends on kind: 5 gets a SizedStore(25), 12 gets a
     * CopyOnWriteArrayList, and every other kind gets a FixedQueue(5).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> delegate = SizedStore(25)
            12 -> delegate = CopyOnWriteArrayList<Any?>()
            else -> delegate = FixedQueue(5)
        }
    }

    constructor(owner: ViewModelStoreOwner, factory: InjectingFactory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else NoExtras.INSTANCE
    )

    /**
     * Both limits start at 0L rather than null, so build() reports only the file as missing if no
     * file was stored.
     */
    constructor(file: File?) {
        kind = 9
        val builder = ValueRecord('\u0000', 2)
        builder.fileSizeLimit = 0L
        builder.durationLimitMillis = 0L
        Requirements.notNull(file, "File can't be null.")
        delegate = builder
        builder.file = file
    }

    /**
     * A status code of 0 hands control to the client and returns. Any other code goes to the
     * ConnectionFailedHandler held by the client's failure holder, and if that holder is null the
     * outcome is dropped.
     */
    override fun onReportServiceBinding(result: ConnectionOutcome) {
        val success = result.statusCode == 0
        val client = delegate as com.google.android.gms.common.internal.a_2
        if (success) {
            client.j(null, client.q0)
            return
        }
        val failureHolder = client.i0
        if (failureHolder != null) {
            (failureHolder.delegate as ConnectionFailedHandler).onConnectionFailed(result)
        }
    }

    /**
     * Reorders the arguments into MediaCodec's order (index, offset, size, time, flags), with the
     * offset always 0.
     */
    override fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * The sample's framework CryptoInfo is passed through, and the offset is fixed at 0 as in
     * queueInputBuffer.
     */
    override fun queueSecureInputBuffer(index: Int, info: SampleCryptoInfo, presentationTimeUs: Long, flags: Int) {
        val cryptoInfo = info.frameworkCryptoInfo
        (delegate as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            // Requires an in-progress recording. A persistent recording is left untouched; any
            // other recording is finalized with one of two codes, chosen by whether a muxer
            // exists.
            10 -> {
                val recorder = delegate as VideoRecorder
                Requirements.state("In-progress recording shouldn't be null", recorder.inProgressRecording != null)
                if (!recorder.inProgressRecording.isPersistent) {
                    Objects.toString(t)
                    LogHelper.log(3, "Recorder")
                    recorder.finalizeInProgressRecording(if (recorder.mediaMuxer == null) 8 else 6)
                }
            }
            // A failed encoder configuration ends the session at once after the error is logged.
            11 -> {
                LogHelper.error("VideoEncoderSession", "VideoEncoder configuration failed.", t)
                (delegate as EncoderSession).terminateNow()
            }
            // Here delegate is the holder created in onSuccess, and the EncoderCore sits one level
            // down. A CodecException is reported with code 1 and any other throwable with code 0.
            21 -> {
                val holder = delegate as CallbackHolder
                if (t is MediaCodec.CodecException) {
                    val encoder = holder.delegate as EncoderCore
                    encoder.handleEncodeError(1, t.message, t)
                } else {
                    (holder.delegate as EncoderCore).handleEncodeError(0, t.message, t)
                }
            }
            else -> (delegate as EncoderCore).handleEncodeError(0, "Unable to acquire InputBuffer.", t)
        }
    }

    /**
     * Surface requests can arrive on any thread. Once the method gets past the check below, every
     * later step runs on the main thread.
     */
    override fun onSurfaceRequested(request: SurfaceRequestData) {
        if (!Threads.isMainThread()) {
            Contexts.getMainExecutor((delegate as CameraPreviewView).context).execute(BoundRunnable(this, 2, request))
            return
        }
        LogHelper.log(3, "PreviewView")
        val view = delegate as CameraPreviewView
        val camera = request.camera
        view.cameraInfo = camera.getCameraInfo()
        val sensorRectTracker = view.sensorRectTracker
        val rect = camera.getCameraControl().getSensorRect()
        Rational(rect.width(), rect.height())
        // The sensor rect is written under the tracker's lock, so readers that take the same lock
        // never see it half-updated.
        synchronized(sensorRectTracker) {
            sensorRectTracker.sensorRect = rect
        }
        request.setTransformationListener(Contexts.getMainExecutor(view.context), BoundCallback(this, camera, request, 8))
        val renderer = view.renderer
        val renderMode = view.renderMode
        // An existing SurfacePreviewRenderer is reused only when no texture is needed. Every other
        // case builds a new renderer, a texture renderer when shouldUseTexture is true and a
        // surface renderer otherwise.
        if (renderer !is SurfacePreviewRenderer || CameraPreviewView.shouldUseTexture(request, renderMode)) {
            val newRenderer: PreviewRenderer
            if (CameraPreviewView.shouldUseTexture(request, view.renderMode)) {
                val textureRenderer = TexturePreviewRenderer(view, view.transform)
                newRenderer = textureRenderer
                // A fresh texture renderer starts unreleased and gets an empty AtomicReference for
                // its pending result.
                textureRenderer.isReleased = false
                textureRenderer.pendingResult = AtomicReference()
            } else {
                newRenderer = SurfacePreviewRenderer(view, view.transform)
            }
            view.renderer = newRenderer
        }
        // The watcher is created after any renderer swap so that it observes view.renderer as it
        // is now. It is stored in activeStreamWatcher and registered for camera state before the
        // surface is attached.
        val streamWatcher = StreamStateWatcher(camera.getCameraInfo(), view.streamState, view.renderer)
        view.activeStreamWatcher.set(streamWatcher)
        camera.getCameraState().addObserver(Contexts.getMainExecutor(view.context), streamWatcher)
        view.renderer.attachSurface(request, BoundCallback(this, streamWatcher, camera, 9))
        // The overlay is added only when it is not already a child, so repeated requests do not
        // add it twice.
        if (view.indexOfChild(view.overlayView) == -1) {
            view.addView(view.overlayView)
        }
    }

    override fun onStateChanged(state: Int) {}

    override fun flush() {}

    override fun lookup(key: CacheLookupKey): CacheEntry? {
        return null
    }

    /**
     * Resolves audio settings from the specification, where -1 means unspecified. For example,
     * source -1, format 3 and channels -1 resolve to source 5, format 3 and channels 1.
     */
    override fun get(): Any? {
        val spec = delegate as AudioSpecification
        var source = spec.source
        if (source == -1) {
            LogHelper.log(3, "AudioConfigUtil")
            source = 5
        } else {
            LogHelper.log(3, "AudioConfigUtil")
        }
        var sourceFormat = spec.sourceFormat
        if (sourceFormat == -1) {
            LogHelper.log(3, "AudioConfigUtil")
            sourceFormat = 2
        } else {
            LogHelper.log(3, "AudioConfigUtil")
        }
        var channelCount = spec.channelCount
        if (channelCount == -1) {
            LogHelper.log(3, "DefAudioResolver")
            channelCount = 1
        } else {
            LogHelper.log(3, "DefAudioResolver")
        }
        val autoRange = AudioSpecification.AUTO_SAMPLE_RATE_RANGE
        val range = spec.sampleRateRange
        val sampleRate: Int
        // When the range is the automatic one, the rate is fixed at 44100 Hz. Any other range is
        // resolved by selectSampleRate, with the range's upper bound as the target.
        if (autoRange == range) {
            LogHelper.log(3, "DefAudioResolver")
            sampleRate = 44100
        } else {
            sampleRate = AudioRates.selectSampleRate(range, channelCount, sourceFormat, range.upper as Int)
            LogHelper.log(3, "DefAudioResolver")
        }
        val builder = AudioSettingsBuilder()
        builder.audioSource = -1
        builder.sampleRate = -1
        builder.channelCount = -1
        builder.audioFormat = -1
        builder.audioSource = source
        builder.audioFormat = sourceFormat
        builder.channelCount = channelCount
        builder.sampleRate = sampleRate
        return builder.build()
    }

    /**
     * The error is not thrown here. It is kept in pendingError as a renderer exception with the
     * sink format and code 7001.
     */
    override fun onError(error: FrameSinkException) {
        val renderer = delegate as FrameRenderer
        renderer.pendingError = renderer.createRendererException(error, error.format, false, 7001)
    }

    /**
     * Each call records one dropped buffer and zero skipped ones in the renderer's counters.
     */
    override fun onFrameDropped() {
        (delegate as FrameRenderer).updateDroppedBufferCounters(0, 1)
    }

    override fun onIdle() {}

    /**
     * The entry size comes from Bitmaps.sizeOf, so the store can account for it.
     */
    override fun put(key: CacheLookupKey, bitmap: Bitmap, extras: Map<*, *>) {
        val size = Bitmaps.sizeOf(bitmap)
        (delegate as BitmapStore).set(key, bitmap, extras, size)
    }

    /**
     * Requires the builder held in delegate (for example from the file constructor).
     */
    fun build(): FileOutputResult {
        val builder = delegate as ValueRecord
        var missing: String
        if (builder.fileSizeLimit == null) {
            missing = " fileSizeLimit"
        } else {
            missing = ""
        }
        if (builder.durationLimitMillis == null) {
            missing = missing + " durationLimitMillis"
        }
        if (builder.file == null) {
            missing = TextUtil.concat(missing, " file")
        }
        // All missing names are collected before the throw. For example, if both limits are null
        // the message is "Missing required properties: fileSizeLimit durationLimitMillis".
        if (!missing.isEmpty()) {
            val message = "Missing required properties:" + missing
            throw IllegalStateException(message)
        }
        val fileSizeLimit = builder.fileSizeLimit as Long
        val durationLimitMillis = builder.durationLimitMillis as Long
        val file = builder.file as File
        val spec = FileOutputSpec(fileSizeLimit, durationLimitMillis, file)
        return FileOutputResult(spec)
    }

    fun openSnapshot(): SnapshotHandle? {
        val owner = delegate as CacheOwner
        val cache = owner.cache as DiskCache
        // sync(true) and the lookup run inside one lock on the cache, so no other code holding
        // that lock can change the entry between them.
        val snapshot = synchronized(cache) {
            owner.sync(true)
            cache.get((owner.key as CacheKey).name)
        }
        return if (snapshot != null) SnapshotHandle(snapshot) else null
    }

    // Corrects errors in [received] in place using the field held in [delegate]; returns the number of corrections.
    @Throws(DecodingException::class)
    fun decode(received: IntArray, twoS: Int): Int {
        // Reed–Solomon decoding: compute syndromes, find the error locator and evaluator with the
        // extended Euclidean algorithm, find roots by exhaustive search, then get magnitudes with
        // Forney's formula. received must be non-empty and twoS is the number of check symbols.
        var coefficients = received
        if (received.size == 0) {
            throw IllegalArgumentException()
        }
        val length = received.size
        // Leading zero coefficients are dropped before evaluation
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val newLength = length - firstNonZero
                coefficients = IntArray(newLength)
                System.arraycopy(received, firstNonZero, coefficients, 0, newLength)
            }
        }
        val syndromes = IntArray(twoS)
        var noError = true
        val field = delegate as GaloisField
        // Syndrome i is the received polynomial evaluated at expTable[generatorBase + i], with
        // coefficients stored highest degree first.
        for (i in 0 until twoS) {
            val point = field.expTable[field.generatorBase + i]
            var eval: Int
            // At 0 only the constant term, which is the last coefficient, survives.
            if (point == 0) {
                eval = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                eval = 0
                for (coefficient in coefficients) {
                    eval = eval xor coefficient
                }
            } else {
                // Horner's method: for [a,b,c] at x this gives (a·x xor b)·x xor c.
                eval = coefficients[0]
                for (j in 1 until coefficients.size) {
                    eval = field.multiply(point, eval) xor coefficients[j]
                }
            }
            // Syndromes are stored in reverse so that the Polynomial gets highest degree first.
            // With twoS = 4, syndrome 0 lands at index 3.
            syndromes[twoS - 1 - i] = eval
            if (eval != 0) {
                noError = false
            }
        }
        // All-zero syndromes mean the word is already valid, so the method returns 0 corrections
        // without changing received.
        if (noError) {
            return 0
        }
        var remainder = Polynomial(field, syndromes)
        var divisor = field.buildMonomial(twoS, 1)
        // remainder must hold the higher-degree of x^twoS and the syndrome polynomial before the
        // first division.
        if (divisor.degree() >= remainder.degree()) {
            val temp = divisor
            divisor = remainder
            remainder = temp
        }
        val zero = field.zero
        var t = field.one
        var tLast = zero
        // Extended Euclidean algorithm
        while (divisor.degree() * 2 >= twoS) {
            if (divisor.isZero()) {
                throw DecodingException("r_{i-1} was zero")
            }
            val dltInverse = field.inverse(divisor.getCoefficient(divisor.degree()))
            var quotient = zero
            // Long division: each pass cancels the leading term of remainder with a scaled,
            // shifted divisor and adds that monomial to the quotient.
            while (remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                val degreeDiff = remainder.degree() - divisor.degree()
                val scale = field.multiply(remainder.getCoefficient(remainder.degree()), dltInverse)
                quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, scale))
                remainder = remainder.addOrSubtract(divisor.multiplyByMonomial(degreeDiff, scale))
            }
            // The Bezout coefficient is updated as q·t + tLast, because subtraction equals
            // addition in a field of characteristic 2.
            val nextT = quotient.multiply(t).addOrSubtract(tLast)
            if (remainder.degree() >= divisor.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial? r: " + remainder + ", rLast: "
                        + divisor)
            }
            val temp = remainder
            remainder = divisor
            divisor = temp
            tLast = t
            t = nextT
        }
        // t is scaled so that its constant term becomes 1, which gives the error locator sigma.
        // The final r is scaled by the same factor to give the evaluator omega.
        val sigmaTildeAtZero = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw DecodingException("sigmaTilde(0) was zero")
        }
        val inverse = field.inverse(sigmaTildeAtZero)
        val sigma = t.multiplyScalar(inverse)
        val omega = divisor.multiplyScalar(inverse)
        val numErrors = sigma.degree()
        val errorLocations: IntArray
        // For one error, sigma = 1 + X·x, so the location X is read straight from the x^1
        // coefficient without a root search.
        if (numErrors == 1) {
            errorLocations = intArrayOf(sigma.getCoefficient(1))
        } else {
            errorLocations = IntArray(numErrors)
            var found = 0
            var candidate = 1
            // Every nonzero field element is tried as a root. Each root r gives the location
            // inverse(r), and the search stops early once numErrors roots are found.
            while (candidate < field.size && found < numErrors) {
                if (sigma.evaluateAt(candidate) == 0) {
                    errorLocations[found] = field.inverse(candidate)
                    found++
                }
                candidate++
            }
            // Too few roots means more errors than twoS/2 can correct.
            if (found != numErrors) {
                throw DecodingException("Error locator degree does not match number of roots")
            }
        }
        val errorCount = errorLocations.size
        val errorMagnitudes = IntArray(errorCount)
        for (i in 0 until errorCount) {
            val xiInverse = field.inverse(errorLocations[i])
            var denominator = 1
            for (j in 0 until errorCount) {
                if (i != j) {
                    val term = field.multiply(errorLocations[j], xiInverse)
                    // Both branches compute term xor 1, which is 1 + X_j·X_i⁻¹ in the field: 6
                    // becomes 7 and 7 becomes 6.
                    denominator = field.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                }
            }
            // Forney: the magnitude is omega(X_i⁻¹) divided by the product of (1 + X_j·X_i⁻¹) over
            // all j ≠ i.
            val magnitude = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator))
            errorMagnitudes[i] = magnitude
            // A nonzero generator base adds one more factor of X_i⁻¹ to each magnitude.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(magnitude, xiInverse)
            }
        }
        for (i in errorLocations.indices) {
            val lastIndex = received.size - 1
            val location = errorLocations[i]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // The log of the location gives the power of x, counted from the end of the array. For
            // a size of 10 and log 3, the fix goes to index 6, and a log beyond the last index has
            // no position.
            val position = lastIndex - field.logTable[location]
            if (position < 0) {
                throw DecodingException("Bad error location")
            }
            received[position] = received[position] xor errorMagnitudes[i]
        }
        // The count of corrected symbols equals the degree of sigma.
        return errorLocations.size
    }

    /**
     * Converts to a KClass so that both entry points build the same key.
     */
    fun getViewModel(modelClass: Class<*>): ViewModel {
        return getViewModelForKClass(modelClass.kotlin)
    }

    override fun onFirstFrameRendered() {
        val renderer = delegate as FrameRenderer
        Checks.ensureNotNull(renderer.displaySurface)
        val surface = renderer.displaySurface
        val dispatcher = renderer.eventDispatcher
        val handler = dispatcher.handler
        // The event is posted only when the dispatcher has a handler, but renderedFirstFrame is
        // set either way.
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(RenderedFirstFrameEvent(dispatcher, surface, elapsedRealtime))
        }
        renderer.renderedFirstFrame = true
    }

    /**
     * The shared success callback, selected by kind like onFailure.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            10 -> {
                LogHelper.log(3, "Recorder")
                val recorder = delegate as VideoRecorder
                recorder.finalizeInProgressRecording(recorder.pendingFinalizeError)
            }
            // Kinds 11 and 21 need no action on success.
            11 -> {}
            21 -> {}
            else -> {
                // The acquired buffer is sent with no data as the end-of-stream marker, stamped
                // with the current uptime in microseconds.
                val buffer = result as InputBufferHandle
                val encoder = delegate as EncoderCore
                val timeUs = Timing.uptimeMicros()
                // The terminated flag is checked both before the timestamp is set and before the
                // end-of-stream flag is set, so a buffer submitted or cancelled in between is
                // caught.
                if (buffer.terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                Requirements.argument(timeUs >= 0L)
                buffer.presentationTimeUs = timeUs
                if (buffer.terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                buffer.endOfStream = true
                buffer.submit()
                // The kind-21 holder wraps this holder, so a later failure of the buffer reaches
                // this encoder through the nested branch of onFailure.
                FutureHelpers.addCallback(
                    FutureHelpers.nonCancellationPropagating(buffer.terminationFuture),
                    CallbackHolder(this, 21),
                    encoder.executor
                )
            }
        }
    }

    fun getViewModelForKClass(modelClass: KClass<*>): ViewModel {
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key depends only on the qualified name, so two calls with the same class use the
        // same key. For a class a.B the key is the prefix followed by a.B.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        return (delegate as ViewModelRegistry).obtain(modelClass, key)
    }

    /**
     * Returns RendererSupport level 0 for non-image or null MIME types. Images get level 4 when
     * the platform decodes them and 1 otherwise.
     */
    fun supportsFormat(format: MediaFormatInfo): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && MimeKinds.isImage(mimeType)) {
            val sdkInt = DeviceInfo.SDK_INT
            when (format.sampleMimeType) {
                "image/avif" -> if (sdkInt >= 34) {
                    return RendererSupport.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdkInt >= 26) {
                    return RendererSupport.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return RendererSupport.create(4, 0, 0, 0)
            }
            return RendererSupport.create(1, 0, 0, 0)
        }
        return RendererSupport.create(0, 0, 0, 0)
    }

    @Throws(TranslateException::class)
    fun getDownloadSources(context: Context, model: TranslateModel): ArrayList<DownloadSource> {
        val logger = delegate as ValueRecord
        val modelName = ModelNames.forLanguage(model.language)
        val metadata: String
        try {
            // The \A delimiter makes Scanner return the whole resource as one token, and use
            // closes the stream. Both a missing resource and an I/O failure are logged and
            // rethrown as TranslateException.
            metadata = context.resources.openRawResource(2131623946).use { stream ->
                Scanner(stream).useDelimiter("\\A").next()
            }
        } catch (e: Resources.NotFoundException) {
            logger.logError(DownloadErrorCode.METADATA_FILE_UNAVAILABLE, DownloadEventType.ON_DEVICE_TRANSLATOR_DOWNLOAD)
            throw TranslateException("Translate metadata could not be located.", e)
        } catch (e: IOException) {
            logger.logError(DownloadErrorCode.METADATA_FILE_UNAVAILABLE, DownloadEventType.ON_DEVICE_TRANSLATOR_DOWNLOAD)
            throw TranslateException("Translate metadata could not be located.", e)
        }
        val root: JsonMapNode
        try {
            root = JsonText.parse(metadata).asMapNode()
        } catch (e: JsonParseFailure) {
            logger.logError(DownloadErrorCode.METADATA_JSON_INVALID, DownloadEventType.ON_DEVICE_TRANSLATOR_DOWNLOAD)
            throw TranslateException("Translate metadata could not be parsed.", e)
        }
        val members = root.members
        val high = members.get("PKG_HIGH") as JsonMapNode
        val low = members.get("PKG_LOW") as JsonMapNode
        val highMembers = high.members
        // PKG_HIGH is checked first and PKG_LOW is the fallback. A model name absent from both is
        // logged as entry-not-found.
        if (!highMembers.containsKey(modelName) && !low.members.containsKey(modelName)) {
            logger.logError(DownloadErrorCode.METADATA_ENTRY_NOT_FOUND, DownloadEventType.ON_DEVICE_TRANSLATOR_DOWNLOAD)
            throw TranslateException("Could not locate the model metadata.")
        }
        val hash: String
        try {
            // A missing HASH member, a non-map entry or a non-text hash surfaces as one of the
            // three caught exceptions, and each is reported as hash-not-found.
            val entry = if (highMembers.containsKey(modelName)) highMembers.get(modelName) else low.members.get(modelName)
            hash = (entry as JsonNode).asMapNode().member("HASH").asText()
        } catch (e: IllegalStateException) {
            logger.logError(DownloadErrorCode.METADATA_HASH_NOT_FOUND, DownloadEventType.ON_DEVICE_TRANSLATOR_DOWNLOAD)
            throw TranslateException("Could not locate model's hash.", e)
        } catch (e: NullPointerException) {
            logger.logError(DownloadErrorCode.METADATA_HASH_NOT_FOUND, DownloadEventType.ON_DEVICE_TRANSLATOR_DOWNLOAD)
            throw TranslateException("Could not locate model's hash.", e)
        } catch (e: ClassCastException) {
            logger.logError(DownloadErrorCode.METADATA_HASH_NOT_FOUND, DownloadEventType.ON_DEVICE_TRANSLATOR_DOWNLOAD)
            throw TranslateException("Could not locate model's hash.", e)
        }
        // Returns a primary source and a mirror source, built from the model name, with the same
        // key and hash.
        val sources = ArrayList<DownloadSource>(2)
        val uri = Uri.parse("https://redirector.gvt1.com/edgedl/translate/offline/v5/high/r29/" + modelName + ".zip")
        val key = "COM.GOOGLE.BASE_TRANSLATE:" + modelName
        sources.add(DownloadSource(key, uri, hash))
        val mirrorUri = Uri.parse("https://dl.google.com/translate/offline/v5/high/r29/" + modelName + ".zip")
        val mirrorKey = "COM.GOOGLE.BASE_TRANSLATE:" + modelName
        sources.add(DownloadSource(mirrorKey, mirrorUri, hash))
        return sources
    }

    /**
     * The bundle is forwarded unchanged to the MediaCodec held in delegate.
     */
    override fun setParameters(bundle: Bundle) {
        (delegate as MediaCodec).setParameters(bundle)
    }

    override fun shutdown() {}

    override fun start() {}
}
