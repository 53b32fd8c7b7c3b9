package app.lock

/** The app lock's settings as AppLockSettingsContent acts on them at once. */
class AppLockPrefs(private val lock: PinLock) {
    /** Locks now, when a lock method is on; the lock screen then stands in front of the app. */
    fun lockNow() {
        LockActionTask(lock, 2).invoke()
    }
}
