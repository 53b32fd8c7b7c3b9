/*
 * Continuation frame for ModelManager.loadModel, saving context, session, file, mutex, index and
 * label across suspensions.
 */
package app.tasks;

import android.content.Context;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class FileLoadContinuation extends ContinuationImpl {
    public Context context;
    public Object data;
    public Lang session;
    public File file;
    public Mutex result;
    public int index;
    public int label;
    public final ModelManager repository;

    public FileLoadContinuation(ModelManager repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Here the resumed value goes into data, because result holds the Mutex. The sign bit on
        // label marks a resumption before loadModel is re-entered.
        this.data = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadModel(null, null, null, this);
    }
}
