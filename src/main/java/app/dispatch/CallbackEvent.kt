/*
 * CallbackEvent packs a case number and three untyped slots (target, payload, extra) into one
 * Runnable, so many unrelated deferred actions can be posted to an executor with a single class.
 * run() switches on caseId, casts the three slots to the types that branch expects, and forwards
 * them to player sessions, recorder and encoder sessions, surface providers, audio sources,
 * codecs, fragment helpers, emoji font loading or offline-map callbacks. A caller must pair each
 * caseId with slot values of the matching types, because a mismatch only surfaces as a
 * ClassCastException when run() executes. All four fields are fixed at construction, so an
 * instance performs the same action every time it runs.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import app.analytics.AnalyticsEvent
import app.audio.Delegate
import app.audiosource.AudioSource2
import app.audiosource.AudioSourceHolder
import app.callbacks.StateCallback
import app.camera.ListenerEvent
import app.camera.Logger
import app.camera.RequestRegistry
import app.camera.SurfaceRequest
import app.checks.Completers
import app.checks.Preconditions
import app.codec.CallbackTask
import app.codec.CompleterHandle
import app.codec.ExecutorRegistry
import app.codec.FailureResult
import app.codec.SessionCore
import app.codec.SessionOwner
import app.codec.SurfaceInput
import app.collect.BaseFrozenList
import app.collect.FrozenListBuilder
import app.common.ImageChannel
import app.emoji.AuthenticatorProvider
import app.emojiload.FontMetadataLoader
import app.emojiload.LoaderCallback
import app.emojiload.MetadataLoader
import app.encoder.EncoderSetup
import app.events.SessionInfo
import app.executor.SequentialExecutor
import app.fontload.EmojiCompatInitializer2
import app.fontload.InitCallback
import app.futures.FailedFuture
import app.futures.FutureUtils
import app.holders.CaptureNode
import app.listenable.PendingResult
import app.media.FilterConfig
import app.media.PeriodInfo
import app.media.ProcessedFrame
import app.mediasource.Track
import app.mediasource.TrackConfig
import app.mediasource.TrackListener
import app.mediautil.ImageEncoder
import app.player.ChannelHolder
import app.player.DecoderEvaluation
import app.player.PlayerImpl
import app.player.SessionDelegate
import app.preview.SurfaceViewProvider
import app.quirks.QuirkRegistry
import app.recorder.AudioSourceCallback
import app.recorder.MediaSpec
import app.recorder.RecorderImpl
import app.recorder.RecorderSession
import app.recorder.SessionResolver
import app.render.Bridge
import app.render.FrameStage
import app.render.Source
import app.session.BitmapReceiver
import app.session.CodecError
import app.session.OutputStage
import app.session.RemoteSession
import app.source.ChangeListener
import app.source.SessionHolder
import app.source.SessionState
import app.states.RecomposeHelper
import app.support.PeriodQueueTracker
import app.support.StringConcat
import app.tasks.ReleasableTask
import app.threads.CameraLog
import app.video.OutputListener
import app.video.ProcessorTask
import app.video.TargetEntry
import app.video.VideoEncoderSession
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineManager.CreateOfflineRegionCallback
import org.maplibre.android.offline.`OfflineManager$createOfflineRegion$1`
import org.maplibre.android.offline.OfflineRegion

// Runs one of several deferred callbacks, selected by caseId.
class CallbackEvent : Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own branches, and every other value
     * falls into the final else branch.
     */
    val caseId: Int
    /**
     * Usually the object acted on, while payload and extra carry the arguments; each slot's type
     * depends entirely on caseId.
     */
    val target: Any?
    val payload: Any?
    val extra: Any?

    // The second argument is not used; this form always runs case 19.
    constructor(
        handle: CompleterHandle?,
        variant: Int,
        message: String?,
        error: Throwable?,
    ) {
        this.caseId = 19
        this.target = handle
        this.payload = message
        this.extra = error
    }

    /**
     * General form, where caseId comes last, after the three slots; for example,
     * CallbackEvent(state, listener, error, 9) reports a session error to that listener.
     */
    constructor(
        target: Any?,
        payload: Any?,
        extra: Any?,
        caseId: Int,
    ) {
        this.caseId = caseId
        this.target = target
        this.payload = payload
        this.extra = extra
    }

    /**
     * Casts to non-null types throw when a slot is null, and the !! operators in cases 20, 22 and
     * 27 throw NullPointerException for null slots.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                val liveData: androidx.lifecycle.B_2 = (target as CaptureNode).first as androidx.lifecycle.D_2
                val previous = payload as SmartLiveState?
                if (previous != null) {
                    // Only a non-null payload is passed to i, while f is always called with extra,
                    // even when extra is null.
                    liveData.i(previous)
                }
                liveData.f(extra as SmartLiveState?)
            }
            // The channel's value must be a BitmapReceiver; the bitmap and filter config are
            // forwarded as they are, nulls included.
            1 -> ((target as ImageChannel).value as BitmapReceiver).onBitmapLoaded(payload as Bitmap?, extra as FilterConfig?)
            2 -> {
                val stage = target as OutputStage
                // The item list is built before the error is inspected, and the reset path below
                // discards it.
                val items = (payload as FrozenListBuilder).build()
                val error = extra as CodecError
                val session = stage.channel.value as RemoteSession
                // Code 7003 in states 1..6 resets the playback info instead of publishing the error.
                if (error.code == 7003) {
                    val state = session.state
                    // Only states 1 to 6 take the reset path. For example, code 7003 in state 3
                    // clears the pending result and command, sets playbackState to 6, notifies and
                    // returns, leaving session.state as it was; the same code in state 0 falls
                    // through and publishes the error.
                    if (state == 5 || state == 6 || state == 1 || state == 2 || state == 3 || state == 4) {
                        session.pendingResult = null
                        session.pendingCommand = null
                        val playbackInfo = session.playbackInfo
                        playbackInfo.reset()
                        playbackInfo.playbackState = 6
                        RemoteSession.notifyStateChanged(session)
                        return
                    }
                }
                (session.playbackInfo.itemsBuilder as FrozenListBuilder).addAll(items)
                session.pendingCommand = null
                val event = ListenerEvent(session, 6, error)
                val listeners = session.listeners
                listeners.queueEvent(-1, event)
                listeners.flushEvents()
                session.state = 0
            }
            3 -> {
                val delegate = target as SessionDelegate
                val items = (payload as FrozenListBuilder).build()
                val analytics = delegate.analytics
                val player = analytics.player
                val tracker = analytics.periodQueue
                // The queue is always replaced by a frozen copy, but the playing and reading
                // periods change only for a non-empty list; an empty list keeps the earlier ones.
                tracker.queue = BaseFrozenList.copyOf(items)
                if (!items.isEmpty()) {
                    tracker.playingPeriod = items[0] as Track?
                    tracker.readingPeriod = extra as Track
                }
                // currentPeriod is resolved from the queue, the playing period and period only
                // while it is unset; an existing value is kept.
                if (tracker.currentPeriod as Track? == null) {
                    tracker.currentPeriod = PeriodQueueTracker.resolveCurrent(
                        player,
                        tracker.queue as BaseFrozenList?,
                        tracker.playingPeriod as Track?,
                        tracker.period as PeriodInfo?,
                    )
                }
                // Runs for empty and non-empty lists alike, using the player's current timeline.
                tracker.update((player as PlayerImpl).currentTimeline())
            }
            4 -> {
                // Cases 4 and 5 unpack a Pair into an index and a track, both cast as nullable,
                // and differ only in the analytics method and the type of extra.
                val analytics = ((target as CaptureNode).second as ChannelHolder).analytics
                val pair = payload as Pair<*, *>
                analytics.onSessionError(pair.first as Int?, pair.second as Track?, extra as Exception?)
            }
            5 -> {
                val analytics = ((target as CaptureNode).second as ChannelHolder).analytics
                val pair = payload as Pair<*, *>
                analytics.onFormatChanged(pair.first as Int?, pair.second as Track?, extra as TrackConfig?)
            }
            6 -> {
                val delegate = target as Delegate
                val analytics = delegate.owner.player.analytics
                // Cases 6 and 16 are identical apart from the event id, 1009 here and 1017 there,
                // and the last AnalyticsEvent argument, 19 versus 17; the same eventTime is used
                // for the send and inside the event.
                val eventTime = analytics.currentEventTime()
                val format = payload as FilterConfig?
                val evaluation = extra as DecoderEvaluation?
                analytics.sendEvent(eventTime, 1009, AnalyticsEvent(eventTime, format, evaluation, 19))
            }
            // Cases 7 and 10 run exactly one of the two runnables, payload when the task is closed
            // and extra otherwise; only the chosen slot is cast.
            7 -> if ((target as ProcessorTask).closed) {
                (payload as Runnable).run()
            } else {
                (extra as Runnable).run()
            }
            8 -> (target as RequestRegistry).onEntry(payload as TargetEntry?, extra as Map.Entry<*, *>?)
            9 -> {
                val state = target as SessionState
                // Index and track are read when the event runs, not when it is built, so changes
                // made between posting and running are reported.
                val index = state.index
                val track = state.track
                (payload as ChangeListener).onSessionError(index, track, extra as Exception?)
            }
            10 -> if ((target as ReleasableTask).closed) {
                (payload as Runnable).run()
            } else {
                (extra as Runnable).run()
            }
            11 -> {
                val info = target as SessionInfo
                val index = info.index
                val track = info.track as Track?
                (payload as TrackListener).onFormatChanged(index, track, extra as TrackConfig?)
            }
            12 -> {
                val recorderImpl = target as RecorderImpl
                val previous = recorderImpl.surfaceRequest
                // A previous request that has not been serviced is declined before being replaced,
                // so it does not stay pending; a serviced one is left untouched.
                if (previous != null && !previous.isServiced()) {
                    recorderImpl.surfaceRequest.decline()
                }
                val request = payload as SurfaceRequest?
                val spec = extra as SurfaceSpec?
                recorderImpl.surfaceRequest = request
                recorderImpl.surfaceSpec = spec
                // Request and spec are stored on the recorder before configureSurface is called
                // with them and true.
                recorderImpl.configureSurface(request, spec, true)
            }
            13 -> {
                val recorderSession = target as RecorderSession
                val surfaceRequest = payload as SurfaceRequest
                // A request that is already serviced skips session handling and goes straight to
                // the warning at the end of this case.
                val serviced = surfaceRequest.isServiced()
                val recorderImpl = recorderSession.recorder

                if (!serviced) {
                    val currentSession = recorderImpl.encoderSession
                    val ordinal = StringConcat.ordinal(currentSession.state)
                    // In states 1 and 3 the session is kept when it already serves this request
                    // and no persistent recording is in progress.
                    val keepCurrent = when (ordinal) {
                        // Ordinals 0, 2 and 4 always build a new session. Ordinals 1 and 3 keep
                        // the current one only when it holds this very request object and no
                        // persistent recording exists; for example, ordinal 1 with the same
                        // request and no persistent recording keeps it and logs the warning. Any
                        // other ordinal throws.
                        0, 2, 4 -> false
                        1, 3 -> currentSession.surfaceRequest as SurfaceRequest? === surfaceRequest &&
                            !recorderImpl.hasPersistentRecording()
                        else -> throw IllegalStateException(
                            "State " + RecomposeHelper.stateName(currentSession.state) + " is not handled"
                        )
                    }
                    if (!keepCurrent) {
                        val encoderFactory = recorderImpl.encoderFactory
                        val executor = recorderImpl.executor
                        val sequentialExecutor = recorderImpl.sequentialExecutor
                        val newSession = VideoEncoderSession(encoderFactory, sequentialExecutor, executor)
                        val mediaSpec = RecorderImpl.fetchValue(recorderImpl.mediaSpecSource) as MediaSpec?
                        val encoderInfoFinder = recorderImpl.encoderInfoFinder
                        val future: PendingResult
                        // A fresh session is expected at ordinal 0; otherwise the problem is
                        // returned as a failed future, not thrown, and the session is still
                        // installed below.
                        if (StringConcat.ordinal(newSession.state) != 0) {
                            future = FailedFuture(
                                IllegalStateException(
                                    "configure() shouldn't be called in " + RecomposeHelper.stateName(newSession.state)
                                ),
                                1,
                            )
                        } else {
                            // State 2 and the request are set before the release, ready and setup
                            // futures are created, so those futures see a configured session.
                            newSession.state = 2
                            newSession.surfaceRequest = surfaceRequest
                            newSession.toString()
                            Logger.isLoggable(3, "VideoEncoderSession")
                            newSession.releaseFuture = Completers.toFuture(SessionResolver(newSession, 0))
                            newSession.readyFuture = Completers.toFuture(SessionResolver(newSession, 1))
                            val surfaceSpec = extra as SurfaceSpec?
                            val setupFuture = Completers.toFuture(
                                EncoderSetup(newSession, surfaceRequest, surfaceSpec, encoderInfoFinder, mediaSpec, 1)
                            )
                            // The session's own completion callback runs on its sequential
                            // executor, and callers receive the nonCancelling wrapper of
                            // setupFuture rather than setupFuture itself.
                            FutureUtils.addCallback(
                                setupFuture,
                                StateCallback(newSession, 11),
                                newSession.sequentialExecutor as Executor,
                            )
                            future = FutureUtils.nonCancelling(setupFuture)
                        }
                        // The new session replaces the recorder's session before the outcome is
                        // known, and SessionHolder case 19 handles the result on the recorder's
                        // sequential executor.
                        recorderImpl.encoderSession = newSession
                        FutureUtils.addCallback(future, SessionHolder(recorderSession, 19, newSession), sequentialExecutor)
                        return
                    }
                }
                Logger.warn(
                    "Recorder",
                    "Ignore the SurfaceRequest $surfaceRequest isServiced: ${surfaceRequest.isServiced()} VideoEncoderSession: ${recorderImpl.encoderSession} has been configured with a persistent in-progress recording.",
                )
            }
            14 -> {
                // checkState fails off the main thread, so the flag and both lists are only
                // changed on the main thread.
                Preconditions.checkState("Surface update cancellation should only occur on main thread.", CameraLog.isMainThread())
                (target as AtomicBoolean).set(true)
                val switchSurfaceAction = payload as SendProfileContinuation
                val surfaces = switchSurfaceAction.outputConfig.surfaces
                val listener = extra as FloatChangeListener?
                surfaces.remove(listener)
                switchSurfaceAction.pendingSurfaces.remove(listener)
            }
            15 -> {
                val stage = target as FrameStage
                val format = stage.format
                // The stage's format must be set by the time this runs; the processed frame and
                // format are wrapped in a Bridge for the source.
                ImageEncoder.checkNotNull(format)
                val bridge = Bridge(extra as ProcessedFrame?, format)
                (payload as Source).onOutput(bridge)
            }
            16 -> {
                val delegate = target as Delegate
                val analytics = delegate.owner.player.analytics
                val eventTime = analytics.currentEventTime()
                val format = payload as FilterConfig?
                val evaluation = extra as DecoderEvaluation?
                analytics.sendEvent(eventTime, 1017, AnalyticsEvent(eventTime, format, evaluation, 17))
            }
            17 -> {
                val audioSource = target as AudioSource2
                val ordinal = StringConcat.ordinal(audioSource.state)
                // Ordinal 0 stores the executor and callback; ordinals 1 and 2 raise
                // AssertionError; any other ordinal leaves the source unchanged.
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    audioSource.callbackExecutor = payload as Executor?
                    audioSource.callback = extra as SessionHolder?
                }
            }
            18 -> {
                val audioSource = (target as AudioSourceHolder).audioSource
                audioSource.register(payload as AudioSourceCallback?, extra as SequentialExecutor?)
            }
            19 -> {
                // Message and throwable are wrapped into one FailureResult and delivered to the
                // handle's onError.
                val failure = FailureResult(payload as String?, extra as Throwable?)
                (target as CompleterHandle).onError(failure)
            }
            20 -> {
                val sessionCore = target as SessionCore
                val pending = payload as List<*>?
                val doneCallback = extra as Runnable?
                if (sessionCore.state != 8) {
                    if (!pending!!.isEmpty()) {
                        Logger.isLoggable(3, sessionCore.tag)
                    }
                    // The codec is flushed and marked flushed only for a surface input that has
                    // not been stopped when the quirk is absent; every other case stops the codec.
                    if (sessionCore.input is SurfaceInput && !sessionCore.inputStopped &&
                        QuirkRegistry.quirks.find(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        sessionCore.mediaCodec.flush()
                        sessionCore.codecFlushed = true
                    } else {
                        sessionCore.mediaCodec.stop()
                    }
                }
                doneCallback?.run()
                // State is read after the done callback, so a change made by the callback decides
                // what follows. Trace: state 6 with a flushed surface input skips reset, sets
                // state 1, starts and pauses; state 5 starts without pausing; state 7 only
                // releases.
                val state = sessionCore.state
                if (state == 7) {
                    sessionCore.releaseCodec()
                } else {
                    if (!sessionCore.codecFlushed) {
                        sessionCore.resetCodec()
                    }
                    sessionCore.setState(1)
                    if (state == 5 || state == 6) {
                        sessionCore.startCodec()
                        if (state == 6) {
                            sessionCore.pauseCodec()
                        }
                    }
                }
            }
            21 -> {
                val registry = target as ExecutorRegistry
                val observers = registry.observers
                val handle = payload as TaskHandle
                val executor = extra as Executor
                // The observer is registered before the latest value is posted, so it receives
                // that value at once through OutputListener case 26 on its own executor.
                observers.put(handle, executor)
                val latestValue = registry.latestValue
                executor.execute(OutputListener(handle, 26, latestValue))
            }
            22 -> {
                val executor = payload as Executor?
                val callback = extra as CompleterHandle?
                val encoder = (target as SessionOwner).encoder
                // Nothing is posted in encoder state 8; a rejected post is logged instead of
                // thrown, while a null executor is not caught.
                if (encoder.state != 8) {
                    try {
                        executor!!.execute(CallbackTask(callback, 1))
                    } catch (e: RejectedExecutionException) {
                        Logger.error(encoder.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            23 -> {
                val container = target as ViewGroup
                val effect = extra as androidx.fragment.app.e_2
                // The view transition for the payload view ends before the effect is passed on.
                container.endViewTransition(payload as View?)
                effect.c.a.c(effect)
            }

            24 -> {
                val effect = extra as androidx.fragment.app.l_2
                val inFragment = (target as androidx.fragment.app.z0_2).c
                val outFragment = (payload as androidx.fragment.app.z0_2).c
                // The o flag selects which fragment's enter transition callback is read: the
                // payload's fragment when set, the target's otherwise.
                if (effect.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }

            25 -> androidx.fragment.app.t0_2.b(payload as View?, extra as Rect)
            26 -> {
                val surfaceHandler = (target as SurfaceViewProvider).surfaceHandler

                // Any earlier request is declined as soon as a new one arrives.
                val previous = surfaceHandler.surfaceRequest
                if (previous != null) {
                    Objects.toString(previous)
                    Logger.isLoggable(3, "SurfaceViewImpl")
                    surfaceHandler.surfaceRequest.decline()
                }

                val declinePending = surfaceHandler.declinePending
                val surfaceRequest = payload as SurfaceRequest
                // A pending decline is consumed here: the flag is cleared, the new request is
                // declined, its completer completes with null, and nothing is stored.
                if (declinePending) {
                    surfaceHandler.declinePending = false
                    surfaceRequest.decline()
                    surfaceRequest.completer.complete(null)
                } else {
                    surfaceHandler.surfaceRequest = surfaceRequest
                    surfaceHandler.transformationInfo = extra as TransformationInfo?
                    val resolution = surfaceRequest.resolution
                    surfaceHandler.targetSize = resolution
                    surfaceHandler.surfaceProvided = false
                    // When tryToComplete returns false, the surface holder is sized to the
                    // request, for example setFixedSize(1920, 1080) for a 1920x1080 resolution.
                    if (!surfaceHandler.tryToComplete()) {
                        Logger.isLoggable(3, "SurfaceViewImpl")
                        surfaceHandler.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
            27 -> {
                val provider = target as AuthenticatorProvider
                val callback = payload as InitCallback?
                val executor = extra as ThreadPoolExecutor?
                try {
                    val fontConfig = EmojiCompatInitializer2.createFontConfig(provider.context)
                    // A missing font config throws inside the try, so it reaches the catch like
                    // any loader failure: the callback gets onFailed and the executor is shut
                    // down.
                    if (fontConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = fontConfig.loader as FontMetadataLoader
                    // The executor is assigned under the loader's lock before load starts, so
                    // loading runs with this executor.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    (fontConfig.loader as MetadataLoader).load(LoaderCallback(callback, executor))
                } catch (t: Throwable) {
                    callback!!.onFailed(t)
                    executor!!.shutdown()
                }
            }

            // Case 28 passes a String as the third argument; every other caseId that reaches the
            // else branch passes an OfflineRegion to b.
            28 -> `OfflineManager$createOfflineRegion$1`.a(
                target as OfflineManager?,
                payload as CreateOfflineRegionCallback?,
                extra as String?,
            )

            else -> `OfflineManager$createOfflineRegion$1`.b(
                target as OfflineManager?,
                payload as CreateOfflineRegionCallback?,
                extra as OfflineRegion?,
            )
        }
    }
}
