/*
 * Hosts the call screen: launch intents start or answer a call once the microphone permission is
 * granted, camera and microphone actions wait on runtime permission requests, and leaving a live
 * call tries picture-in-picture before falling back to the background. Call state lives in
 * AppAccessor.calls. The activity reads it to choose the picture-in-picture shape and whether
 * entering is allowed. It also writes videoOn and cameraPausedInBackground on stop and start, so
 * the camera turns off while the screen is hidden and comes back on return. The companion's
 * visible flow tells other code whether the full-size screen is showing.
 */
package com.evdezo.chat.call

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.Process
import android.util.Rational
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import app.backup.AppAccessor
import app.call.Active
import app.call.CallScreen
import app.call.Connecting
import app.call.Incoming
import app.call.Outgoing
import app.call.PermissionResultHandler
import app.call.ui.CallUiDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

class CallActivity : ComponentActivity() {

  // Actions waiting for the microphone / camera permission result
  @JvmField var pendingAudioAction: (() -> Unit)? = null
  /**
   * Set only when the permission is missing; a second request before the answer replaces the
   * stored action, so only the latest one can run.
   */
  @JvmField var pendingCameraAction: ((Boolean) -> Unit)? = null

  // ── PiP mode tracker ─────────────────────────────────────────────────────
  val inPictureInPicture = mutableStateOf(false)

