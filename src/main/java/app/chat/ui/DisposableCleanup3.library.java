// DisposableCleanup3's kinds 2 to 11, 13 and 14 and its kind-13 constructor, moved out of DisposableCleanup3.java as
// they stood there (out of the build): navigation's, Compose's transitions', views' and component callbacks' own
// cleanups, which R8 merged into the app's dispose handle; no app code reaches them. Their imports:
// import org.webrtc.SurfaceViewRenderer;
// import org.webrtc.VideoTrack;
// import runtime.DisposableHandle;
// import runtime.MutableState;
// import runtime.Owner;
// import runtime.State;
// import navigation.NavArguments;
// import tracking.Tracker;
// import transitions.Transitions;
// import transitions.TransitionRegistry;
// import transitions.TransitionState;
// import transitions.SharedHolder;
// import transitions.SharedSnapshot;
// import transitions.SharedElement;
// import attach.AttachCounter;
// import views.ViewTags;
// import views.ViewListeners;
// import components.ComponentSet;
// import callbacks.ComponentCallbacksA;
// import callbacks.ComponentCallbacksB;
// import hooks.CallbackSet;
// import observers.ObserverRegistry;
// import observers.ObserverState;
// import observers.ObserverKey;
// import recording.RecordingSession;
// import playback.PlaybackSession;
// import functions.Function1;
// import app.location.LocationHelper;
// import shared.ResultKt;

    /**
     * Fixes kind 13: first is the observer state, second is the registry.
     */
    public DisposableCleanup3(MutableState first, ObserverRegistry second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }

            case 2:
                ((NavArguments) second).observers.remove((androidx.lifecycle.s_2) first);
                return;
            case 3:
                // Unregisters the entries in the list the state holds at dispose time, not the
                // list present when it was set up.
                for (NavArguments navArguments : (List<NavArguments>) ((State) second).getValue()) {
                    ((Tracker) first).registry().unregister(navArguments);
                }
                return;
            case 4:
                ((Transitions) second).listeners.removeListener((TransitionState) first);
                return;
            case 5:
                ((TransitionRegistry) second).transitions.remove((TransitionRegistry) first);
                return;
            case 6:
                TransitionRegistry transitionRegistry = (TransitionRegistry) second;
                // getClass() throws on a null registry before first is read.
                transitionRegistry.getClass();
                SharedSnapshot sharedSnapshot = (SharedSnapshot) ((SharedHolder) first).state.getValue();
                if (sharedSnapshot != null) {
                    SharedElement sharedElement = sharedSnapshot.element;
                    if (sharedElement != null) {
                        transitionRegistry.sharedSet.remove(sharedElement);
                    }
                }
                return;
            case 7:
                ((TransitionRegistry) second).sharedSet.remove((SharedElement) first);
                return;
            case 8:
                AttachCounter attachCounter = (AttachCounter) second;
                // Listeners are removed only when the count reaches zero. With refCount 2, the
                // first dispose leaves 1 and detaches nothing; the second reaches 0 and detaches
                // the view.
                int i = attachCounter.refCount;
                attachCounter.refCount = i - 1;
                if (attachCounter.refCount == 0) {
                    WeakHashMap weakHashMap = ViewTags.tags;
                    View view = (View) first;
                    ViewListeners.setListener(view, null);
                    ViewTags.setDelegate(view, null);
                    view.removeOnAttachStateChangeListener(attachCounter.attachListener);
                }
                return;
            case 9:
                ((ComponentSet) second).items.add(first);
                return;
            case 10:
                ((Context) second).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacksA) first);
                return;
            case 11:
                ((Context) second).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacksB) first);
                return;
            case 13:
                MutableState mutableState = (MutableState) first;
                ObserverState observerState = (ObserverState) mutableState.getValue();
                // Nothing happens when no observer state is held. Otherwise it is removed from the
                // registry, if there is one, and the state is cleared, so a second dispose does
                // nothing.
                if (observerState != null) {
                    ObserverKey observerKey = new ObserverKey(observerState);
                    ObserverRegistry registry = (ObserverRegistry) second;
                    if (registry != null) {
                        registry.remove(observerKey);
                    }
                    mutableState.setValue(null);
                }
                return;
            case 14:
                ((CallbackSet) second).callbacks.remove((Function1) first);
                return;
