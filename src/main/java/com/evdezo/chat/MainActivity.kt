package com.evdezo.chat

import app.chat.ui.ShareIntentParser

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts

import app.backup.AppAccessor
import app.backup.LocationNotifier
import app.backup.ServiceStarter

import app.call.ui.CallUiDispatcher
import app.tasks.MainContent

class MainActivity : FragmentActivity() {
    @JvmField val chatIdState = mutableStateOf<String?>(null)
    @JvmField val dataState = mutableStateOf<String?>(null)
    /**
     * Launchers must be registered before the activity starts, hence the property initializer.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            CallUiDispatcher(27)::onActivityResult
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Protected from the first frame; onResume then applies the user's setting.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // A launch without a "chat" extra clears any earlier selection to null.
        chatIdState.value = intent.getStringExtra("chat")

        // Intercept external shares
        if (ShareIntentParser.handleShareIntent(intent)) {
            // A share is not also processed as a launch URI.
        } else {
            // Capture the URI delivered with the launch intent.
            dataState.value = intent.data?.toString()
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            // The POST_NOTIFICATIONS runtime permission exists only from API 33.
            permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)

        setContent { MainContent(this) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        chatIdState.value = intent.getStringExtra("chat")
        // Re-delivered intents follow the same share-or-URI rule as onCreate.
        if (!ShareIntentParser.handleShareIntent(intent)) {
            dataState.value = intent.data?.toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Errors from location expiry are swallowed so the rest of resume still runs.
        if (AppAccessor.messenger.hasUsername()) { AppAccessor.messenger.api.reconnect(); ServiceStarter.start(this); try { AppAccessor.messenger.expireLocationMessages(); LocationNotifier.update(this) } catch (_: Throwable) {} }
        // Screen-capture protection follows the user's setting.
        if (AppAccessor.messenger.isSecScreensEnabled()) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onStart() {
        super.onStart()
        val lock = AppAccessor.lock
        if (lock.unlocked) {
            // Right after an unlock: skip the timeout check once.
            lock.unlocked = false
            lock.lockStart = 0L
        } else {
            // Lock again if the app stayed in the background longer than the timeout.
            if (lock.isLocked && lock.lockStart > 0L &&
                android.os.SystemClock.elapsedRealtime() - lock.lockStart >= lock.getLockTimeout() * 1000L
            ) {
                lock.lockState.value = true
            }
            // The timer is cleared either way, so the next check needs a fresh onStop.
            lock.lockStart = 0L
        }
        // Every onStart reports foreground; onStop clears it only for genuine backgrounding.
        AppAccessor.messenger.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        // Don't start lock timer during config changes — only genuine backgrounding locks
        if (!isChangingConfigurations()) {
            AppAccessor.lock.startAutoLock()
            AppAccessor.messenger.setForeground(false)
        }
    }

    companion object {
        /** The window flags the activity starts with (onCreate): out of screenshots from the first frame. */
        const val DEFAULT_FLAGS = WindowManager.LayoutParams.FLAG_SECURE
    }
}
