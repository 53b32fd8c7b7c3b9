/*
 * Coroutine body that starts seven animation jobs side by side in the scope it is run in, each job
 * taking one or two of the captured Animatable and Easing values. invoke makes a fresh copy
 * through create, which records the scope, and then runs invokeSuspend on that copy. The body
 * never suspends: every launch returns at once and the jobs run on as children of the scope, so
 * cancelling that scope stops them all.
 */
package app.call;

import kotlin.ResultKt;

public final class CallStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.animation.core.Animatable stateA;
    public final androidx.compose.animation.core.Easing stateB;
    public final androidx.compose.animation.core.Animatable flowX;
    public final androidx.compose.animation.core.Easing flowY;
    public final androidx.compose.animation.core.Animatable flowZ;
    public final androidx.compose.animation.core.Animatable flowA0;
    public final androidx.compose.animation.core.Animatable flowB0;
    public final androidx.compose.animation.core.Animatable flowC0;
    public final androidx.compose.animation.core.Animatable flowD0;
    /**
     * Set only by create; an instance made straight from the constructor has no scope to launch
     * into, so invokeSuspend must run on a copy from create.
     */
    public Object scope;

    /**
     * Values are stored in parameter order, and create passes them back in the same order when it
     * rebuilds the object.
     */
    public CallStateCollector(androidx.compose.animation.core.Animatable dataSource1, androidx.compose.animation.core.Easing stateSource1, androidx.compose.animation.core.Animatable dataSource2, androidx.compose.animation.core.Easing stateSource2, androidx.compose.animation.core.Animatable dataSource3, androidx.compose.animation.core.Animatable dataSource4, androidx.compose.animation.core.Animatable dataSource5, androidx.compose.animation.core.Animatable dataSource6, androidx.compose.animation.core.Animatable dataSource7, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.stateA = dataSource1;
        this.stateB = stateSource1;
        this.flowX = dataSource2;
        this.flowY = stateSource2;
        this.flowZ = dataSource3;
        this.flowA0 = dataSource4;
        this.flowB0 = dataSource5;
        this.flowC0 = dataSource6;
        this.flowD0 = dataSource7;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.animation.core.Animatable dataSource1 = this.flowC0;
        androidx.compose.animation.core.Animatable dataSource2 = this.flowD0;
        // Each call builds a new instance with the given continuation instead of reusing this one,
        // so separate runs do not share a scope.
        CallStateCollector verticalAlignment = new CallStateCollector(this.stateA, this.stateB, this.flowX, this.flowY, this.flowZ, this.flowA0, this.flowB0, dataSource1, dataSource2, continuation);
        verticalAlignment.scope = obj;
        return verticalAlignment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallStateCollector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(
                kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.coroutines.intrinsics.CoroutineSingletons verticalAlignment = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown here before anything is launched.
        ResultKt.throwOnFailure(obj);
        // The empty context adds nothing, so each child uses the scope's own context, and DEFAULT
        // schedules it right away.
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PulseAnimationJob(this.stateA, this.stateB));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SlowPulseAnimationJob(this.flowX, this.flowY));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedPulseJob(this.flowZ));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SlowFadePulseJob(this.flowA0));
        // flowY is shared: SlowPulseAnimationJob, BounceAnimationJob, DelayedScaleJob and
        // DelayedBounceJob all receive it, while stateB goes only to PulseAnimationJob.
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BounceAnimationJob(this.flowB0, this.flowY));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedScaleJob(this.flowC0, this.flowY));
        // Only the last launch's Job is returned as the body's result; the first six Jobs are not
        // kept.
        return kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedBounceJob(this.flowD0, this.flowY));
    }
}
