package app.lock;

import androidx.compose.runtime.MutableIntState;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class PickFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.activity.result.ActivityResultLauncher picker;
    public final MutableIntState lockStore;

    public PickFileCoroutine(androidx.activity.result.ActivityResultLauncher picker, MutableIntState lockStore, Continuation continuation) {
        super(2, continuation);
        this.picker = picker;
        this.lockStore = lockStore;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PickFileCoroutine(this.picker, this.lockStore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PickFileCoroutine pickFileCoroutine = (PickFileCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        pickFileCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Zero or negative values skip the launch; e.g. 0 does nothing and 1 opens the picker.
        if (this.lockStore.getIntValue() > 0) {
            // The launcher input is a one-element String array holding that pattern.
            this.picker.launch(new String[]{"*/*"});
        }
        return Unit.INSTANCE;
    }
}
