/*
 * Callback for MainActivity that ends or hides the app, chosen by mode: 0 finishes and removes the
 * task and then kills the process, and any other value sends the task to the background.
 */
package app.tasks;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.evdezo.chat.MainActivity;

public final class FinishAppAction implements Function0 {
    public final int mode;
    public final MainActivity activity;

    public FinishAppAction(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Activity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                mainActivity.finishAndRemoveTask();
                // Killing the own process after removing the task ends everything still running in
                // it.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            default:
                // true lets the task move back even when this activity is not at its root.
                mainActivity.moveTaskToBack(true);
                break;
        }
        return unit;
    }
}
