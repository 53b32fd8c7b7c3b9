package app.api;

import backup.UploadProgressCallback;

import a5.O5_2;

import java.io.File;

import J6.SuspendLambda;

import H6.Continuation;

import R6.Function2;

import D6.Unit;

import I6.CoroutineSingletons;

import app.coroutine.CoroutineScope;

import B1.r_2;

import r7.OkHttpClient;

import r7.v_2;

/**
 * Coroutine body that sends one file to /v1/cloud-backup and returns the parsed JSON reply.
 */
public final class CloudBackupUpload extends SuspendLambda implements Function2 {
    public final File file;
    public final Function2 progressCallback;

    public CloudBackupUpload(File file, UploadProgressCallback callback, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        progressCallback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The field is only ever set from the constructor, so casting it back to
        // UploadProgressCallback holds.
        return new CloudBackupUpload(file, (UploadProgressCallback) progressCallback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloudBackupUpload) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        // The body wraps the file together with the callback so progress can be reported while it
        // is sent.
        v_2 body = new v_2(file, progressCallback);
        ApiService service = ApiService.instance;
        // This upload uses the cryptoLazy client rather than the plain one.
        OkHttpClient client = (OkHttpClient) ApiService.cryptoLazy.getValue();
        r_2 builder = ApiService.newAuthRequest("/v1/cloud-backup");
        builder.A("PUT", body);
        return ApiService.parseJson(service, client.b(builder.l()).f());
    }
}
