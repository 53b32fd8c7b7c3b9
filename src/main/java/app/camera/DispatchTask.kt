/*
 * Implements many unrelated callback interfaces in a single class, where the kind value and one
 * target object decide what each callback does. Constructors fix kind and target; several drop
 * their other arguments, and some force a kind of 3, 13 or 15. onResult, invoke, onFetch and
 * runForResult switch on kind, while the remaining methods always cast target to one fixed type.
 * Several branches do no work directly and instead post a TaskRunnable or OutputListener to an
 * executor.
 */
package app.camera

import analytics.SampleBuffer
import analytics.TrackInfo
import android.os.SystemClock
import audio.AudioInput
import app.tasks.FileHandle
import app.dispatch.CallbackEvent
import app.dispatch.ResultCallback
import camera2.SourceHolder
import capture.CaptureNode
import codec.CodecInfo
import codec.FilterInput
import codec.FilterUtils
import collect.TrackGroup
import collect.TrackGroups
import collections.CollectionUtils
import concurrent.FutureResult
import executors.MainExecutors
import executors.ThreadChecks
import export.ChannelConfig
import export.ChannelList
import export.CodecCallback
import export.CodecError
import export.Composition
import export.EncoderHolder
import export.ErrorSink
import functions.BinaryFunction
import functions.UnaryFunction
import futures.FetchListener
import futures.FetchResult
import futureutil.ReleaseCallback
import java.io.IOException
import java.time.Instant
import java.util.Objects
import media.AudioSourceHolder
import media.CallStateActive
import media.OutputConfig
import media.PlaybackSettings
import media.StateUpdate
import media.StreamFormat
import media.TrackList
import mediautil.EventListener
import mediautil.MessageSink
import org.signal.libsignal.hsmenclave.HsmEnclaveClient
import org.signal.libsignal.internal.FilterExceptions
import org.signal.libsignal.messagebackup.OnlineBackupValidator
import org.signal.libsignal.protocol.groups.state.SenderKeyRecord
import org.signal.libsignal.protocol.state.SessionRecord
import org.signal.libsignal.sgxsession.SgxClient
import player.ActionHolder
import player.StateObserver
import playerimpl.CodecConfig
import playerimpl.SampleStats
import processing.ImageOutput
import processing.OutputListener
import processing.SettableResult
import result.Done
import selection.SourceConfig
import selection.SourceFactory
import selection.SourceNode
import snapshot.GlobalState
import source.TimeSource
import source.TrackConfig
import text.FeatureSet

