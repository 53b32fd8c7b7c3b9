/*
 * Bundles three untyped argument slots and an integer kind into one object that can be passed
 * wherever any of the implemented callback interfaces is expected. Methods that switch on kind
 * cast the slots to the types their branch needs and make one call, either into the camera
 * preview, encoder and capture-session code or into libsignal and zkgroup native wrappers; methods
 * that do not switch assume one fixed slot layout. The creator must therefore pick the kind and
 * slot order for the method that will later be invoked, and a mismatch shows up as a
 * ClassCastException at call time. The adapter's own fields are all final; cancelPending,
 * onTransformChanged, onSurfaceUpdate and apply(Object) change only state reachable from the
 * slots.
 */
package app.dispatch;

import app.chat.ui.SwitchConsumer;

import app.executor.CameraExecutors;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;

import app.backup.CaptureRequestFactory;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.signal.libsignal.internal.FilterExceptions;
import org.signal.libsignal.internal.NativeHandleGuard;
import org.signal.libsignal.metadata.SealedSessionCipher;
import org.signal.libsignal.protocol.IdentityKey;
import org.signal.libsignal.protocol.IdentityKeyPair;
import org.signal.libsignal.protocol.ServiceId;
import org.signal.libsignal.protocol.groups.GroupCipher;
import org.signal.libsignal.protocol.groups.GroupSessionBuilder;
import org.signal.libsignal.svr2.PinHash;
import org.signal.libsignal.zkgroup.GenericServerPublicParams;
import org.signal.libsignal.zkgroup.GenericServerSecretParams;
import org.signal.libsignal.zkgroup.NotarySignature;
import org.signal.libsignal.zkgroup.ServerPublicParams;
import org.signal.libsignal.zkgroup.auth.AuthCredentialPresentation;
import org.signal.libsignal.zkgroup.auth.ServerZkAuthOperations;
import org.signal.libsignal.zkgroup.avatars.AvatarUploadCredentialPresentation;
import org.signal.libsignal.zkgroup.backups.BackupAuthCredential;
import org.signal.libsignal.zkgroup.backups.BackupAuthCredentialPresentation;
import org.signal.libsignal.zkgroup.groups.ClientZkGroupCipher;
import org.signal.libsignal.zkgroup.groups.GroupPublicParams;
import org.signal.libsignal.zkgroup.groups.ProfileKeyCiphertext;
import org.signal.libsignal.zkgroup.groupsend.GroupSendDerivedKeyPair;
import org.signal.libsignal.zkgroup.groupsend.GroupSendEndorsementsResponse;
import org.signal.libsignal.zkgroup.profiles.ClientZkProfileOperations;
import org.signal.libsignal.zkgroup.profiles.ExpiringProfileKeyCredentialResponse;
import org.signal.libsignal.zkgroup.profiles.ProfileKeyCredentialPresentation;
import org.signal.libsignal.zkgroup.profiles.ProfileKeyCredentialRequestContext;
import org.signal.libsignal.zkgroup.profiles.ServerZkProfileOperations;
import org.signal.libsignal.zkgroup.receipts.ClientZkReceiptOperations;
import org.signal.libsignal.zkgroup.receipts.ReceiptCredentialRequestContext;
import org.signal.libsignal.zkgroup.receipts.ReceiptCredentialResponse;

import app.fetch.FetchListener;
import app.fetch.FetchResult;
import app.fetch.FetchCallback;

import app.options.FetchOptions;

import app.camera.ActionRunnable;
import app.camera.Logger;
import app.camera.RenderConfig;
import app.camera.RenderTarget;
import app.camera.SurfaceListener;
import app.camera.TransformData;

import app.media.CallbackHolder;

import app.session.SessionCallback;
import app.session.SessionListener;

import app.tasks.FailureResult;
import app.tasks.FutureCallbacks;
import app.tasks.ReleaseCallback;

import app.preview.SessionCore;
import app.preview.PendingSession;
import app.preview.SessionPhase;
import app.preview.PreviewDetails;
import app.preview.RendererRef;
import app.preview.SurfaceRenderer;
import app.preview.CaptureCallback;

