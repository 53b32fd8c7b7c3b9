package app.lock;

import a5.O5_2;

import android.content.Context;

import android.net.Uri;

import app.coroutine.y;

import D6.h_2;

import D6.v_2;

import H6.c_2;

import I6.a_2;

import J6.i_2;

import R6.e_2;

/**
 * Coroutine that resolves a Uri through LockScreenKt.resolveUri and gives null when resolution
 * throws.
 */
public final class ResolveUriCoroutine extends i_2 implements e_2 {
    public Object scope;
    public final Context context;
    public final Uri uri;

    public ResolveUriCoroutine(Context context, Uri uri, c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        ResolveUriCoroutine resolveUriCoroutine = new ResolveUriCoroutine(this.context, this.uri, continuation);
        // invokeSuspend reads this.scope back, so create must store the value it receives on the
        // new instance.
        resolveUriCoroutine.scope = value;
        return resolveUriCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResolveUriCoroutine) create((y) scope, (c_2) continuation)).invokeSuspend(v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y coroutineScope = (y) this.scope;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        Context context = this.context;
        Uri uri = this.uri;
        Object resolved;
        // The catch takes any Throwable, Errors included, so no exception from resolveUri escapes
        // this body.
        try {
            resolved = LockScreenKt.resolveUri(context, uri);
        } catch (Throwable error) {
            resolved = O5_2.a(error);
        }
        // A failed lookup yields null instead of rethrowing.
        return resolved instanceof h_2 ? null : resolved;
    }
}
