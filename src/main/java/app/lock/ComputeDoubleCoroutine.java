package app.lock;

import a5.O5_2;

import app.coroutine.y;

import D6.v_2;

import H6.c_2;

import I6.a_2;

import J6.i_2;

import R6.e_2;

import java.util.List;

/**
 * Coroutine that scores the given pin list with PinLock.bestMatchScore and returns that score.
 */
public final class ComputeDoubleCoroutine extends i_2 implements e_2 {
    public final PinLock lock;
    public final List pins;

    public ComputeDoubleCoroutine(PinLock pinLock, List pins, c_2 continuation) {
        super(2, continuation);
        this.lock = pinLock;
        this.pins = pins;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new ComputeDoubleCoroutine(this.lock, this.pins, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ComputeDoubleCoroutine) create((y) scope, (c_2) continuation)).invokeSuspend(v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        double bestMatchScore = this.lock.bestMatchScore(this.pins);
        // The primitive score is boxed into a Double because the coroutine result type is Object.
        return new Double(bestMatchScore);
    }
}
