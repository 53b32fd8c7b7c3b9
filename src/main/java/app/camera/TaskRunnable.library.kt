// Left out of the build (README): the kinds of app.camera.TaskRunnable that are decompiled copies of
// library code (CameraX, media3), moved here as they were, with the constructor only they use. No app code
// builds a TaskRunnable with these kinds; the app's kinds 3 (clear the clipboard) and 4 (show the soft
// keyboard) stay in TaskRunnable.kt.
package app.camera

import analytics.LoggedEvent
import analytics.PlayerHost
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.D_2
import app.dispatch.ObservedResult
import app.dispatch.OutcomeSink
import app.dispatch.TrackedSurface
import app.dispatch.ValueConsumer
import app.dispatch.ValueFuture
import app.dispatch.ValueObserver
import audio.AudioEventDispatcher
import audio.AudioEventTask
import audio.AudioRenderer
import audio.AudioSinkEvent
import collect.TrackGroupBuilder
import common.Assertions
import common.Dimensions
import common.Platform
import common.Registry
import common.RenderException
import common.TransformState
import events.EventSource
import export.ClipSequence
import export.CodecCallback
import export.EditedClip
import export.EncoderBridge
import export.EncoderSurface
import export.ExportSession
import export.OutputStage
import export.OutputWriter
import frames.ClockSource
import frames.FrameRenderer
import frames.FrameSource
import frames.GlPipeline
import frames.LatchTask
import frames.ProcessingPipeline
import frames.ProcessingTask
import frames.ProcessorWrapper
import futures.FutureCompleter
import listeners.StateListener
import media.MediaTimeline
import media.ProcessedFrame
import observe.CaptureNode
import player.PlaybackState
import player.PlayerError
import player.PlaylistTimeline
import player.QueuedMessage
import player.SourceHolder
import player.VideoPlayer
import profiling.AsyncHandlers
import profiling.DelayedInstallTask
import refs.RendererRef
import support.Failures
import support.PlanTrimmer
import updates.FrameInfo
import updates.PlaybackUpdate
import java.util.Arrays
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

/**
 * Runnable that picks its action by kind. target and argument are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException only when run() is called. Any kind not
 * listed, including negative values and values above 28, takes the audio branch at the end.
 */
class TaskRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Runnable {

    // Reports an exception to the pipeline listener; the long argument is not used.
    constructor(target: ProcessingPipeline, argument: Exception, dummy: Long) : this(target, 18, argument)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (argument as ValueConsumer<CaptureEvent>).accept(target as CaptureEvent)

            1 -> (argument as ValueConsumer<StateEvent>).accept(target as StateEvent)

            2 -> (target as Dispatcher).deliver(argument as DispatchItem)

            5 -> {
                val cts = argument as OutcomeSink
                val future = target as ValueFuture
                try {
                    cts.onSuccess(future.holder.value)
                } catch (e: ExecutionException) {
                    cts.onFailure(e)
                } catch (e: InterruptedException) {
                    cts.onFailure(e)
                }
            }