import app.processing.EncoderSession;
import app.processing.OutputListener;
import app.processing.ProcessorRunnable;
import app.processing.ProcessorTask;

import app.rendering.ReleasableTask;

import app.text.StateNames;

import app.capture.ConfigEntry;
import app.capture.DispatchCallback;
import app.capture.SessionDispatcher;
import app.capture.SessionState;
import app.capture.StringConcat;

import app.registry.KeyRegistry;

import app.params.ParamsWrapper;

import app.stream.InputSpec;
import app.stream.SessionRequest;
import app.stream.StreamHandle;

import app.futures.PendingResult;

/**
 * Shared callback object; {@code kind} selects which operation each interface method performs.
 */
public final class TaskAdapter
        implements FetchListener,
                FilterExceptions.ThrowingNativeOperation,
                SessionCallback,
                FilterExceptions.ThrowingNativeLongOperation,
                FilterExceptions.ThrowingNativeVoidOperation,
                SurfaceListener,
                FilterExceptions.ThrowingLongConsumer,
                FilterExceptions.ThrowingLongFunction,
                ReleaseCallback {

    /**
     * Selects the branch in attach, accept, run, run_2 and run_3; each switch has a default
     * branch, so any kind not listed there falls into that method's last case rather than failing.
     */
    public final int kind;
    /**
     * The slots are typed only by use: each branch casts them to the classes it needs, so the same
     * slot holds different things across kinds, for example a PendingResult for attach kind 0 and
     * a SealedSessionCipher for run_2 kind 3.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor; the caller must place slot contents in the order the target branch
     * casts them.
     */
    public TaskAdapter(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 15 and puts the collection in third, matching run_2 case 15, which passes third
     * first to GroupSendEndorsementsResponse.a, then the key pair from first and the bytes from
     * second.
     */
    public TaskAdapter(Collection collection, GroupSendDerivedKeyPair first, byte[] second) {
        this.kind = 15;
        this.third = collection;
        this.first = first;
        this.second = second;
    }

    /**
     * Casts first to a CallbackHolder whose owner is a SessionCore, second to the PendingSession
     * to drop and third to a CameraHolder; kind is ignored.
     */
    public void cancelPending() {
        SessionCore core = (SessionCore) ((CallbackHolder) first).owner;
        AtomicReference<PendingSession> pendingRef = core.pendingRef;
        PendingSession pending;
        // Clear the pending session unless another thread replaced it meanwhile.
        while (true) {
            pending = (PendingSession) second;
            // compareAndSet clears the reference only if it still holds this session, and then the
            // session is marked IDLE. When it fails, a re-read that still finds this session
            // repeats the attempt; any other value means a different session is installed, so the
            // loop stops and leaves that session and its phase alone.
            if (!pendingRef.compareAndSet(pending, null)) {
                if (pendingRef.get() != pending) {
                    break;
                }
            } else {
                pending.setPhase(SessionPhase.IDLE);
                break;
            }
        }
        // The timeout cancel and registry release below run whether or not the reference was
        // cleared, so this session is torn down even after being replaced.
        Future<?> timeoutFuture = pending.timeoutFuture;
        if (timeoutFuture != null) {
            // cancel(false) does not interrupt a timeout task that has already started; nulling
            // the field makes a later call skip this block instead of cancelling the same future
            // again.
            timeoutFuture.cancel(false);
            pending.timeoutFuture = null;
        }
        CameraHolder cameraHolder = (CameraHolder) third;
        cameraHolder.getSessionRegistry().release(pending);
    }

    /**
     * Copies a new transform into the owner's PreviewDetails and redraws; first is a
     * CallbackHolder owned by a SessionCore, second a CameraHolder, and third the RenderTarget
     * whose size becomes the preview resolution.
     */
    @Override
    public void onTransformChanged(TransformData transformData) {
        CallbackHolder holder = (CallbackHolder) first;
        holder.getClass();
        Objects.toString(transformData);
        Logger.log(3, "PreviewView");
        CameraHolder cameraHolder = (CameraHolder) second;
        // Despite the local name, this holds the lens facing value; frontFacing below is true only
        // when that value is 0.
        int displayRotation = cameraHolder.getInfo().getLensFacing();
        boolean mirror = displayRotation == 0;
        SessionCore core = (SessionCore) holder.owner;
        PreviewDetails previewDetails = core.previewDetails;
        Size renderTargetSize = ((RenderTarget) third).size;
        previewDetails.getClass();
        Objects.toString(transformData);
        Objects.toString(renderTargetSize);
        Logger.log(3, "PreviewTransform");
        previewDetails.crop = transformData.crop;
        previewDetails.rotation = transformData.rotation;
        int previewSurfaceRotation = transformData.targetRotation;
        previewDetails.targetRotation = previewSurfaceRotation;
        previewDetails.resolution = renderTargetSize;
        previewDetails.frontFacing = mirror;
        previewDetails.mirroring = transformData.mirroring;
        previewDetails.matrix = transformData.matrix;
        // A target rotation of -1 marks the transform ready outright; any other value counts as
        // ready only when the current renderer is a SurfaceRenderer. For example, targetRotation
        // 90 with a null renderer leaves transformReady false.
        if (previewSurfaceRotation != -1) {
            RendererRef rendererRef = core.renderer;
            if (rendererRef != null && (rendererRef instanceof SurfaceRenderer)) {
                core.transformReady = true;
            } else {
                core.transformReady = false;
            }
        } else {
            core.transformReady = true;
        }
        // Redraw runs after every field above is written, so it sees the crop, rotation,
        // resolution and ready flag of one transform together.
        core.redraw();
    }

    /**
     * Each branch hands fetchResult to other code and returns a label string rather than a
     * computed value. Kinds 0, 1 and 2 have their own cases; every other kind takes the default
     * capture-callback path.
     */
    @Override // app.fetch.FetchListener
    public Object attach(FetchResult fetchResult) {
        switch (this.kind) {
            case 0:
                PendingResult future = (PendingResult) this.first;
                FetchCallback callback = (FetchCallback) future;
                // Registers an ActionRunnable around the future as a listener of fetchResult on
                // the given executor, then registers the future's callback with options targeting
                // fetchResult, marked unfinished, on the same executor, so each side is tied to
                // the other.
                ActionRunnable action = new ActionRunnable(callback, 5);
                Executor executor = (Executor) this.second;
                fetchResult.addListener(action, executor);
                FetchOptions options = new FetchOptions();
                options.finished = false;
                options.target = fetchResult;
                FutureCallbacks.addCallback(future, options, executor);
                // String concatenation calls toString on the collection in third; a null third
                // yields surfaceList[null].
                return "surfaceList[" + ((Collection) this.third) + "]";
            case 1:
                ProcessorTask processorTask = (ProcessorTask) this.first;
                processorTask.getClass();
                RenderConfig renderConfig = (RenderConfig) this.second;
                Map map = (Map) this.third;
                // Cases 1 and 2 differ only in the task type and the final ProcessorRunnable
                // argument, 0 here and 1 below; both submit the render config, map and fetchResult
                // through the task's submit method.
                processorTask.submit(new ProcessorRunnable(processorTask, renderConfig, map, fetchResult, 0), new org.webrtc.c_2(2));
                return "Init GlRenderer";
            case 2:
                ReleasableTask releasableTask = (ReleasableTask) this.first;
                releasableTask.getClass();
                RenderConfig renderConfig2 = (RenderConfig) this.second;
                Map map2 = (Map) this.third;
                releasableTask.submit(new ProcessorRunnable(releasableTask, renderConfig2, map2, fetchResult, 1), new org.webrtc.c_2(2));
                return "Init GlRenderer";
            default:
                PendingSession pending = (PendingSession) this.first;
                pending.getClass();
                BiometricCallback cameraHolderCallback = (BiometricCallback) this.second;
                // The CaptureCallback binds fetchResult to the callback in second; it is appended
                // to the list in third before registration, so it is recorded even if registration
                // throws.
                CaptureCallback listener = new CaptureCallback(fetchResult, cameraHolderCallback);
                List<Object> listeners = (List<Object>) this.third;
                listeners.add(listener);
                cameraHolderCallback.addCaptureCallback(CameraExecutors.getDefault(), listener);
                return "waitForCaptureResult";
        }
    }

    /**
     * first is an EncoderSession, second the FetchResult to complete and third a RenderTarget;
     * kind is ignored. The state ordinal picks the action: 1 hands the surface on, 3 only
     * notifies, 0, 2 and 4 complete with null, and any other value throws IllegalStateException.
     */
    @Override
    public void onSurfaceUpdate(Surface surface) {
        EncoderSession processorTask = (EncoderSession) this.first;
        int currentState = StringConcat.ordinal(processorTask.state);
        FetchResult fetchResult = (FetchResult) this.second;
        if (currentState != 0) {
            if (currentState == 1) {
                RenderTarget renderTarget = (RenderTarget) this.third;
                // If the render target is already complete, no surface is attached: fetchResult
                // receives null and the session terminates.
                if (renderTarget.isComplete()) {
                    Objects.toString(renderTarget, "EMPTY");
                    Logger.log(3, "VideoEncoderSession");
                    fetchResult.set(null);
                    processorTask.terminate();
                    return;
                }
                processorTask.surface = surface;
                Objects.toString(surface);
                Logger.log(3, "VideoEncoderSession");
                SwitchConsumer switchConsumer = new SwitchConsumer(processorTask, 3);
                // The surface is stored and provided before state becomes 4 and fetchResult
                // receives the ready listener, so code reacting to that completion finds the
                // surface already set.
                renderTarget.provideSurface(surface, (Executor) processorTask.executor, switchConsumer);
                processorTask.state = 4;
                fetchResult.set((SessionListener) processorTask.readyListener);
                return;
            }
            if (currentState != 2) {
                // Ordinal 3 forwards the new surface to surfaceCallback on callbackExecutor, only
                // when both are set, and returns without completing fetchResult.
                if (currentState == 3) {
                    if ((SessionCallback) processorTask.surfaceCallback != null) {
                        Executor executor = (Executor) processorTask.callbackExecutor;
                        if (executor != null) {
                            executor.execute(new OutputListener(processorTask, 11, surface));
                        }
                    }
                    Logger.logMessage("VideoEncoderSession", "Surface is updated in READY state: " + surface);
                    return;
                }
                if (currentState != 4) {
                    throw new IllegalStateException("State " + StateNames.describe(processorTask.state) + " is not handled");
                }
            }
        }
        // Reached for ordinals 0, 2 and 4, which complete fetchResult with null and leave the
        // encoder state unchanged.
        Logger.log(3, "VideoEncoderSession");
        fetchResult.set(null);
    }

    /**
     * Ignores kind: first must be a ProfileKeyCredentialRequestContext, second the response and
     * third the Instant, and the long supplied by the FilterExceptions caller is passed last.
     */
    @Override // org.signal.libsignal.internal.FilterExceptions.ThrowingLongFunction
    public Object apply(long j) {
        ExpiringProfileKeyCredentialResponse response = (ExpiringProfileKeyCredentialResponse) this.second;
        Instant instant = (Instant) this.third;
        return ClientZkProfileOperations.d((ProfileKeyCredentialRequestContext) this.first, response, instant, j);
    }

    /**
     * Kind 10 runs the auth presentation call; every other kind runs the profile-key presentation
     * call. Both cast first to GroupPublicParams and pass the caller's long last; nothing is
     * returned, and any exception the call throws propagates to the caller.
     */
    @Override // org.signal.libsignal.internal.FilterExceptions.ThrowingLongConsumer
    public void accept(long j) {
        switch (this.kind) {
            case 10:
                AuthCredentialPresentation response = (AuthCredentialPresentation) this.second;
                Instant instant = (Instant) this.third;
                ServerZkAuthOperations.b((GroupPublicParams) this.first, response, instant, j);
                return;
            default:
                ProfileKeyCredentialPresentation response2 = (ProfileKeyCredentialPresentation) this.second;
                Instant instant2 = (Instant) this.third;
                ServerZkProfileOperations.d((GroupPublicParams) this.first, response2, instant2, j);
                return;
        }
    }

    /**
     * Kinds 6, 11 and 13 each call a different zkgroup static with first as the target object;
     * every other kind calls GroupSessionBuilder.b with two handle guards.
     */
    @Override // org.signal.libsignal.internal.FilterExceptions.ThrowingNativeVoidOperation
    public void run() {
        switch (this.kind) {
            case 6:
                byte[] message = (byte[]) this.second;
                NotarySignature signature = (NotarySignature) this.third;
                ServerPublicParams.d((ServerPublicParams) this.first, message, signature);
                return;
            case 11:
                Instant now = (Instant) this.second;
                GenericServerSecretParams params = (GenericServerSecretParams) this.third;
                AvatarUploadCredentialPresentation.a((AvatarUploadCredentialPresentation) this.first, now, params);
                return;
            case 13:
                Instant now2 = (Instant) this.second;
                GenericServerSecretParams serverSecretParams = (GenericServerSecretParams) this.third;
                BackupAuthCredentialPresentation.a((BackupAuthCredentialPresentation) this.first, now2, serverSecretParams);
                return;
            default:
                NativeHandleGuard senderGuard = (NativeHandleGuard) this.second;
                NativeHandleGuard distributionGuard = (NativeHandleGuard) this.third;
                GroupSessionBuilder.b((GroupSessionBuilder) this.first, senderGuard, distributionGuard);
                return;
        }
    }

    /**
     * Returns the native call's result directly; kinds 3, 12, 14, 15, 16, 17 and 18 have cases,
     * and every other kind falls to GroupCipher.a.
     */
    @Override // org.signal.libsignal.internal.FilterExceptions.ThrowingNativeOperation
    public Object run_2() {
        switch (this.kind) {
            case 3:
                NativeHandleGuard pair = (NativeHandleGuard) this.second;
                NativeHandleGuard timeProvider = (NativeHandleGuard) this.third;
                return SealedSessionCipher.a((SealedSessionCipher) this.first, pair, timeProvider);
            case 12:
                GenericServerPublicParams serverPublicParams = (GenericServerPublicParams) this.second;
                byte[] nowBytes = (byte[]) this.third;
                return BackupAuthCredential.b((BackupAuthCredential) this.first, serverPublicParams, nowBytes);
            case 14:
                ProfileKeyCiphertext encryptedProfileKey = (ProfileKeyCiphertext) this.second;
                ServiceId.Aci sourceAci = (ServiceId.Aci) this.third;
                return ClientZkGroupCipher.a((ClientZkGroupCipher) this.first, encryptedProfileKey, sourceAci);
            // Argument order differs from slot order here: the collection in third goes first.
            case 15:
                GroupSendDerivedKeyPair serverKeys = (GroupSendDerivedKeyPair) this.first;
                byte[] serialized = (byte[]) this.second;
                return GroupSendEndorsementsResponse.a((Collection) this.third, serverKeys, serialized);
            case 16:
                ReceiptCredentialRequestContext requestContext = (ReceiptCredentialRequestContext) this.second;
                ReceiptCredentialResponse response = (ReceiptCredentialResponse) this.third;
                return ClientZkReceiptOperations.a((ClientZkReceiptOperations) this.first, requestContext, response);
            // Kinds 17 and 18 take handle guards in all three slots, with no owning object cast
            // from first.
            case 17:
                NativeHandleGuard identityKey = (NativeHandleGuard) this.first;
                NativeHandleGuard message = (NativeHandleGuard) this.second;
                byte[] data = (byte[]) this.third;
                return IdentityKey.a(identityKey, message, data);
            case 18:
                NativeHandleGuard masterKey = (NativeHandleGuard) this.first;
                NativeHandleGuard other = (NativeHandleGuard) this.second;
                NativeHandleGuard scalar = (NativeHandleGuard) this.third;
                return IdentityKeyPair.a(masterKey, other, scalar);
            default:
                NativeHandleGuard protocolAddress = (NativeHandleGuard) this.second;
                byte[] fetchSession = (byte[]) this.third;
                return GroupCipher.a((GroupCipher) this.first, protocolAddress, fetchSession);
        }
    }

    /**
     * Kind 5 calls PinHash.a; every other kind calls GroupSessionBuilder.a with a handle guard and
     * a UUID.
     */
    @Override // org.signal.libsignal.internal.FilterExceptions.ThrowingNativeLongOperation
    public long run_3() {
        switch (this.kind) {
            case 5:
                String key = (String) this.second;
                byte[] salt = (byte[]) this.third;
                byte[] first = (byte[]) this.first;
                // Slots are passed as second, first, third, so for kind 5 the byte array in first
                // goes in the middle position.
                return PinHash.a(key, first, salt);
            default:
                NativeHandleGuard bytes = (NativeHandleGuard) this.second;
                UUID distributionId = (UUID) this.third;
                return GroupSessionBuilder.a((GroupSessionBuilder) this.first, bytes, distributionId);
        }
    }

    /**
     * Opens a capture session on the CameraDevice in third for the SessionConfig in second, using
     * the surfaces list passed in; first is the SessionState. State errors and
     * CameraAccessException come back as FailureResult values rather than being thrown. Only state
     * ordinal 2 proceeds: ordinals 0, 1 and 4 yield an IllegalStateException failure, and any
     * other value a CancellationException failure.
     */
    @Override
    public PendingResult apply(Object message) {
        SessionState state = (SessionState) this.first;
        SessionConfig sessionConfig = (SessionConfig) this.second;
        CameraDevice capturePipeline = (CameraDevice) this.third;
        List<Surface> list = (List) message;
        Object lock = state.lock;
        // The whole check-and-configure sequence holds state.lock, so other code synchronizing on
        // the same lock cannot see or change the state midway.
        synchronized (lock) {
            int stateCode = StringConcat.ordinal(state.state);
            if (stateCode != 0 && stateCode != 1) {
                if (stateCode == 2) {
                    state.configuredSurfaces.clear();
                    // Pairs surfaces with entries by position: list element i maps to
                    // surfaceEntries element i. surfaceEntries must have at least as many entries
                    // as list, or get throws IndexOutOfBoundsException; extra entries stay
                    // unmapped.
                    for (int i = 0; i < list.size(); i++) {
                        state.configuredSurfaces.put((SurfaceEntry) state.surfaceEntries.get(i), (Surface) list.get(i));
                    }
                    state.state = 4;
                    Logger.log(3, "CaptureSession");
                    ConfigEntry streamEntry = state.configEntry;
                    List spec = sessionConfig.sessionCallbacks;
                    // The session config nests the state's own entry and an entry wrapping the
                    // session callbacks inside one outer entry; it is stored on the dispatcher
                    // before the session is opened.
                    List entries = Arrays.asList(streamEntry, new ConfigEntry(1, spec));
                    ConfigEntry config = new ConfigEntry(2, entries);
                    Object defaults = KeyRegistry.INSTANCE;
                    CaptureParams captureParams = sessionConfig.captureParams;
                    ConfigStore params = captureParams.config;
                    ParamsWrapper keyRegistry = new KeyRegistry(params);
                    Set surfacesList = new HashSet();
                    PromptCallback.create();
                    ArrayList metadataOutputs = new ArrayList();
                    CallRepository.create();
                    surfacesList.addAll(captureParams.surfaces);
                    PromptCallback captureParameters = PromptCallback.from(captureParams.config);
                    int colorBandingMode = captureParams.templateType;
                    metadataOutputs.addAll(captureParams.callbacks);
                    boolean recording = captureParams.recording;
                    ArrayMap metadata = new ArrayMap();
                    Metadata inputData = captureParams.metadata;
                    // Copies each metadata key and value into a new ArrayMap, so the request is
                    // built from a snapshot; the same copy is repeated in the try block below.
                    for (String input : (Set<String>) inputData.values.keySet()) {
                        metadata.put(input, inputData.values.get(input));
                    }
                    Metadata input2 = new CallRepository(metadata);
                    boolean health = captureParams.health;
                    Map surfaceSharingMap = new HashMap();
                    // Surface sharing is attempted only when enabled and the SDK level is at least
                    // 35; otherwise the map stays empty and every output gets a newly created
                    // handle.
                    if (state.sharingEnabled && Build.VERSION.SDK_INT >= 35) {
                        surfaceSharingMap = SessionState.matchHandles(SessionState.groupOutputs((ArrayList) sessionConfig.outputs), state.configuredSurfaces);
                    }
                    ArrayList handles = new ArrayList();
                    MetadataKey key = KeyRegistry.ID_KEY;
                    String bytesKey = (String) ((ConfigStore) keyRegistry.config).retrieve(key, null);
                    // One handle per output. A shared handle found in the map is used as is; only
                    // a newly created handle receives a stored stream value, applied when
                    // streamValues has an entry for that output's id.
                    for (StreamSpec spec2 : (List<StreamSpec>) sessionConfig.outputs) {
                        StreamHandle handle = null;
                        if (state.sharingEnabled && Build.VERSION.SDK_INT >= 35) {
                            handle = (StreamHandle) surfaceSharingMap.get(spec2);
                        }
                        if (handle == null) {
                            handle = state.createHandle(spec2, state.configuredSurfaces, bytesKey);
                            if (state.streamValues.containsKey(spec2.id)) {
                                long timestamp = ((Long) state.streamValues.get(spec2.id)).longValue();
                                handle.config.applyValue(timestamp);
                            }
                        }
                        handles.add(handle);
                    }
                    ArrayList outputs = SessionState.collectConfigurations(handles);
                    SessionDispatcher dispatcher = state.dispatcher;
                    int operationMode = sessionConfig.operationMode;
                    dispatcher.config = config;
                    DispatchCallback dispatchCallback = new DispatchCallback(dispatcher, 1);
                    Executor executor = dispatcher.executor;
                    SessionRequest request = new SessionRequest(operationMode, outputs, executor, dispatchCallback);
                    // An input configuration is attached only when the template type is 5 and the
                    // config supplies one; with any other template a set inputConfiguration is
                    // ignored.
                    if (sessionConfig.captureParams.templateType == 5) {
                        InputConfiguration inputConfig = sessionConfig.inputConfiguration;
                        if (inputConfig != null) {
                            InputSpec input3 = InputSpec.wrap(inputConfig);
                            request.settings.setInput(input3);
                        }
                    }
                    try {
                        Object defaultOption = CaptureParams.DEFAULT_OPTION;
                        ArrayList metadataList = new ArrayList(surfacesList);
                        CallNotification notification = CallNotification.from(captureParameters);
                        ArrayList metadataList2 = new ArrayList(metadataOutputs);
                        Metadata input4 = Metadata.EMPTY;
                        ArrayMap was = new ArrayMap();
                        for (String key2 : (Set<String>) input2.values.keySet()) {
                            was.put(key2, input2.values.get(key2));
                        }
                        Metadata metadata3 = new Metadata(was);
                        CaptureParams captureParams2 = new CaptureParams(metadataList, notification, colorBandingMode, health, metadataList2, recording, metadata3, null);
                        CaptureRequest captureRequest = CaptureRequestFactory.create(captureParams2, capturePipeline, state.requestExtras);
                        // A null request from the factory leaves the session request without
                        // parameters, and the session is still opened.
                        if (captureRequest != null) {
                            request.settings.setParameters(captureRequest);
                        }
                    } catch (CameraAccessException e) {
                        FailureResult errorResult = new FailureResult(e, 1);
                        return errorResult;
                    }
                    // On success the dispatcher's own pending result is returned, with
                    // surfaceEntries passed along with the request.
                    PendingResult sessionFuture = state.dispatcher.open(capturePipeline, request, state.surfaceEntries);
                    return sessionFuture;
                }
                // Ordinal 4 skips this and falls to the IllegalStateException below; any other
                // ordinal not handled above becomes a CancellationException failure naming the
                // state.
                if (stateCode != 4) {
                    String format = "openCaptureSession() not execute in state: ".concat(StringConcat.name(state.state));
                    CancellationException e2 = new CancellationException(format);
                    FailureResult failureResult = new FailureResult(e2, 1);
                    return failureResult;
                }
            }
            // Reached for ordinals 0, 1 and 4.
            String format2 = "openCaptureSession() should not be possible in state: ".concat(StringConcat.name(state.state));
            IllegalStateException e3 = new IllegalStateException(format2);
            FailureResult failureResult2 = new FailureResult(e3, 1);
            return failureResult2;
        }
    }
}
