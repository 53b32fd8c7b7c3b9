package app.tasks;

import android.app.Activity;

import app.function.Callback;
import app.util.Unit;

import com.evdezo.chat.MainActivity;

/**
 * Callback that, depending on mode, either ends the app or sends it to the background.
 */
public final class FinishAppAction implements Callback {
    public final int mode;
    public final MainActivity activity;

    public FinishAppAction(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object run() {
        Unit unit = Unit.INSTANCE;
        Activity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = MainActivity.initToken;
                // Mode 0 removes the task first so it leaves recents, then kills this process.
                mainActivity.finishAndRemoveTask();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            default:
                int i2 = MainActivity.initToken;
                // Any other mode keeps the process alive. Passing true moves the task back even
                // when this activity is not its root.
                mainActivity.moveTaskToBack(true);
                break;
        }
        return unit;
    }
}