            // Waits for the surface to terminate and updates the global counters
            6 -> {
                val surface = target as TrackedSurface
                val str = argument as String
                try {
                    // Blocks until the surface's termination future completes. The active count is
                    // decremented only when it completes normally.
                    surface.terminationFuture.get()
                    TrackedSurface.activeCount.decrementAndGet()
                    TrackedSurface.totalCount.get()
                    surface.logCounts()
                } catch (e: Exception) {
                    AppLog.warn("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$str")
                    // The exception is built while holding the surface lock, so closed and
                    // useCount are read together.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, surface.closed, surface.useCount
                            ),
                            e
                        )
                    }
                }
            }

            7 -> {
                val hostActivity = target as CaptureNode
                val lf = hostActivity.source as D_2
                lf.i(argument as ValueObserver)
            }

            8 -> {
                val hostActivity = target as CaptureNode
                val lf = hostActivity.source as D_2
                val vmValue = lf.d() as ObservedResult?
                val cts = argument as FutureCompleter
                // With no value yet, the completer fails instead of staying incomplete.
                if (vmValue == null) {
                    cts.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    cts.set(vmValue.value)
                }
            }

            9 -> {
                val o = target as ValueObserver
                // Delivery is skipped if the observer became inactive after this was posted.
                if (o.active.get()) {
                    val vm = argument as ObservedResult
                    o.receiver.onValue(vm.value)
                }
            }

            10 -> {
                val vm = target as TransformState
                val call = vm.readState()
                (argument as StateListener).onStateChanged(call)
            }

            11 -> {
                val service = target as EventSource
                val observer = argument as CodecCallback
                (service.registry as Registry).dispatch(-1, DispatchTask(service, observer))
            }

            // Advances the export session to its next phase
            12 -> {
                val outputStage = target as OutputStage
                val items = (argument as TrackGroupBuilder).build()
                val session = outputStage.parent.session as ExportSession
                (session.progress.collectedItems as TrackGroupBuilder).addAll(items)
                val progress = session.progress
                session.pendingRequest = null
                val phase = session.phase
                // Phase 5 moves to 6 and resumes from the resume point. Phase 6 clears the resume
                // point, sets progress state 1 and finishes. Phase 1 moves to 2 and rebuilds the
                // plan below. Any other phase finishes directly.
                if (phase != 1) {
                    if (phase == 2) {
                        session.writer = null
                        session.phase = 3
                        OutputWriter.referenceTime
                        throw NullPointerException()
                    }
                    if (phase == 3) {
                        session.phase = 4
                        throw NullPointerException()
                    }
                    if (phase == 5) {
                        session.phase = 6
                        val plan = session.plan
                        Assertions.checkNotNull(plan)
                        // Only the first clip of the first sequence supplies the clipping start.
                        val clip = (plan.sequences.get(0) as ClipSequence).clips.get(0) as EditedClip
                        val resume = session.resumePoint
                        Assertions.checkNotNull(resume)
                        val clipping = clip.mediaItem.clipping
                        val startUs = clipping.startUs
                        val trimmed = PlanTrimmer.trim(session.plan, resume.positionUs, clipping.endPosition, resume.state, true, true)
                        Assertions.checkNotNull(session.writer)
                        session.writer.reset()
                        val writer = session.writer
                        // The offset is measured from the clip start. For example, a resume point
                        // at 12_000_000 us with a start of 2_000_000 us gives 10_000_000 us.
                        val offsetUs = resume.positionUs - startUs
                        session.startExport(trimmed, writer, session.listener, offsetUs)
                    } else if (phase == 6) {
                        session.resumePoint = null
                        progress.state = 1
                        ExportSession.finishExport(session)
                    } else {
                        ExportSession.finishExport(session)
                    }
                    return
                }
                session.phase = 2
                val plan = session.plan
                val copy = plan.duplicate()
                val sequences = ArrayList<ClipSequence>()
                var i = 0
                while (true) {
                    val sequenceList = plan.sequences
                    if (i >= sequenceList.size) {
                        break
                    }
                    val clips = (sequenceList.get(i) as ClipSequence).clips
                    val rebuilt = ArrayList<EditedClip>()
                    for (j in 0 until clips.size) {
                        val clip = clips.get(j) as EditedClip
                        val builder = clip.buildUpon()
                        // The first clip of each sequence gets its start position recomputed
                        if (j == 0) {
                            val mediaItem = clip.mediaItem
                            val clippingBuilder = mediaItem.clipping.buildUpon()
                            val startMs = mediaItem.clipping.startMs
                            clippingBuilder.setStart(Platform.convertTime(0L) + startMs)
                            val clipping = clippingBuilder.build()
                            val itemBuilder = mediaItem.buildUpon()
                            itemBuilder.setClipping(clipping)
                            builder.setMediaItem(itemBuilder.build())
                        }
                        builder.applyDefaults()
                        rebuilt.add(builder.build())
                    }
                    sequences.add(ClipSequence(rebuilt))
                    i++
                }
                copy.setSequences(sequences)
                copy.build()
                session.writer.reset()
                throw NullPointerException()
            }

            13 -> {
                val dept = target as FrameSource
                dept.errorListener.onError(ProcessedFrame.of(argument as Exception))
            }

            14 -> {
                val renderer = target as FrameRenderer
                val frameIndex = (argument as FrameInfo).index
                renderer.listener.onFrameProcessed()
            }

            15 -> {
                val td = target as FrameRenderer
                val event = argument as InterruptedException
                td.listener.onError(ProcessedFrame.of(event))
            }

            16 -> {
                val fp = target as GlPipeline
                val cts = argument as CountDownLatch
                (fp.executor as ClockSource).submit(LatchTask(fp, cts, 0))
            }

            17 -> {
                val fp = target as ProcessingPipeline
                val event = argument as InterruptedException
                fp.listener.onError(ProcessedFrame.of(event))
            }

            18 -> {
                val p = target as ProcessingPipeline
                val event = argument as Exception
                p.listener.onError(ProcessedFrame.of(event))
            }

            19 -> {
                val p = target as ProcessingPipeline
                val event = argument as RenderException
                p.listener.onError(ProcessedFrame.of(event))
            }

            20 -> {
                val p = target as ProcessingPipeline
                val mf = argument as Dimensions
                p.listener.onOutputSizeChanged(mf.width, mf.height)
            }

            21 -> {
                val bridge = target as EncoderBridge
                val event = argument as InterruptedException
                bridge.errorListener.onError(ProcessedFrame.of(event))
            }

            22 -> {
                val bridge = target as EncoderBridge
                val event = argument as Exception
                // An error that is already a ProcessedFrame is passed on as is rather than wrapped
                // again.
                val error = if (event is ProcessedFrame) event else ProcessedFrame.of(event)
                bridge.errorListener.onError(error)
            }

            23 -> {
                val k = target as EncoderSurface
                val error = argument as ProcessedFrame
                (k.delegate as ProcessorWrapper).listener.onError(error)
            }

            24 -> {
                val runnable = argument as ProcessingTask
                val logEvent = target as ClockSource
                try {
                    // Exceptions from the task go to handleException instead of escaping the
                    // executor thread; Errors still propagate.
                    runnable.run()
                } catch (e: Exception) {
                    logEvent.handleException(e)
                }
            }

            // Applies a playback update once all pending operations are acknowledged
            25 -> {
                val player = target as VideoPlayer
                val ds = argument as PlaybackUpdate
                // Each update acknowledges some pending operations. Its state is applied only when
                // the count reaches zero. For example, 3 pending and an update with 2 acks leaves
                // 1, so nothing is applied; the next update with 1 ack reaches 0 and is applied.
                player.pendingOperationAcks = player.pendingOperationAcks - ds.operationAcks
                val pendingFlush = player.pendingOperationAcks
                // The discontinuity is recorded even while acks are still pending, so the update
                // that finally brings the count to zero still reports it.
                if (ds.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = ds.discontinuityReason
                    player.hasPendingDiscontinuity = true
                }
                if (pendingFlush == 0) {
                    val timeline = (ds.info as PlaybackState).timeline
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val timelines = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        // There must be exactly one child timeline per source holder, because they
                        // are paired by index below.
                        Assertions.checkCondition(timelines.size == player.mediaSourceHolders.size)
                        for (i in timelines.indices) (player.mediaSourceHolders[i] as SourceHolder).timeline = timelines[i] as MediaTimeline
                    }
                    val positionDiscontinuation: Long
                    var discontinuityReason = true
                    if (player.hasPendingDiscontinuity) {
                        val f = ds.info as PlaybackState
                        // Reaching the same period at exactly the requested content position is
                        // not reported as a discontinuity.
                        if (f.periodId == player.playbackInfo.periodId && f.positionUs == player.playbackInfo.requestedContentPositionUs) {
                            discontinuityReason = false
                        }
                        if (discontinuityReason) {
                            if (!timeline.isEmpty() && !f.periodId.isAd()) {
                                val t = f.periodId
                                timeline.fillPeriod(t.periodUid, player.period)
                                // Window position is the period's offset in the window plus the
                                // position within the period. For example, 5_000_000 + 1_000_000
                                // gives 6_000_000 us. Ad periods and empty timelines use the
                                // period position as is.
                                positionDiscontinuation = player.period.positionInWindowUs + f.positionUs
                            } else {
                                positionDiscontinuation = f.positionUs
                            }
                        } else {
                            positionDiscontinuation = -9223372036854775807L
                        }
                    } else {
                        positionDiscontinuation = -9223372036854775807L
                        discontinuityReason = false
                    }
                    // The flag is cleared only once a zero-ack update has consumed it.
                    player.hasPendingDiscontinuity = false
                    player.updatePlaybackInfo(ds.info as PlaybackState, 1, discontinuityReason, player.pendingDiscontinuityReason, positionDiscontinuation, -1)
                }
            }

            // Delivers a queued message on an external thread
            26 -> {
                val action = argument as QueuedMessage
                try {
                    // The empty block waits until no other thread holds the message's monitor
                    // before the message is handled.
                    synchronized(action) {}
                    try {
                        action.recipient.handleMessage(action.type, action.payload)
                    } finally {
                        // The message is marked processed even when the recipient throws.
                        action.markAsProcessed(true)
                    }
                } catch (e: PlayerError) {
                    Assertions.logWarning("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // PlayerError is rethrown unchecked; other exceptions propagate unchanged.
                    throw RuntimeException(e)
                }
            }

            // Schedules the delayed task on the main thread with a random delay
            27 -> {
                val receiver = argument as Context
                val main = Looper.getMainLooper()
                // Both handlers post to the main looper; API 28+ gets its handler from
                // AsyncHandlers.
                val mainHandler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.createHandler(main)
                } else {
                    Handler(main)
                }
                // Math.max(1000, 1) is 1000, so nextInt returns 0..999. The delay passed to
                // postDelayed is therefore 5000..5999 milliseconds.
                val delayS = Random().nextInt(Math.max(1000, 1)) + 5000
                mainHandler.postDelayed(DelayedInstallTask(receiver, 0), delayS.toLong())
            }

            28 -> {
                val ea = target as AudioEventDispatcher
                Platform.sdkInt
                val host: PlayerHost = ea.owner.player.analytics
                val info = host.currentEventTime()
                val log = argument as String
                host.sendEvent(info, 1012, LoggedEvent(info, log, 6))
            }

            else -> {
                val playerShim = ((target as RendererRef).renderer as AudioRenderer).eventDispatcher
                val mainHandler = playerShim.handler
                // Without a handler, the sink event is dropped.
                if (mainHandler != null) {
                    val info = argument as AudioSinkEvent
                    mainHandler.post(AudioEventTask(playerShim, info, 1))
                }
            }
        }
    }
}
