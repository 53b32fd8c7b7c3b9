// ActionHandler's kinds 9 and 10, moved out of ActionHandler.kt as they stood there (out of the build):
// kotlinx.coroutines' HandlerContext timeout disposal and MutexImpl's unlock on cancellation, which R8
// merged into the app's callback class; no app code reaches them. Their imports:
// kotlinx.coroutines.android.HandlerContext, kotlinx.coroutines.sync.Mutex.
        9 -> {
            (target as HandlerContext).handler.removeCallbacks(extra as Runnable)
            Unit
        }
        10 -> {
            (target as Mutex).unlock((extra as k7.b_2).r)
            Unit
        }
