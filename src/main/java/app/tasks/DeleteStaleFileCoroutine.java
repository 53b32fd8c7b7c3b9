/*
 * Coroutine body that checks a downloaded update file against its release's SHA-256, then either
 * publishes it as ready or deletes it. create copies the captured file and release info into a
 * fresh instance, and invoke runs the body with Unit.
 */
package app.tasks;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class DeleteStaleFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReleaseInfo $config;
    public final File $file;

    public DeleteStaleFileCoroutine(File file, ReleaseInfo releaseInfo, Continuation continuation) {
        super(2, continuation);
        this.$file = file;
        this.$config = releaseInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteStaleFileCoroutine(this.$file, this.$config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((DeleteStaleFileCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UpdateManager updateManager = UpdateManager.INSTANCE;
        File file = this.$file;
        // The hex digest is compared ignoring case, so an uppercase expected hash still matches a
        // lowercase digest.
        String sha256Hex = updateManager.sha256Hex(file);
        ReleaseInfo releaseInfo = this.$config;
        // Keep the download only if its hash matches the release, otherwise discard it
        if (StringsKt.equals(sha256Hex, releaseInfo.getSha256(), true)) {
            MutableStateFlow updateState = updateManager.getUpdateState();
            ReadyState readyState = new ReadyState(releaseInfo.getCode(), file);
            // MutableStateFlow.emit sets the value without suspending, so its return value is not
            // checked. Collectors then see a ReadyState carrying the release code and the file.
            updateState.emit(readyState, this);
        } else {
            // A mismatched file is removed and the update state is left unchanged.
            file.delete();
        }
        return Unit.INSTANCE;
    }
}