  /**
   * The answers go to PermissionResultHandler: the microphone's (kind 0) and the camera's (kind 1).
   */
  val microphonePermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this, 0) as ActivityResultCallback<Boolean>)
  val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this, 1) as ActivityResultCallback<Boolean>)
  val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallUiDispatcher(28) as ActivityResultCallback<ActivityResult>)

  companion object {
    // True while the call screen is started and not shown in picture-in-picture
    @JvmField val visible = MutableStateFlow(false)

    @JvmStatic
    fun pictureInPictureParams(): PictureInPictureParams {
      // Audio-only calls use a 3:4 window: with videoOn, remoteVideo and cameraActive all false
      // the ratio is 3:4, and if any one of them is true it is 9:16.
      val ratio = if (!AppAccessor.calls.videoOn.value &&
          !AppAccessor.calls.remoteVideo.value &&
          !AppAccessor.calls.cameraActive.value) Rational(3, 4) else Rational(9, 16)
      val builder = PictureInPictureParams.Builder().setAspectRatio(ratio)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On Android 12 and later the system enters picture-in-picture by itself during a live
        // call; older versions rely on onUserLeaveHint instead.
        builder.setAutoEnterEnabled(canEnterPictureInPicture())
        builder.setSeamlessResizeEnabled(false)
      }
      return builder.build()
    }

    @JvmStatic
    fun canEnterPictureInPicture(): Boolean =
      AppAccessor.calls.state.value.let {
        // Incoming and any other states return false, so a ringing or finished call never shrinks
        // into a window.
        it is Outgoing || it is Connecting || it is Active
      }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Show the call over the lock screen and wake the display
    if (Build.VERSION.SDK_INT >= 27) {
      setShowWhenLocked(true)
      setTurnScreenOn(true)
    } else {
      window.addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
          WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
      )
    }
    // FLAG_SECURE keeps the call out of screenshots and the recent-apps thumbnail.
    window.addFlags(
      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
        WindowManager.LayoutParams.FLAG_SECURE
    )

    // Skipped on recreation, such as rotation, so a call is not started or answered a second time
    // from the same intent.
    if (savedInstanceState == null) handleIntent(intent)

    onBackPressedDispatcher.addCallback(this) { leave() }

    setContent {
      CallScreen(this@CallActivity)
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    inPictureInPicture.value = isInPictureInPictureMode
    // Leaving picture-in-picture while the activity is stopped must not mark the screen visible,
    // hence the lifecycle check.
    visible.value = !isInPictureInPictureMode &&
      lifecycle.currentState >= androidx.lifecycle.Lifecycle.State.STARTED
  }

  override fun onStart() {
    super.onStart()
    visible.value = !isInPictureInPictureMode
    val app = AppAccessor.calls
    // Resume the camera that was paused when the activity went to the background
    if (app.cameraPausedInBackground) {
      app.cameraPausedInBackground = false
      // The flag is cleared either way, so if the holder is gone or the camera can't be used, the
      // camera stays off.
      if (app.videoHolder != null && app.canUseCamera()) {
        app.videoOn.value = true
        app.applyCamera()
      }
    }
  }

  override fun onStop() {
    super.onStop()
    visible.value = false
    val powerInteractive = getSystemService(PowerManager::class.java)!!.isInteractive
    // The camera pauses only on a real stop: not a configuration change, and either not in
    // picture-in-picture or with the screen off. In picture-in-picture with the screen on, video
    // keeps running.
    if (!isChangingConfigurations && (!isInPictureInPictureMode || !powerInteractive)) {
      val app = AppAccessor.calls
      if (app.videoOn.value) {
        app.detachVideoTrack()
        app.videoOn.value  = false
        app.cameraPausedInBackground = true
        app.applyCamera()
      }
    }
  }

  override fun onUserLeaveHint() {
    super.onUserLeaveHint()
    // Failures to enter are ignored, and the screen simply stays as it is.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && canEnterPictureInPicture()) {
      runCatching { enterPictureInPictureMode(pictureInPictureParams()) }
    }
  }

  fun handleIntent(intent: Intent) {
    // An outgoing call needs "call_user"; the link pair is built only when link_id is present,
    // with a missing secret becoming an empty string.
    intent.getStringExtra("call_user")?.let { aci ->
      val video      = intent.getBooleanExtra("video", false)
      val linkId     = intent.getStringExtra("link_id")
      val location   = linkId?.let {
        val linkSecret = intent.getStringExtra("link_secret") ?: ""
        Pair(it, linkSecret)
      }
      requireMicrophone { AppAccessor.calls.startCall(aci, video, location) }
    }
    if (intent.getBooleanExtra("accept", false)) {
      // Answering takes the video choice from the current call state, not from the intent.
      val video = AppAccessor.calls.videoCall.value
      requireMicrophone { AppAccessor.calls.answer(video) }
    }
  }

  fun leave() {
    val state = AppAccessor.calls.state.value
    // An incoming call is sent to the background so the ringing screen survives; any other
    // non-live state closes the screen with a fade.
    if (state !is Active && state !is Connecting && state !is Outgoing) {
      if (state is Incoming) {
        moveTaskToBack(true)
      } else {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
      }
    } else {
      if (packageManager.hasSystemFeature("android.software.picture_in_picture")) {
        // Assume picture-in-picture is allowed when the app op can't be read
        val allowed = runCatching {
          // A mode of 0 means the app op is allowed; any other mode skips picture-in-picture.
          getSystemService(AppOpsManager::class.java)!!.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), packageName
          ) == 0
        }.getOrDefault(true)
        if (allowed) {
          // If entering throws, it counts as not entered and the task is moved back instead.
          val entered = runCatching { enterPictureInPictureMode(pictureInPictureParams()) }.getOrDefault(false)
          if (entered) return
        }
      }
      moveTaskToBack(true)
    }
  }

  // Closes the call screen with a fade; while the microphone request stands, the screen waits for its answer.
  fun finishSmooth() {
    if (pendingAudioAction != null) return
    finish()
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
  }

  // Refreshes the picture-in-picture shape and auto-enter after the call or its video changed.
  fun updatePip() {
    // setPictureInPictureParams exists from Android 8 on, so older versions skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) runCatching { setPictureInPictureParams(pictureInPictureParams()) }
  }

  fun minimise() = leave()

  /**
   * When the permission is already held, the action runs at once with true.
   */
  fun requireCamera(action: (Boolean) -> Unit) {
    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
      action(true)
    } else {
      pendingCameraAction = action
      cameraPermission.launch("android.permission.CAMERA")
    }
  }

  fun requireMicrophone(action: () -> Unit) {
    if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
      action()
    } else {
      pendingAudioAction = action
      microphonePermission.launch("android.permission.RECORD_AUDIO")
    }
  }
}
