package app.lock;

import R6.c_2;

import R6.a_2;

import R6.e_2;

import H0.q_2;

import H0.d_2;

import D6.v_2;

/**
 * Composable lambda that calls LockScreenKt.pinEntry again with the captured labels, callbacks,
 * speech controller and content.
 */
public final class LockScreenStep implements e_2 {
    public final String pinLabel;
    public final String hint;
    public final String prompt;
    public final c_2 onChange;
    public final a_2 onSubmit;
    public final SpeechController state;
    public final e_2 content;
    public final int flagA;
    public final int flagB;

    public LockScreenStep(String pinLabel, String hint, String prompt, c_2 onChange, a_2 onSubmit, SpeechController speechController, e_2 content, int flagA, int flagB) {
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
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).intValue();
        // Only flagA gets bit 0 set, so 2 becomes 3. flagB is passed unchanged as the last
        // argument, and the incoming changed value is ignored.
        int updatedChanged = d_2.h0(this.flagA | 1);
        LockScreenKt.pinEntry(this.pinLabel, this.hint, this.prompt, this.onChange, this.onSubmit, this.state, this.content, composer, updatedChanged, this.flagB);
        return v_2.a;
    }
}
