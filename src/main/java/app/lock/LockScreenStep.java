/*
 * Recompose callback that re-runs LockScreenKt.pinEntry with its captured strings, change and
 * submit callbacks, speech controller and nested content. It rebuilds the changed flags from flagA
 * and passes flagB through as given.
 */
package app.lock;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class LockScreenStep implements Function2 {
    public final String pinLabel;
    public final String hint;
    public final String prompt;
    public final Function1 onChange;
    public final Function0 onSubmit;
    public final SpeechController state;
    public final Function2 content;
    /**
     * flagA feeds updateChangedFlags, while flagB goes unmodified as the final argument of
     * pinEntry.
     */
    public final int flagA;
    public final int flagB;

    public LockScreenStep(String pinLabel, String hint, String prompt, Function1 onChange, Function0 onSubmit, SpeechController speechController, Function2 content, int flagA, int flagB) {
        this.pinLabel = pinLabel;
        this.hint = hint;
        this.prompt = prompt;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
        this.state = speechController;
        this.content = content;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit is forced on before updateChangedFlags, and the incoming changed argument
        // plays no part; e.g. flagA 8 becomes 9.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.flagA | 1);
        LockScreenKt.pinEntry(this.pinLabel, this.hint, this.prompt, this.onChange, this.onSubmit, this.state, this.content, composer, updatedChanged, this.flagB);
        return Unit.INSTANCE;
    }
}
