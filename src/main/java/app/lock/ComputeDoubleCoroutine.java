/*
 * Coroutine body that scores the captured pin list against the captured PinLock through
 * bestMatchScore and returns that score boxed as a Double. Unlike the Unit-returning bodies,
 * invoke passes invokeSuspend's result through, so the caller receives the score.
 */
package app.lock;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ComputeDoubleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PinLock lock;
    public final List pins;

    public ComputeDoubleCoroutine(PinLock pinLock, List pins, Continuation continuation) {
        super(2, continuation);
        this.lock = pinLock;
        this.pins = pins;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ComputeDoubleCoroutine(this.lock, this.pins, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ComputeDoubleCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Nothing here catches an exception from bestMatchScore; it propagates to the caller.
        double bestMatchScore = this.lock.bestMatchScore(this.pins);
        // Boxing is needed because invokeSuspend returns Object.
        return new Double(bestMatchScore);
    }
}
