/*
 * Holds up to three captured objects and a kind number. On invoke it casts them to the types that
 * kind expects and runs one action: starting a call, toggling a message id in a selection list,
 * deleting a scheduled message and restoring its text, or writing emoji JSON into states. Each
 * constructor fills the same three slots in its own order, so the caller must match the
 * constructor to the kind. A mismatch shows up as a ClassCastException inside invoke. Every branch
 * returns Unit.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

import app.backup.ServiceStarter;
import app.chat.model.Chat;
import app.chat.model.ChatDatabase;
import app.chat.model.Message;
import app.chat.model.ScheduledMessage;
import app.tasks.AccountManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.text.StringsKt;

// Runs one of several actions on the captured objects; the kind picks which one.
public final class BackgroundTaskAction implements Function0 {

    /**
     * The slots are untyped and each kind in invoke decides the cast. For example, kind 4 reads
     * first as a MutableState, while kind 0 reads it as a Message.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public BackgroundTaskAction(int kind, Object first, Object second, Object third, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 3: the message goes into first, the haptics helper into second and the selection
     * list into third, matching the casts in case 3.
     */
    public BackgroundTaskAction(HapticFeedbackHelper haptics, Message msg, SnapshotStateList longPressTarget) {
        this.kind = 3;
        this.second = haptics;
        this.first = msg;
        this.third = longPressTarget;
    }

    /**
     * Stores the state in first, the manager in second and the scheduled item in third. With kind
     * 4 this matches the casts in case 4.
     */
    public BackgroundTaskAction(Object manager, Object scheduledItem, Object state, int kind) {
        this.kind = kind;
        this.second = manager;
        this.third = scheduledItem;
        this.first = state;
    }

    @Override
    public final Object invoke() {
        // Any Throwable, including the checked JSONException that JSONObject.put declares, passes
        // through sneakyThrow unchanged.
        try {
            Unit unit = Unit.INSTANCE;
            Object first = this.first;
            Object third = this.third;
            Object second = this.second;
            switch (this.kind) {
                case 0: {
                    // Matching is case-sensitive: text containing "video call" starts a video
                    // call, but "Video call" does not match and starts a voice call.
                    boolean video = StringsKt.contains(((Message) first).getText(), "video call", false);
                    ChatToolbarPartsKt.startCall((Context) second, (Chat) third, video);
                    return unit;
                }
                case 1: {
                    ((Function0) first).invoke();
                    ChatToolbarPartsKt.startCall((Context) second, (Chat) third, false);
                    return unit;
                }
                case 2: {
                    // Hides the keyboard for the captured view before the message id is toggled in
                    // the list. Case 3 does the same toggle but gives a key-tap haptic instead.
                    NativeFilterBridge.hideKeyboard((View) second);
                    String id = ((Message) first).getId();
                    SnapshotStateList longPressTarget = (SnapshotStateList) third;
                    ChangelogUiKt.toggleItem(longPressTarget, id);
                    return unit;
                }
                case 3: {
                    HapticFeedbackHelper hapticsHelper = (HapticFeedbackHelper) second;
                    hapticsHelper.performKeyTap();
                    String id2 = ((Message) first).getId();
                    SnapshotStateList longPressTarget2 = (SnapshotStateList) third;
                    ChangelogUiKt.toggleItem(longPressTarget2, id2);
                    return unit;
                }
                case 4: {
                    ScheduledMessage scheduled = (ScheduledMessage) third;
                    // The id is wrapped in an array to bind the single ? placeholder in the where
                    // clause, so only rows with that id are deleted.
                    String[] idArg = new String[] { scheduled.getScheduledId() };
                    AccountManager manager = (AccountManager) second;
                    ChatDatabase db = manager.getDatabase();
                    db.getWritableDatabase().delete("scheduled", "id=?", idArg);
                    // The steps run in order: delete the row, bump the database version, start the
                    // service, then put the scheduled text back into the state held in first.
                    db.bumpVersion();
                    ServiceStarter.start(manager.getContext());
                    ((MutableState) first).setValue(scheduled.getText());
                    return unit;
                }
                case 5: {
                    String emoji = (String) second;
                    // put returns the same object, so the new JSON holds one key "e" whose value
                    // is the captured string.
                    JSONObject emojiJson = new JSONObject().put("e", emoji);
                    List defaultChoiceList = AnimatedEmojiKt.getAnimationChoices();
                    ((MutableState) third).setValue(emojiJson);
                    ((MutableState) first).setValue("none");
                    return unit;
                }
                default: {
                    JSONObject obj = (JSONObject) second;
                    // Only the "i" value of the captured object is copied into a fresh JSON
                    // object.
                    JSONObject emojiJson2 = new JSONObject().put("i", obj.optString("i"));
                    List defaultChoiceList2 = AnimatedEmojiKt.getAnimationChoices();
                    ((MutableState) third).setValue(emojiJson2);
                    MutableState animState = (MutableState) first;
                    // When the object has no "an" key, the state's current value is the fallback,
                    // so the state keeps what it held.
                    animState.setValue(obj.optString("an", (String) animState.getValue()));
                    return unit;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
