/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind, after casting the
 * single target object to the type that kind expects. A caller builds it with a target and a kind
 * and hands it to an executor, handler or thread, and each run dispatches once. The actions
 * include lock-guarded counter bookkeeping, releasing or closing resources, folding queued
 * keyboard commands, advancing a looping list of codec sources and raising a timeout error. Kinds
 * 0 through 28 each have their own branch, and any other value falls into the recorder-session
 * branch at the end.
 */
package app.camera

import analytics.PlayerHost
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk
import camera.CompletionTask
import camera2.RecordingState
import camera2.SessionState
import capture.CaptureNode
import codec.FlushTracker
import concurrent.FutureResult
import display.Refresher
import effects.ReleasableTask
import encoder.RecorderTask
import events.TrackEvent
import export.ChannelConfig
import export.CodecError
import export.CodecWorker
import export.EncoderHolder
import export.PendingUpdate
import export.TimeoutWatchdog
import futures.FetchResult
import futureutil.FutureUtils
import input.ImeCommand
import input.ImeSession
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ScheduledFuture
import keyboard.KeyboardController
import media.RequestTask
import mediautil.MessageHandler
import playback.KeepAliveTask
import playback.PlayerState
import player.ActionHolder
import player.LoopDriver
import player.PostedAction
import player.Scheduler
import player.TimerHelper
import player.UpdateHost
import processing.ImageOutput
import processing.OutputEntry
import processing.ProcessorTask
import processing.TargetMap
import quirks.QuirkRegistry
import tasks.ListenerRegistration
import tasks.ResultSink
import tasks.SessionHolder
import threading.ThreadStarter
import video.RecorderImpl
import video.RecorderSession
import app.dispatch.RecorderHandle

/**
 * kind is fixed at construction, so posting the same instance again reruns the same branch on the
 * same target, and a target of the wrong type fails with ClassCastException only when run is
 * called.
 */
class ActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (this.target as StateMachine).advance()
            2 -> (this.target as Refresher).refresh()
            7 -> {
                // Sets the priority of whichever thread runs this action before the wrapped
                // runnable starts, so the runnable runs at that priority and the thread keeps it
                // afterwards.
                Process.setThreadPriority(-16)
                (this.target as Runnable).run()
            }
            12 -> (this.target as FetchResult).complete(null)
            24 -> (this.target as ResultSink).deliver(null)
            27 -> {
                val flushTracker = this.target as FlushTracker
                synchronized(flushTracker.lock) {
                    if (!flushTracker.shutDown) {
                        // Each run accounts for one finished flush. For example, a count of 2
                        // becomes 1 and nothing else happens, 1 becomes 0 and onFlushCompleted is
                        // called, and 0 becomes -1 and an IllegalStateException is stored. Nothing
                        // changes once shutDown is set.
                        val remaining = flushTracker.pendingFlushCount - 1L
                        flushTracker.pendingFlushCount = remaining
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // This lock is already held by the enclosing block, and JVM
                                // monitors are reentrant, so taking it again does not block.
                                synchronized(flushTracker.lock) {
                                    flushTracker.pendingError = error
                                }
                            } else {
                                flushTracker.onFlushCompleted()
                            }
                        }
                    }
                }
            }
            17 -> {
                val pendingUpdate = this.target as PendingUpdate
                (pendingUpdate.owner as UpdateHost).listeners.post(pendingUpdate.value)
            }
            14 -> (this.target as RequestTask).execute()
            26 -> {
                // A null outputs map means nothing is closed; otherwise every value is closed and
                // the keys are ignored.
                val targetMap = (this.target as RecorderHandle).outputs as TargetMap?
                if (targetMap != null) {
                    for (entry in targetMap.values) {
                        (entry as OutputEntry).close()
                    }
                }
            }
            28 -> {
                val recorderTask = this.target as RecorderTask
                AppLog.isLoggable(3, "Recorder")
                // Stop preparation runs only when the quirk is in the current registry; without it
                // this kind has no effect.
                if (QuirkRegistry.current.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    RecorderImpl.prepareStop(recorderTask)
                }
            }
            21 -> {
                val processorTask = this.target as ProcessorTask
                // released is set before cleanup, so it already reads true while cleanup runs.
                processorTask.released = true
                processorTask.cleanup()
            }
            16 -> {
                val pipeline = (this.target as ActionHolder).pipeline
                pipeline.progressSink.post(pipeline.pendingValue)
            }
            11 -> (this.target as ScheduledFuture<*>).cancel(true)
            10 -> (this.target as HandlerThread).quitSafely()
            25 -> {
                val releasableTask = this.target as ReleasableTask
                releasableTask.released = true
                releasableTask.cleanup()
            }
            13 -> {
                val imeSession = this.target as ImeSession
                // The pending-task reference is cleared before the command queue is drained.
                imeSession.pendingTask = null
                val commands = imeSession.commands
                val size = commands.size
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Fold the queued commands into the final input and keyboard state.
                if (size > 0) {
                    val items = commands.items
                    for (i in 0 until size) {
                        val command = items[i] as ImeCommand
                        // Later commands override earlier ones. Ordinal 0 sets both flags true,
                        // and ordinal 1 sets both false. Ordinals 2 and 3 change only
                        // showKeyboard, making it true only for ShowKeyboard, and only if input
                        // was not stopped. For example, [1, 2] leaves both false, and [0, then the
                        // non-ShowKeyboard one] leaves startInput true and showKeyboard false.
                        when (command.ordinal) {
                            0 -> {
                                startInput = true
                                showKeyboard = startInput
                            }
                            1 -> {
                                startInput = false
                                showKeyboard = startInput
                            }
                            2, 3 -> if (startInput != false) {
                                showKeyboard = command == ImeCommand.ShowKeyboard
                            }
                        }
                    }
                }
                // The queue is emptied even when no command changed a flag.
                commands.clear()
                val host = imeSession.host
                // Input restarts before the keyboard is shown when it was started, and after the
                // keyboard is hidden when it was stopped (below); with neither command, no restart
                // happens.
                if (startInput == true) {
                    ((host.second as Lazy<*>).value as InputMethodManager).restartInput(host.first as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard == true) {
                        ((host.third as KeyboardController).delegate as KeyboardController).show()
                    } else {
                        ((host.third as KeyboardController).delegate as KeyboardController).hide()
                    }
                }
                if (startInput == false) {
                    ((host.second as Lazy<*>).value as InputMethodManager).restartInput(host.first as View)
                }
            }
            18 -> {
                val playerHost = this.target as PlayerHost
                val trackInfo = playerHost.currentTrackInfo()
                playerHost.sendEvent(trackInfo, 1028, TrackEvent(trackInfo))
                playerHost.eventListeners.release()
            }
            3 -> {
                val recordingState = this.target as RecordingState
                // The close is finished only if the device's internal state is still 4 when this
                // runs; any other state makes it a no-op.
                if (recordingState.device.internalState == 4) {
                    recordingState.device.finishClose(false)
                }
            }
            1 -> (this.target as TargetHolder).owner as CaptureNode
            5 -> (this.target as FutureResult).cancel(true)
            4 -> {
                val sessionState = this.target as SessionState
                // The device is reopened only while its internal state is 9; otherwise nothing
                // happens.
                if (sessionState.device.internalState == 9) {
                    sessionState.device.reopen()
                }
            }
            22 -> {
                val targetMap2 = (this.target as ViewHolder).third as TargetMap?
                if (targetMap2 != null) {
                    for (entry in targetMap2.values) {
                        (entry as OutputEntry).close()
                    }
                }
            }
            9 -> {
                val codecWorker = this.target as CodecWorker
                try {
                    // Moves to the next source: flush, add the finished source's duration to the
                    // running offset, release it, then advance the index. For example, with 3
                    // items and currentIndex 2, the index wraps to 0 and loopCount rises by one. A
                    // released runner skips all of this.
                    if (!codecWorker.runner.released) {
                        codecWorker.runner.flush()
                        codecWorker.offsetUs += codecWorker.runner.durationUs
                        codecWorker.runner.activeSource.release()
                        codecWorker.runner.started = false
                        codecWorker.runner.currentIndex++
                        if (codecWorker.runner.currentIndex == codecWorker.runner.items.size) {
                            codecWorker.runner.currentIndex = 0
                            codecWorker.runner.loopCount++
                        }
                        val channelConfig =
                            codecWorker.runner.items[codecWorker.runner.currentIndex] as ChannelConfig
                        val vector = codecWorker.runner.sourceFactory
                        val looper =
                            Looper.myLooper()!!
                        codecWorker.runner.activeSource =
                            vector.create(channelConfig, looper, codecWorker.runner, codecWorker.runner.listenerArg)
                        codecWorker.runner.activeSource.start()
                    }
                } catch (e: RuntimeException) {
                    codecWorker.runner.onError(CodecError.ofUnexpected(1000, e))
                }
            }
            8 -> {
                val timeoutWatchdog = this.target as TimeoutWatchdog
                // fired makes the timeout error go out at most once per watchdog, however often
                // this action is posted.
                if (!timeoutWatchdog.fired) {
                    timeoutWatchdog.fired = true
                    val callbackHolder = timeoutWatchdog.callback
                    val timeoutMs = timeoutWatchdog.timeoutMs
                    val registry = TimerHelper.registry
                    synchronized(TimerHelper::class.java) {}
                    val locale = Locale.US
                    val codecError = CodecError.ofState(7002, IllegalStateException("Abort: no output sample written in the last $timeoutMs milliseconds. DebugTrace: \"Tracing disabled\""))
                    val communicator = (callbackHolder.target as EncoderHolder).communicator
                    communicator.ensureRunning()
                    val messageHandler = communicator.messageHandler
                    val dispatchMessage = MessageHandler.obtainHolder()
                    // The abort error rides as the message object to the communicator's handler;
                    // ensureRunning is called before the handler is used.
                    dispatchMessage.message = messageHandler.handler.obtainMessage(4, 2, 0, codecError)
                    dispatchMessage.send()
                }
            }
            19 -> {
                val keepAliveTask = this.target as KeepAliveTask
                // Once elapsedMs reaches 300000 (five minutes), the player state is marked expired
                // and the counter restarts at 0; below that, nothing changes.
                if (keepAliveTask.elapsedMs >= 300000L) {
                    (keepAliveTask.stateHolder.state as PlayerState).expired = true
                    keepAliveTask.elapsedMs = 0L
                }
            }
            6 -> ThreadStarter.start(this.target as ThreadStarter)
            20 -> (this.target as ImageOutput).close()
            15 -> {
                val loopDriver = this.target as LoopDriver
                // The work is not done here; a new PostedAction of kind 1, bound to the same
                // driver, is posted to its scheduler.
                val runnable = PostedAction(loopDriver, 1)
                (loopDriver.scheduler as Scheduler).post(runnable)
            }
            23 -> {
                val registration = this.target as ListenerRegistration
                // removed stops a second run from repeating the removal. The listener, if any, is
                // told first, then the registration leaves its owner's list, and a null listener
                // skips only the notification.
                if (!registration.removed) {
                    val listener = registration.listener
                    if (listener != null) {
                        listener.onRemoved(registration.key)
                    }
                    registration.owner.registrations.remove(registration)
                    registration.removed = true
                }
            }
            else -> {
                val sessionHolder = this.target as SessionHolder
                val recorderSession = sessionHolder.session as RecorderSession
                // Only an open session is handled. Its surface request state is verified, and its
                // future is wrapped with FutureUtils.nonCancellable. A CompletionTask of kind 13
                // is then attached to run on the recorder's executor when that future completes.
                if (!recorderSession.closed) {
                    AppLog.isLoggable(3, "Recorder")
                    val recorderImpl = recorderSession.recorder
                    Objects.toString(recorderImpl.state)
                    AppLog.isLoggable(3, "Recorder")
                    val surfaceRequestHolder = recorderImpl.surfaceRequestHolder
                    surfaceRequestHolder.verifyState()
                    val future = FutureUtils.nonCancellable(surfaceRequestHolder.future as FutureResult)
                    val recordingTarget = recorderSession.recordingTarget
                    val outputSpec = recorderSession.outputSpec
                    future.addListener(CompletionTask(
                        recorderSession,
                        recordingTarget,
                        outputSpec,
                        13
                    ), recorderImpl.executor)
                }
            }
        }
    }
}
