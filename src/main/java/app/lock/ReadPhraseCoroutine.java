/*
 * Coroutine body that builds an SftpConfig from six UI state holders via
 * LockScreenKt.buildBackupConfig, with an empty string as the final argument. It then runs
 * BackupUtils.connectAndRun with that config and a FunctionDispatcher of kind 14, and returns the
 * pair's second element cast to String. invoke passes invokeSuspend's result through, so this
 * string reaches the caller.
 */
package app.lock;

import app.backup.BackupUtils;

import app.chat.ui.FunctionDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.tasks.SftpConfig;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ReadPhraseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The six states go to buildBackupConfig in declaration order; reordering them would feed
     * values into other config slots.
     */
    public final MutableState pinState;
    public final MutableState saltState;
    public final MutableState bioState;
    public final MutableState voiceState;
    public final MutableState fileState;
    public final MutableState phraseState;

    public ReadPhraseCoroutine(MutableState pinState, MutableState saltState, MutableState bioState, MutableState voiceState, MutableState fileState, MutableState phraseState, Continuation continuation) {
        super(2, continuation);
        this.pinState = pinState;
        this.saltState = saltState;
        this.bioState = bioState;
        this.voiceState = voiceState;
        this.fileState = fileState;
        this.phraseState = phraseState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState file = this.fileState;
        MutableState phrase = this.phraseState;
        return new ReadPhraseCoroutine(this.pinState, this.saltState, this.bioState, this.voiceState, file, phrase, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadPhraseCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableState phrase = this.phraseState;
        // The last argument is always the empty string; no state fills that slot.
        SftpConfig config = LockScreenKt.buildBackupConfig(this.pinState, this.saltState, this.bioState, this.voiceState, this.fileState, phrase, "");
        // The same config object is given both to connectAndRun and to the dispatcher. A null
        // second element yields null, a non-String one throws ClassCastException, and exceptions
        // from connectAndRun propagate.
        return (String) BackupUtils.connectAndRun(config, new FunctionDispatcher(config, 14)).getSecond();
    }
}
