package app.lock;

import app.backup.BackupUtils;

import app.chat.ui.FunctionDispatcher;

import app.coroutine.y;

import app.tasks.SftpConfig;

import a5.O5_2;

import H0.d0_2;

import H6.c_2;

import I6.a_2;

import J6.i_2;

import R6.e_2;

import D6.v_2;

/**
 * Coroutine that builds a backup config from the six captured states, runs one connection and
 * returns the text it yields.
 */
public final class ReadPhraseCoroutine extends i_2 implements e_2 {
    public final d0_2 pinState;
    public final d0_2 saltState;
    public final d0_2 bioState;
    public final d0_2 voiceState;
    public final d0_2 fileState;
    public final d0_2 phraseState;

    public ReadPhraseCoroutine(d0_2 pinState, d0_2 saltState, d0_2 bioState, d0_2 voiceState, d0_2 fileState, d0_2 phraseState, c_2 continuation) {
        super(2, continuation);
        this.pinState = pinState;
        this.saltState = saltState;
        this.bioState = bioState;
        this.voiceState = voiceState;
        this.fileState = fileState;
        this.phraseState = phraseState;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        d0_2 file = this.fileState;
        d0_2 phrase = this.phraseState;
        return new ReadPhraseCoroutine(this.pinState, this.saltState, this.bioState, this.voiceState, file, phrase, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadPhraseCoroutine) create((y) scope, (c_2) continuation)).invokeSuspend(v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        d0_2 phrase = this.phraseState;
        SftpConfig config = LockScreenKt.buildBackupConfig(this.pinState, this.saltState, this.bioState, this.voiceState, this.fileState, phrase, "");
        // Only the second element of the result pair is returned. The cast throws
        // ClassCastException if it is not a String. Exceptions from connectAndRun reach the
        // caller, because nothing here catches them.
        return (String) BackupUtils.connectAndRun(config, new FunctionDispatcher(config, 14)).getSecond();
    }
}