class DispatchTask : ResultCallback, FetchListener, MessageSink,
    EventListener, StateObserver, FilterExceptions.ThrowingNativeOperation<Any?>, FilterInput,
    FilterExceptions.ThrowingNativeVoidOperation, ReleaseCallback, SourceFactory,
    FilterExceptions.ThrowingLongFunction<Any?> {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(track_info: TrackInfo, timeSource: TimeSource, trackConfig: TrackConfig, e: IOException, older: Boolean) {
        // Only trackConfig is kept, and kind is forced to 13, the invoke branch that copies its
        // value; the time source, exception and flag are discarded.
        this.kind = 13
        this.target = trackConfig
    }

    constructor(track_info: TrackInfo, obj: Any?, kind: Int) {
        this.kind = kind
        this.target = obj
    }

    constructor(track_info: TrackInfo, obj: Any?, time: Long) {
        // The time argument is not stored, and kind is forced to 15.
        this.kind = 15
        this.target = obj
    }

    constructor(obj: Any?, kind: Int) {
        this.kind = kind
        this.target = obj
    }

    constructor(holder: SourceHolder, communicator: CodecCallback) {
        // The callback is not stored; only the holder is kept, with kind 3, which invoke handles.
        this.kind = 3
        this.target = holder
    }

    /**
     * Ignores kind; target must be an Instant, or the cast throws.
     */
    override fun apply(j: Long): Any? {
        return SessionRecord.H(this.target as Instant, j)
    }

    fun runForResult(): Any? {
        // Kinds 19 and 26 have their own calls, and every other kind takes the last one, so target
        // must match the type that branch casts to.
        return when (kind) {
            19 -> HsmEnclaveClient.a(target as HsmEnclaveClient)
            26 -> SenderKeyRecord.d(target as SenderKeyRecord)
            else -> SgxClient.a(target as SgxClient)
        }
    }

    override fun apply(obj: Any?): FutureResult {
        // Delegates to target, which must be a UnaryFunction whose result is a FutureResult; any
        // other result type throws ClassCastException.
        return (target as UnaryFunction)
            .invoke(obj) as FutureResult
    }

    override fun run() {
        OnlineBackupValidator.d(target as OnlineBackupValidator)
    }

    override fun accept(obj: Any?) {
        (target as ErrorSink).onError(obj as CodecError)
    }

    override fun onFetchRequested(request: StateUpdate) {
        val pipeline = (target as ActionHolder).pipeline
        // A null pipeline fails here instead of later; the request itself is forwarded as a
        // TaskRunnable of kind 22 on the pipeline's executor.
        Objects.requireNonNull(pipeline)
        pipeline.executor.execute(
            TaskRunnable(
                pipeline,
                22,
                request
            )
        )
    }

    override fun matchesFilter(obj: Any?): Int {
        val codecInfo = obj as CodecInfo
        val streamFormat = target as StreamFormat
        // Returns 1 only when the codec's MIME type matches the format's sample type or its
        // alternative and the codec also supports the format; a matching type with an unsupported
        // format gives 0.
        return if ((codecInfo.mimeType == streamFormat.sampleMimeType
                    || codecInfo.mimeType == FilterUtils.alternativeMimeType(streamFormat)) &&
            codecInfo.isFormatSupported(streamFormat, false)
        ) 1 else 0
    }

    override fun onResult(cameraState: CallbackEvent) {
        when (kind) {
            0 -> {
                val resultHead = target as ListenerCall
                synchronized(resultHead.lock) {
                    // The count is raised under the lock before dispatch, so it already includes
                    // this event while dispatch runs.
                    resultHead.pendingCount++
                }
                resultHead.dispatch(cameraState)
            }
            else -> {
                target as CaptureNode
                try {
                    // Any image this callback manages to take is logged and closed at once; an
                    // IllegalStateException from takeImage ends the callback with nothing closed.
                    val acquireLatestImage = cameraState.takeImage()
                    if (acquireLatestImage != null) {
                        ThreadChecks.verifyMainThread()
                        AppLog.debug(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $acquireLatestImage"
                        )
                        acquireLatestImage.close()
                    }
                } catch (unused: IllegalStateException) {
                    return
                }
            }
        }
    }

    fun mergeGlobalState() {
        val function = target as BinaryFunction
        synchronized(GlobalState.lock) {
            // Replaces the shared observer collection with one that also holds this function,
            // under GlobalState.lock.
            GlobalState.observers = CollectionUtils.plus(
                GlobalState.observers,
                function
            )
        }
    }

    override fun buildSources(i: Int, track_info: TrackList, values: IntArray): TrackGroup {
        val arrayList = TrackGroups.builder()
        // Builds one SourceNode per track, passing the track index and the value at the same
        // index, so values needs at least track_info.length entries.
        for (i2 in 0 until track_info.length) {
            arrayList.add(
                SourceNode(
                    i,
                    track_info,
                    i2,
                    target as SourceConfig,
                    values[i2]
                )
            )
        }
        return arrayList.build()
    }

    override fun invoke(obj: Any?) {
        when (kind) {
            3 -> {
                obj as FileHandle
                val composition =
                    (target as SourceHolder).value as Composition
                ((composition.sequences[0] as ChannelList).items[0] as ChannelConfig).mediaEntry
            }
            4 -> {
                val frame_buffer_holder = target as EncoderHolder
                // Queued frames are cleared, then the waiter carried by the file handle is resumed
                // only while it is still active.
                Objects.requireNonNull(frame_buffer_holder.encoderState)
                frame_buffer_holder.frameQueue.clear()
                obj as FileHandle
                val waiter = obj.continuation
                if (waiter.isActive()) {
                    waiter.resumeWith(Done.value)
                }
            }
            7 -> (obj as AudioSourceHolder)
                .onStateChanged(target as CallStateActive)
            8 -> (obj as AudioSourceHolder)
                .onFeaturesChanged(target as FeatureSet)
            9 -> {
                val audioSourceHolder = obj as AudioSourceHolder
                audioSourceHolder.onStateChanged(
                    (target as CodecConfig).player.callState)
            }
            10 -> (obj as AudioSourceHolder)
                .onSettingsChanged(target as PlaybackSettings)
            12 -> {
                val sampleBuffer = obj as SampleBuffer
                sampleBuffer.outputConfig = target as OutputConfig
            }
            13 -> {
                val sampleBuffer2 = obj as SampleBuffer
                sampleBuffer2.trackValue = (target as TrackConfig).value
            }
            14 -> {
                val sampleBuffer3 = obj as SampleBuffer
                val sampleStats =
                    target as SampleStats
                // Each call adds the stats increments to the buffer's x and y, so repeated calls
                // accumulate.
                sampleBuffer3.x = sampleBuffer3.x + sampleStats.xIncrement
                sampleBuffer3.y += sampleStats.yIncrement
            }
            else -> {
                obj as SampleBuffer
            }
        }
    }

    override fun onFetch(fetchResult: FetchResult): Any? {
        return when (kind) {
            2 -> {
                val captureNode = target as CaptureNode
                // Passes the fetch result to a main-thread TaskRunnable of kind 8, then returns a
                // label stamped with the uptime in milliseconds.
                MainExecutors.mainThreadExecutor().execute(
                    TaskRunnable(
                        captureNode,
                        8,
                        fetchResult
                    )
                )
                "$captureNode [fetch@${SystemClock.uptimeMillis()}]"
            }
            17 -> {
                val settableResult =
                    target as SettableResult
                // Stores the result as the completer for later use and returns a description built
                // from the hash code.
                settableResult.completer =
                    fetchResult
                "SettableFuture hashCode: ${settableResult.hashCode()}"
            }
            18 -> {
                (target as ImageOutput).closeCompleter = fetchResult
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                val audioSource2 =
                    target as AudioInput
                // Any kind other than 2, 17 or 18 lands here, so target must be an AudioInput;
                // release work is queued on its executor as an OutputListener of kind 17.
                audioSource2.executor.execute(
                    OutputListener(
                        audioSource2,
                        17,
                        fetchResult
                    )
                )
                "AudioSource-release"
            }
        }
    }
}
