/*
 * Packs the inputs of six composable content blocks into one two-argument lambda. The constructor
 * that is called sets kind and spreads its arguments over the generic slots first to fifth and
 * owner, and invoke casts them back by kind. Kinds 0, 2, 3 and 4 each remember a ChatActionTask
 * built from their slots and pass it to ComposeCalls.TextButton. Kind 1 shows one creation button
 * when the list is empty, and kind 5 lays out the privacy and backup section headers. Each block
 * takes the Composer from its first argument and change flags from its second, and skips its body
 * when Compose reports nothing to redo.
 */
package app.chat.ui;

import android.content.Context;
import android.net.Uri;
import app.chat.model.Chat;
import app.tasks.AccountManager;

public final class ComposeBlockLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Set by the constructor that was called: 0, 1, 2, 3, 4 or 5. invoke sends every value other
     * than 0 to 4 to the section layout.
     */
    public final int kind;
    /**
     * The generic slots hold different types for each kind, so every cast in invoke is only valid
     * for the constructor that filled them. Passing a slot from one kind to another kind's branch
     * would throw ClassCastException.
     */
    public final Object first;
    public final Object second;
    /**
     * For kinds 0 and 2 this holds a Boolean, and true turns off the TextButton's third argument.
     * For kind 1 it is the flag passed to readFlag. For kinds 3, 4 and 5 it is passed on to the
     * task or section.
     */
    public final androidx.compose.runtime.MutableState owner;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    // The call icon that kind 1 builds, once.
    private static androidx.compose.ui.graphics.vector.ImageVector addIcCallIcon;

    /**
     * Kind 0. host goes to first and context goes to second, the reverse of their parameter order.
     * The scope, String and AccountManager fill third, fourth and fifth.
     */
    public ComposeBlockLambda(androidx.compose.runtime.MutableState mutableState, Context context, androidx.fragment.app.FragmentActivity host, kotlinx.coroutines.CoroutineScope scope, String str, AccountManager accountManager) {
        this.kind = 0;
        this.first = host;
        this.second = context;
        this.owner = mutableState;
        this.third = scope;
        this.fourth = str;
        this.fifth = accountManager;
    }

    /**
     * Kind 1: owner is the flag tested by LocationSharingKt.readFlag; the three remaining states go,
     * in order, to the note, call and "New" buttons.
     */
    public ComposeBlockLambda(androidx.compose.runtime.snapshots.SnapshotStateList items, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableIntState intState, androidx.compose.runtime.MutableState noteState, androidx.compose.runtime.MutableState callState, androidx.compose.runtime.MutableState newState) {
        this.kind = 1;
        this.first = items;
        this.owner = mutableState;
        this.second = intState;
        this.third = noteState;
        this.fourth = callState;
        this.fifth = newState;
    }

    /**
     * Kind 5. action becomes the App lock callback, and accountManager feeds the Screen and Hidden
     * chats sections. The four states go to owner, second, third and fourth in parameter order,
     * and fourth ends up in the Backup section.
     */
    public ComposeBlockLambda(kotlin.jvm.functions.Function0 action, AccountManager accountManager, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4) {
        this.kind = 5;
        this.first = action;
        this.fifth = accountManager;
        this.owner = mutableState;
        this.second = mutableState2;
        this.third = mutableState3;
        this.fourth = mutableState4;
    }

    /**
     * Kind 2. The uri goes to first and the scope to third. The first state goes to owner, and the
     * last two go to fourth and fifth.
     */
    public ComposeBlockLambda(kotlinx.coroutines.CoroutineScope scope, Context context, Uri uri, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3) {
        this.kind = 2;
        this.third = scope;
        this.second = context;
        this.first = uri;
        this.owner = mutableState;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
    }

    /**
     * Kind 3. The chat goes to first and the String to fourth. The first state is owner, and the
     * second state is kept in second.
     */
    public ComposeBlockLambda(kotlinx.coroutines.CoroutineScope scope, AccountManager accountManager, Chat chat, String str, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.kind = 3;
        this.third = scope;
        this.fifth = accountManager;
        this.first = chat;
        this.fourth = str;
        this.owner = mutableState;
        this.second = mutableState2;
    }

    /**
     * Kind 4. The first String goes to fourth and the second to third. The action is kept in
     * second, and the single state is owner.
     */
    public ComposeBlockLambda(String str, AccountManager accountManager, Chat chat, kotlin.jvm.functions.Function0 action, String str2, androidx.compose.runtime.MutableState mutableState) {
        this.kind = 4;
        this.fourth = str;
        this.fifth = accountManager;
        this.first = chat;
        this.second = action;
        this.third = str2;
        this.owner = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each slot is copied into a local once before the switch, so obj3 to obj7 stand for fifth
        // back to first.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj3 = this.fifth;
        Object obj4 = this.fourth;
        Object obj5 = this.third;
        Object obj6 = this.second;
        Object obj7 = this.first;
        androidx.compose.runtime.MutableState mutableState = this.owner;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.getSkipping() is true,
                // only composer.skipToGroupEnd() runs and nothing below is emitted.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The ChatActionTask is built again only when one of these six checks reports
                    // true or rememberedValue() returns the androidx.compose.runtime.Composer.Companion.getEmpty() marker; otherwise the stored instance is
                    // reused.
                    boolean zChanged = composer.changedInstance((androidx.fragment.app.FragmentActivity) obj7) | composer.changedInstance((Context) obj6) | composer.changed(mutableState) | composer.changedInstance((kotlinx.coroutines.CoroutineScope) obj5) | composer.changed((String) obj4) | composer.changedInstance((AccountManager) obj3);
                    Object objRememberedValue = composer.rememberedValue();
                    if (zChanged || objRememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        objRememberedValue = new ChatActionTask(mutableState, (Context) obj6, (androidx.fragment.app.FragmentActivity) obj7, (kotlinx.coroutines.CoroutineScope) obj5, (String) obj4, (AccountManager) obj3);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    // The third argument is true only while owner holds false. The button content
                    // is the shared CallAuthScreensKt.lambdaCache10.
                    app.compose.ComposeCalls.TextButton((kotlin.jvm.functions.Function0) objRememberedValue, null, !((Boolean) mutableState.getValue()).booleanValue(), null, null, null, null, null, null, CallAuthScreensKt.lambdaCache10, composer, 805306368, 506);
                }
                break;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Buttons appear only for an empty list with readFlag false. Each startReplaceGroup call is
                    // matched by one endReplaceGroup(), and the last one closes whichever of the two branches
                    // ran.
                    if (((androidx.compose.runtime.snapshots.SnapshotStateList) obj7).isEmpty() && !LocationSharingKt.readFlag(mutableState)) {
                        // Each button branch uses its own replace group key, so Compose treats
                        // switching between note, call and New as replacing the content rather
                        // than reusing the other branch's remembered action.
                        composer2.startReplaceGroup(-895233417);
                        androidx.compose.runtime.MutableIntState intState = (androidx.compose.runtime.MutableIntState) obj6;
                        // getIntValue() chooses the button: 1 gives "New note", 2 gives "New call", and any
                        // other value, including 0 or negatives, gives "New".
                        if (intState.getIntValue() == 1) {
                            composer2.startReplaceGroup(386764336);
                            // The note and New buttons share the rounded Edit icon. Only the call
                            // button uses the cached vector below.
                            androidx.compose.ui.graphics.vector.ImageVector imageVectorIcon = androidx.compose.material.icons.rounded.EditKt.getEdit(androidx.compose.material.icons.Icons.Rounded.INSTANCE);
                            Object noteAction = composer2.rememberedValue();
                            // Built only when rememberedValue() returns the marker, with no input compared, so
                            // the action keeps the state that was passed the first time.
                            if (noteAction == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                                // ActionSwitch kind 18 gets the note state, which is the third
                                // slot.
                                noteAction = new ActionSwitch(18, (androidx.compose.runtime.MutableState) obj5);
                                composer2.updateRememberedValue(noteAction);
                            }
                            GlassDialogsKt.actionButton(imageVectorIcon, "New note", (kotlin.jvm.functions.Function0) noteAction, composer2, 432);
                            composer2.endReplaceGroup();
                        } else if (intState.getIntValue() == 2) {
                            composer2.startReplaceGroup(386767474);
                            androidx.compose.ui.graphics.vector.ImageVector imageVector = addIcCallIcon;
                            // Builds the call icon once and caches it
                            if (imageVector == null) {
                                // The icon is a 24 by 24 vector made of two closed sub-paths. The
                                // first is a plus sign centred at (17, 7) with rounded arm ends:
                                // from moveTo(14, 8) the arms reach x 13 to 21 and y 3 to 11. The
                                // second, larger shape starts at (19.21, 15.27).
                                androidx.compose.ui.graphics.vector.ImageVector.Builder imageVectorBuilder = app.compose.ComposeCallsKt.vectorBuilder("Rounded.AddIcCall", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int defaultTint = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
                                long color = app.compose.ComposeCallsKt.argbColor(0xFF000000L);
                                // Both sub-paths are filled with the one solid brush made from
                                // this colour.
                                androidx.compose.ui.graphics.Brush colorFilterHolder = app.compose.ComposeCallsKt.solidColor(color);
                                androidx.compose.ui.graphics.vector.PathBuilder pathBuilder = new androidx.compose.ui.graphics.vector.PathBuilder();
                                pathBuilder.moveTo(14.0f, 8.0f);
                                pathBuilder.horizontalLineToRelative(2.0f);
                                pathBuilder.verticalLineToRelative(2.0f);
                                pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                                pathBuilder.lineTo(18.0f, 8.0f);
                                pathBuilder.horizontalLineToRelative(2.0f);
                                pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                                pathBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                                pathBuilder.horizontalLineToRelative(-2.0f);
                                pathBuilder.lineTo(18.0f, 4.0f);
                                pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                                pathBuilder.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder.verticalLineToRelative(2.0f);
                                pathBuilder.horizontalLineToRelative(-2.0f);
                                pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder.close();
                                pathBuilder.moveTo(19.21f, 15.27f);
                                pathBuilder.lineToRelative(-2.54f, -0.29f);
                                pathBuilder.curveToRelative(-0.61f, -0.07f, -1.21f, 0.14f, -1.64f, 0.57f);
                                pathBuilder.lineToRelative(-1.84f, 1.84f);
                                pathBuilder.curveToRelative(-2.83f, -1.44f, -5.15f, -3.75f, -6.59f, -6.59f);
                                pathBuilder.lineToRelative(1.85f, -1.85f);
                                pathBuilder.curveToRelative(0.43f, -0.43f, 0.64f, -1.04f, 0.57f, -1.64f);
                                pathBuilder.lineToRelative(-0.29f, -2.52f);
                                pathBuilder.curveToRelative(-0.11f, -1.01f, -0.97f, -1.78f, -1.98f, -1.78f);
                                pathBuilder.lineTo(5.02f, 3.01f);
                                pathBuilder.curveToRelative(-1.13f, 0.0f, -2.07f, 0.94f, -2.0f, 2.07f);
                                pathBuilder.curveToRelative(0.53f, 8.54f, 7.36f, 15.36f, 15.89f, 15.89f);
                                pathBuilder.curveToRelative(1.13f, 0.07f, 2.07f, -0.87f, 2.07f, -2.0f);
                                pathBuilder.verticalLineToRelative(-1.73f);
                                pathBuilder.curveToRelative(0.01f, -1.0f, -0.76f, -1.86f, -1.77f, -1.97f);
                                pathBuilder.close();
                                // Only the node list is handed over, so the PathBuilder can be
                                // dropped once build() returns.
                                app.compose.ComposeCallsKt.addPath(imageVectorBuilder, pathBuilder.getNodes(), 0, colorFilterHolder);
                                imageVector = imageVectorBuilder.build();
                                // Stored in a static field, so every instance and every later
                                // composition reuses this vector, and the path is built at most
                                // once per process unless this runs twice before the field is set.
                                addIcCallIcon = imageVector;
                            }
                            Object objRememberedValue2 = composer2.rememberedValue();
                            if (objRememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                                // ActionSwitch kind 19 gets the call state, which is the fourth
                                // slot. Like the note action, it is remembered without any input
                                // being compared.
                                objRememberedValue2 = new ActionSwitch(19, (androidx.compose.runtime.MutableState) obj4);
                                composer2.updateRememberedValue(objRememberedValue2);
                            }
                            GlassDialogsKt.actionButton(imageVector, "New call", (kotlin.jvm.functions.Function0) objRememberedValue2, composer2, 432);
                            composer2.endReplaceGroup();
                        } else {
                            composer2.startReplaceGroup(386770181);
                            androidx.compose.ui.graphics.vector.ImageVector imageVectorIcon2 = androidx.compose.material.icons.rounded.EditKt.getEdit(androidx.compose.material.icons.Icons.Rounded.INSTANCE);
                            Object newAction = composer2.rememberedValue();
                            if (newAction == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                                // ActionSwitch kind 20 gets the New state, which is the fifth
                                // slot.
                                newAction = new ActionSwitch(20, (androidx.compose.runtime.MutableState) obj3);
                                composer2.updateRememberedValue(newAction);
                            }
                            GlassDialogsKt.actionButton(imageVectorIcon2, "New", (kotlin.jvm.functions.Function0) newAction, composer2, 432);
                            composer2.endReplaceGroup();
                        }
                    } else {
                        // A non-empty list or a set flag takes this path. The group opened here
                        // emits nothing but still needs the shared closing call below.
                        composer2.startReplaceGroup(-915054321);
                    }
                    composer2.endReplaceGroup();
                }
                break;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Only the scope, context and uri are compared. A new owner, text or fourth
                    // state alone keeps the task built earlier, with the states it captured then.
                    boolean zChanged2 = composer3.changedInstance((kotlinx.coroutines.CoroutineScope) obj5) | composer3.changedInstance((Context) obj6) | composer3.changedInstance((Uri) obj7);
                    Object objRememberedValue3 = composer3.rememberedValue();
                    androidx.compose.runtime.MutableState textState = (androidx.compose.runtime.MutableState) obj3;
                    if (zChanged2 || objRememberedValue3 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // The constructor takes the states in this order: owner, then fourth, then
                        // the text state from fifth.
                        objRememberedValue3 = new ChatActionTask((kotlinx.coroutines.CoroutineScope) obj5, mutableState, (androidx.compose.runtime.MutableState) obj4, (Context) obj6, (Uri) obj7, textState, 4);
                        composer3.updateRememberedValue(objRememberedValue3);
                    }
                    // The third argument needs owner false and non-empty text. For example, owner
                    // false with text "" gives false, owner false with "hi" gives true, and owner
                    // true gives false whatever the text.
                    app.compose.ComposeCalls.TextButton((kotlin.jvm.functions.Function0) objRememberedValue3, null, !((Boolean) mutableState.getValue()).booleanValue() && ((String) textState.getValue()).length() > 0, null, null, null, null, null, null, CallAuthScreensKt.uriActionContent, composer3, 805306368, 506);
                }
                break;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // changed compares the String and owner by equality, while changedInstance
                    // compares the scope, AccountManager and Chat by reference. The second state
                    // is not compared.
                    boolean zChanged3 = composer4.changedInstance((kotlinx.coroutines.CoroutineScope) obj5) | composer4.changedInstance((AccountManager) obj3) | composer4.changedInstance((Chat) obj7) | composer4.changed((String) obj4) | composer4.changed(mutableState);
                    Object objRememberedValue4 = composer4.rememberedValue();
                    if (zChanged3 || objRememberedValue4 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        objRememberedValue4 = new ChatActionTask((kotlinx.coroutines.CoroutineScope) obj5, (AccountManager) obj3, (Chat) obj7, (String) obj4, mutableState, (androidx.compose.runtime.MutableState) obj6);
                        composer4.updateRememberedValue(objRememberedValue4);
                    }
                    // Unlike kinds 0 and 2, this passes a constant false as the third argument.
                    // The content is CallAuthScreensKt.chatActionContent.
                    app.compose.ComposeCalls.TextButton((kotlin.jvm.functions.Function0) objRememberedValue4, null, false, null, null, null, null, null, null, CallAuthScreensKt.chatActionContent, composer4, 805306368, 510);
                }
                break;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Both Strings and the action are compared with changed, which uses equality.
                    // The AccountManager and Chat use changedInstance, which compares references.
                    boolean zChanged4 = composer5.changed((String) obj4) | composer5.changedInstance((AccountManager) obj3) | composer5.changedInstance((Chat) obj7) | composer5.changed((kotlin.jvm.functions.Function0) obj6) | composer5.changed((String) obj5);
                    Object objRememberedValue5 = composer5.rememberedValue();
                    if (zChanged4 || objRememberedValue5 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        objRememberedValue5 = new ChatActionTask((String) obj4, (AccountManager) obj3, (Chat) obj7, (kotlin.jvm.functions.Function0) obj6, (String) obj5, mutableState);
                        composer5.updateRememberedValue(objRememberedValue5);
                    }
                    // Same constant third argument as kind 3, with the chatCallbackContent
                    // content.
                    app.compose.ComposeCalls.TextButton((kotlin.jvm.functions.Function0) objRememberedValue5, null, false, null, null, null, null, null, null, CallAuthScreensKt.chatCallbackContent, composer5, 805306368, 510);
                }
                break;
            default:
                // Reached by any kind outside 0 to 4. Only the kind 5 constructor sets such a
                // value.
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Six headers are emitted in a fixed order. The first and last reuse shared
                    // contents from CallAuthScreensKt. The middle four wrap new content objects
                    // through rememberComposableLambda, each under its own fixed key, and each
                    // captures slot values.
                    app.compose.ComposeCalls.SectionHeader("Account login & cloud backup", CallAuthScreensKt.reactionMenuHapticState, composer6, 54);
                    kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) obj7;
                    // LockSettingsItem gets the action from first, with 1 as its second argument.
                    app.compose.ComposeCalls.SectionHeader("App lock", app.compose.ComposeCalls.rememberComposableLambda(-311027932, new LockSettingsItem(callback, 1), composer6), composer6, 54);
                    AccountManager accountManager = (AccountManager) obj3;
                    // PrivacySettingsSections gets the AccountManager and owner, with 3 as its
                    // last argument.
                    app.compose.ComposeCalls.SectionHeader("Screen", app.compose.ComposeCalls.rememberComposableLambda(-2120931517, new PrivacySettingsSections(accountManager, mutableState, 3), composer6), composer6, 54);
                    // PrivacySectionContent gets the AccountManager plus the second and third
                    // states, with 2 as its last argument.
                    app.compose.ComposeCalls.SectionHeader("Hidden chats", app.compose.ComposeCalls.rememberComposableLambda(364132194, new PrivacySectionContent(accountManager, (androidx.compose.runtime.MutableState) obj6, (androidx.compose.runtime.MutableState) obj5, 2), composer6), composer6, 54);
                    // SettingsButtonContent kind 11 gets the fourth state.
                    app.compose.ComposeCalls.SectionHeader("Backup", app.compose.ComposeCalls.rememberComposableLambda(-1445771391, new SettingsButtonContent(11, (androidx.compose.runtime.MutableState) obj4), composer6), composer6, 54);
                    app.compose.ComposeCalls.SectionHeader("Encryption", CallAuthScreensKt.encryptionSectionContent, composer6, 54);
                }
                break;
        }
        // Every kind, skipped or not, returns Unit.
        return unit;
    }

}
