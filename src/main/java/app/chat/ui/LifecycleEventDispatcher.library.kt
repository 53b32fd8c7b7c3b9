// LifecycleEventDispatcher's kinds 2 and else, moved out of LifecycleEventDispatcher.kt as they stood there (out of the
// build): navigation's NavController lifecycle observer (its back stack entries follow the host's state) and a library's
// started flag (StartStopTracker), which R8 merged into the app's observer; no app code reaches them. Their imports:
// app.navigation.BackStackEntry, app.tracking.StartStopTracker.
            2 -> {
                // Forwards the event's target state to every back stack entry.
                val entry = target as BackStackEntry
                entry.lifecycleState = event.targetState
                // lifecycleState is always updated; entries get the state only when root is set.
                if (entry.root != null) {
                    // Iterates a copy, so updateState can change entries without a
                    // ConcurrentModificationException.
                    for (item in entry.entries.toMutableList()) {
                        item.hostState = event.targetState
                        item.updateState()
                    }
                }
            }
            else -> {
                // Started flag: set on ON_START, cleared on ON_STOP.
                val tracker = target as StartStopTracker
                // Any other event leaves the flag unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    tracker.isStarted = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.isStarted = false
                }
            }
