package app.chat.ui;

import android.content.Context;
import android.net.Uri;
import app.chat.model.Chat;
import app.tasks.AccountManager;

/**
 * Six call shapes share one class: kind 0 to 5 is fixed by the constructor used, and invoke casts
 * first..fifth and owner back to that shape's types, so a field's type differs per kind.
 */
public final class ComposeBlockLambda implements R6.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final H0.d0_2 owner;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ComposeBlockLambda(H0.d0_2 mutableState, Context context, androidx.fragment.app.K_2 host, h7.c_2 scope, String str, AccountManager accountManager) {
        this.kind = 0;
        this.first = host;
        this.second = context;
        this.owner = mutableState;
        this.third = scope;
        this.fourth = str;
        this.fifth = accountManager;
    }

    /**
     * Kind 1: owner is the flag tested by ChangelogUiKt.readFlag; the three remaining states go,
     * in order, to the note, call and "New" buttons.
     */
    public ComposeBlockLambda(R0.s_2 items, H0.d0_2 mutableState, H0.i0_2 intState, H0.d0_2 noteState, H0.d0_2 callState, H0.d0_2 newState) {
        this.kind = 1;
        this.first = items;
        this.owner = mutableState;
        this.second = intState;
        this.third = noteState;
        this.fourth = callState;
        this.fifth = newState;
    }

    /**
     * Kind 5 is served by the default branch of invoke, so any kind value other than 0 to 4
     * renders this settings list.
     */
    public ComposeBlockLambda(R6.a_2 action, AccountManager accountManager, H0.d0_2 mutableState, H0.d0_2 mutableState2, H0.d0_2 mutableState3, H0.d0_2 mutableState4) {
        this.kind = 5;
        this.first = action;
        this.fifth = accountManager;
        this.owner = mutableState;
        this.second = mutableState2;
        this.third = mutableState3;
        this.fourth = mutableState4;
    }

    public ComposeBlockLambda(h7.c_2 scope, Context context, Uri uri, H0.d0_2 mutableState, H0.d0_2 mutableState2, H0.d0_2 mutableState3) {
        this.kind = 2;
        this.third = scope;
        this.second = context;
        this.first = uri;
        this.owner = mutableState;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
    }

    public ComposeBlockLambda(h7.c_2 scope, AccountManager accountManager, Chat chat, String str, H0.d0_2 mutableState, H0.d0_2 mutableState2) {
        this.kind = 3;
        this.third = scope;
        this.fifth = accountManager;
        this.first = chat;
        this.fourth = str;
        this.owner = mutableState;
        this.second = mutableState2;
    }

    public ComposeBlockLambda(String str, AccountManager accountManager, Chat chat, R6.a_2 action, String str2, H0.d0_2 mutableState) {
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
        D6.v_2 unit = D6.v_2.a;
        Object obj3 = this.fifth;
        Object obj4 = this.fourth;
        Object obj5 = this.third;
        Object obj6 = this.second;
        Object obj7 = this.first;
        H0.d0_2 mutableState = this.owner;
        switch (this.kind) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                // When the low two bits of the second argument equal 2 and composer.E() is true,
                // only composer.T() runs and nothing below is emitted.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.T();
                } else {
                    // The ChatActionTask is built again only when one of these six checks reports
                    // true or O() returns the H0.m_2.a marker; otherwise the stored instance is
                    // reused.
                    boolean zChanged = composer.j((androidx.fragment.app.K_2) obj7) | composer.j((Context) obj6) | composer.h(mutableState) | composer.j((c7.y) obj5) | composer.h((String) obj4) | composer.j((AccountManager) obj3);
                    Object objRememberedValue = composer.O();
                    if (zChanged || objRememberedValue == H0.m_2.a) {
                        objRememberedValue = new ChatActionTask(mutableState, (Context) obj6, (androidx.fragment.app.K_2) obj7, (h7.c_2) obj5, (String) obj4, (AccountManager) obj3);
                        composer.j0(objRememberedValue);
                    }
                    // owner must hold a non-null Boolean, since it is unboxed here; the third
                    // argument is its negation.
                    E0.P0_2.i((R6.a_2) objRememberedValue, null, !((Boolean) mutableState.getValue()).booleanValue(), null, null, null, null, null, null, CallAuthScreensKt.lambdaCache10, composer, 805306368, 506);
                }
                break;
            case 1:
                H0.q_2 composer2 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.E()) {
                    composer2.T();
                } else {
                    // Buttons appear only for an empty list with readFlag false. Each Z call is
                    // matched by one r(false), and the one at 189 closes whichever of 108 or 187
                    // ran.
                    if (((R0.s_2) obj7).isEmpty() && !ChangelogUiKt.readFlag(mutableState)) {
                        composer2.Z(-895233417);
                        H0.i0_2 intState = (H0.i0_2) obj6;
                        // j() chooses the button: 1 gives "New note", 2 gives "New call", and any
                        // other value, including 0 or negatives, gives "New".
                        if (intState.j() == 1) {
                            composer2.Z(386764336);
                            g1.f_2 imageVectorIcon = a5.j4_2.a();
                            Object noteAction = composer2.O();
                            // Built only when O() returns the marker, with no input compared, so
                            // the action keeps the state that was passed the first time.
                            if (noteAction == H0.m_2.a) {
                                noteAction = new ActionSwitch(18, (H0.d0_2) obj5);
                                composer2.j0(noteAction);
                            }
                            GlassDialogsKt.actionButton(imageVectorIcon, "New note", (R6.a_2) noteAction, composer2, 432);
                            composer2.r(false);
                        } else if (intState.j() == 2) {
                            composer2.Z(386767474);
                            g1.f_2 imageVector = a5.K_2.a;
                            // Builds the call icon once and caches it
                            if (imageVector == null) {
                                // The icon is drawn in a 24 by 24 coordinate space; every path
                                // point below is in those units.
                                g1.e_2 imageVectorBuilder = new g1.e_2("Rounded.AddIcCall", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int defaultTint = g1.G_2.a;
                                long color = a1.t_2.b;
                                a1.W_2 colorFilterHolder = new a1.W_2(color);
                                C.w0_2 pathBuilder = new C.w0_2(3);
                                pathBuilder.v(14.0f, 8.0f);
                                pathBuilder.s(2.0f);
                                pathBuilder.B(2.0f);
                                pathBuilder.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder.x(1.0f, -0.45f, 1.0f, -1.0f);
                                pathBuilder.t(18.0f, 8.0f);
                                pathBuilder.s(2.0f);
                                pathBuilder.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                                pathBuilder.x(-0.45f, -1.0f, -1.0f, -1.0f);
                                pathBuilder.s(-2.0f);
                                pathBuilder.t(18.0f, 4.0f);
                                pathBuilder.n(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                                pathBuilder.x(-1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder.B(2.0f);
                                pathBuilder.s(-2.0f);
                                pathBuilder.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder.x(0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder.k();
                                pathBuilder.v(19.21f, 15.27f);
                                pathBuilder.u(-2.54f, -0.29f);
                                pathBuilder.n(-0.61f, -0.07f, -1.21f, 0.14f, -1.64f, 0.57f);
                                pathBuilder.u(-1.84f, 1.84f);
                                pathBuilder.n(-2.83f, -1.44f, -5.15f, -3.75f, -6.59f, -6.59f);
                                pathBuilder.u(1.85f, -1.85f);
                                pathBuilder.n(0.43f, -0.43f, 0.64f, -1.04f, 0.57f, -1.64f);
                                pathBuilder.u(-0.29f, -2.52f);
                                pathBuilder.n(-0.11f, -1.01f, -0.97f, -1.78f, -1.98f, -1.78f);
                                pathBuilder.t(5.02f, 3.01f);
                                pathBuilder.n(-1.13f, 0.0f, -2.07f, 0.94f, -2.0f, 2.07f);
                                pathBuilder.n(0.53f, 8.54f, 7.36f, 15.36f, 15.89f, 15.89f);
                                pathBuilder.n(1.13f, 0.07f, 2.07f, -0.87f, 2.07f, -2.0f);
                                pathBuilder.B(-1.73f);
                                pathBuilder.n(0.01f, -1.0f, -0.76f, -1.86f, -1.77f, -1.97f);
                                pathBuilder.k();
                                g1.e_2.a(imageVectorBuilder, pathBuilder.b, 0, colorFilterHolder);
                                imageVector = imageVectorBuilder.b();
                                // Stored in a static field, so the path is built at most once for
                                // the life of the class and shared by every instance.
                                a5.K_2.a = imageVector;
                            }
                            Object objRememberedValue2 = composer2.O();
                            if (objRememberedValue2 == H0.m_2.a) {
                                objRememberedValue2 = new ActionSwitch(19, (H0.d0_2) obj4);
                                composer2.j0(objRememberedValue2);
                            }
                            GlassDialogsKt.actionButton(imageVector, "New call", (R6.a_2) objRememberedValue2, composer2, 432);
                            composer2.r(false);
                        } else {
                            composer2.Z(386770181);
                            g1.f_2 imageVectorIcon2 = a5.j4_2.a();
                            Object newAction = composer2.O();
                            if (newAction == H0.m_2.a) {
                                newAction = new ActionSwitch(20, (H0.d0_2) obj3);
                                composer2.j0(newAction);
                            }
                            GlassDialogsKt.actionButton(imageVectorIcon2, "New", (R6.a_2) newAction, composer2, 432);
                            composer2.r(false);
                        }
                    } else {
                        composer2.Z(-915054321);
                    }
                    composer2.r(false);
                }
                break;
            case 2:
                H0.q_2 composer3 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.E()) {
                    composer3.T();
                } else {
                    // Unlike kind 0, owner and the two extra states are not compared, so a change
                    // to those alone keeps the old ChatActionTask.
                    boolean zChanged2 = composer3.j((c7.y) obj5) | composer3.j((Context) obj6) | composer3.j((Uri) obj7);
                    Object objRememberedValue3 = composer3.O();
                    H0.d0_2 textState = (H0.d0_2) obj3;
                    if (zChanged2 || objRememberedValue3 == H0.m_2.a) {
                        objRememberedValue3 = new ChatActionTask((h7.c_2) obj5, mutableState, (H0.d0_2) obj4, (Context) obj6, (Uri) obj7, textState, 4);
                        composer3.j0(objRememberedValue3);
                    }
                    // Enabled only while owner holds false and the text has at least one
                    // character; an empty string keeps it disabled even with owner false.
                    E0.P0_2.i((R6.a_2) objRememberedValue3, null, !((Boolean) mutableState.getValue()).booleanValue() && ((String) textState.getValue()).length() > 0, null, null, null, null, null, null, CallAuthScreensKt.uriActionContent, composer3, 805306368, 506);
                }
                break;
            case 3:
                H0.q_2 composer4 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer4.E()) {
                    composer4.T();
                } else {
                    // The state in second is passed to the task but not compared, so replacing
                    // only that state does not rebuild the task.
                    boolean zChanged3 = composer4.j((c7.y) obj5) | composer4.j((AccountManager) obj3) | composer4.j((Chat) obj7) | composer4.h((String) obj4) | composer4.h(mutableState);
                    Object objRememberedValue4 = composer4.O();
                    if (zChanged3 || objRememberedValue4 == H0.m_2.a) {
                        objRememberedValue4 = new ChatActionTask((h7.c_2) obj5, (AccountManager) obj3, (Chat) obj7, (String) obj4, mutableState, (H0.d0_2) obj6);
                        composer4.j0(objRememberedValue4);
                    }
                    // Kinds 3 and 4 always pass false as the third argument, whatever the states
                    // hold.
                    E0.P0_2.i((R6.a_2) objRememberedValue4, null, false, null, null, null, null, null, null, CallAuthScreensKt.chatActionContent, composer4, 805306368, 510);
                }
                break;
            case 4:
                H0.q_2 composer5 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer5.E()) {
                    composer5.T();
                } else {
                    // All five captured inputs are compared; owner is not, so a new state object
                    // there reuses the old task.
                    boolean zChanged4 = composer5.h((String) obj4) | composer5.j((AccountManager) obj3) | composer5.j((Chat) obj7) | composer5.h((R6.a_2) obj6) | composer5.h((String) obj5);
                    Object objRememberedValue5 = composer5.O();
                    if (zChanged4 || objRememberedValue5 == H0.m_2.a) {
                        objRememberedValue5 = new ChatActionTask((String) obj4, (AccountManager) obj3, (Chat) obj7, (R6.a_2) obj6, (String) obj5, mutableState);
                        composer5.j0(objRememberedValue5);
                    }
                    E0.P0_2.i((R6.a_2) objRememberedValue5, null, false, null, null, null, null, null, null, CallAuthScreensKt.chatCallbackContent, composer5, 805306368, 510);
                }
                break;
            default:
                H0.q_2 composer6 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer6.E()) {
                    composer6.T();
                } else {
                    // Sections render in this fixed order; App lock gets first, Screen gets owner,
                    // Hidden chats gets second and third, and Backup gets fourth.
                    ChangelogUiKt.SectionHeader("Account login & cloud backup", CallAuthScreensKt.reactionMenuHapticState, composer6, 54);
                    R6.a_2 callback = (R6.a_2) obj7;
                    ChangelogUiKt.SectionHeader("App lock", P0.g_2.b(-311027932, new LockSettingsItem(callback, 1), composer6), composer6, 54);
                    AccountManager accountManager = (AccountManager) obj3;
                    ChangelogUiKt.SectionHeader("Screen", P0.g_2.b(-2120931517, new PrivacySettingsSections(accountManager, mutableState, 3), composer6), composer6, 54);
                    ChangelogUiKt.SectionHeader("Hidden chats", P0.g_2.b(364132194, new PrivacySectionContent(accountManager, (H0.d0_2) obj6, (H0.d0_2) obj5, 2), composer6), composer6, 54);
                    ChangelogUiKt.SectionHeader("Backup", P0.g_2.b(-1445771391, new SettingsButtonContent(11, (H0.d0_2) obj4), composer6), composer6, 54);
                    ChangelogUiKt.SectionHeader("Encryption", CallAuthScreensKt.encryptionSectionContent, composer6, 54);
                }
                break;
        }
        return unit;
    }

}
