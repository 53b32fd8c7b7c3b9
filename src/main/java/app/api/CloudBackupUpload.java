/*
 * Uploads a local file as a cloud backup inside a coroutine. invoke turns a scope and continuation
 * into a fresh copy via create and runs it. invokeSuspend wraps the file and progress callback in
 * an UploadBody, sends it by PUT to /v1/cloud-backup on the client held in ApiService.cryptoLazy,
 * and returns the parsed JSON reply. Both fields are fixed at construction and carried into each
 * copy.
 */
package app.api;

import kotlin.ResultKt;

import java.io.File;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;


public final class CloudBackupUpload extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final Function2 progressCallback;

    /**
     * Arity 2 matches the two arguments invoke takes: a scope and a continuation.
     */
    public CloudBackupUpload(File file, Function2 callback, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        progressCallback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The field is only ever set from the constructor, so casting it back to
        // Function2 holds.
        return new CloudBackupUpload(file, (Function2) progressCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloudBackupUpload) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure, so no request is built.
        ResultKt.throwOnFailure(obj);
        UploadBody body = new UploadBody(file, progressCallback);
        ApiService service = ApiService.INSTANCE;
        OkHttpClient client = (OkHttpClient) ApiService.cryptoLazy.getValue();
        Request.Builder builder = ApiService.newAuthRequest("/v1/cloud-backup");
        builder.method("PUT", body);
        return ApiService.parseJson(service, ApiService.executeCall(client.newCall(builder.build())));
    }
}
