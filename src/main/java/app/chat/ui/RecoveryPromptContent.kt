/*
 * Renders three parts of an account recovery and password screen from one Function2 that takes the
 * composer and a changed-flags int: a sign-in form whose hint, second-field label and extra fields
 * depend on a RecoveryMethod state, a submit button, and a change-password form. Each constructor
 * fixes kind and fills the same nine fields with different things, so invoke casts those fields to
 * what its branch expects, and pairing a constructor with another kind's branch would throw
 * ClassCastException. The forms read shared H0.d0_2 states for field text, the busy flag, progress
 * and error text, and write edits back through remembered StateSetter instances, each tagged with
 * a variant number. Every branch keeps each Z call balanced by an r(false), and each d0() by an
 * r(true), on every path.
 */
package app.chat.ui

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.tasks.RecoveryMethod

// Three composable bodies share this class; kind picks the one that runs:
// 0 sign-in form, 1 submit button, 2 password change form.
class RecoveryPromptContent : Function2<H0.q_2, Int, Unit> {
    /**
     * Set only by the constructor used, as 0, 1 or 2; invoke sends any value other than 0 or 1 to
     * the password change branch.
     */
    val kind: Int
    /**
     * In kind 0 this holds the selected RecoveryMethod; in kind 1 its value is read as a Boolean
     * that must be false to enable the button; in kind 2 it holds the current password text.
     */
    val method: H0.d0_2<*>
    /**
     * Kind 0: text of the first field. Kind 1: handed only to ButtonClickListener. Kind 2: error
     * text shown at the bottom, where null hides it; it is also the second state given to every
     * setter.
     */
    val password: H0.d0_2<*>
    /**
     * Kinds 0 and 2: a Boolean that, when true, disables the fields and shows the progress area.
     * Kind 1: a String whose length must be at least 8 for the button to be enabled.
     */
    val busy: H0.d0_2<*>
    /**
     * Kind 0: nullable error text under the form, also the second state given to every
     * StateSetter. Kind 1: handed to ButtonClickListener. Kind 2: the new password text.
     */
    val newPassword: H0.d0_2<*>
    /**
     * second, key, message and status are Any? because the constructors store unrelated types in
     * them: states in kind 0; a scope, a callback, a function and a String in kind 1; Strings and
     * a state in kind 2.
     */
    val second: Any?
    val key: Any?
    val message: Any?
    val status: Any?

    constructor(
        method: H0.d0_2<*>,
        password: H0.d0_2<*>,
        busy: H0.d0_2<*>,
        newPassword: H0.d0_2<*>,
        second: H0.d0_2<*>,
        key: H0.d0_2<*>,
        message: H0.d0_2<*>,
        status: H0.d0_2<*>
    ) {
        // All eight arguments are states, including the four kept in Any? fields, because the
        // sign-in branch casts second, key, message and status back to H0.d0_2.
        this.kind = 0
        this.method = method
        this.password = password
        this.busy = busy
        this.newPassword = newPassword
        this.second = second
        this.key = key
        this.message = message
        this.status = status
    }

    /**
     * Keeps the scope, result callback, finish function and a nullable status String for the
     * submit button; a non-null status alone keeps the button disabled.
     */
    constructor(
        second: h7.c_2,
        key: R6.f_2<*, *, *, *>,
        message: Function0<*>,
        status: String?,
        method: H0.d0_2<*>,
        password: H0.d0_2<*>,
        busy: H0.d0_2<*>,
        newPassword: H0.d0_2<*>
    ) {
        this.kind = 1
        this.second = second
        this.key = key
        this.message = message
        this.status = status
        this.method = method
        this.password = password
        this.busy = busy
        this.newPassword = newPassword
    }

    /**
     * Takes plain Strings for the header (key), the new-password label (message, where null hides
     * the new and confirm fields) and the mismatch text (status), plus the confirm field's state
     * in second.
     */
    constructor(
        key: String?,
        message: String?,
        status: String?,
        method: H0.d0_2<*>,
        password: H0.d0_2<*>,
        busy: H0.d0_2<*>,
        newPassword: H0.d0_2<*>,
        second: H0.d0_2<*>
    ) {
        this.kind = 2
        this.key = key
        this.message = message
        this.status = status
        this.method = method
        this.password = password
        this.busy = busy
        this.newPassword = newPassword
        this.second = second
    }

    /**
     * Dispatches on kind. Each branch first checks whether the low two bits of changed equal 2 and
     * composer.E() returns true; if so it calls T() and returns without emitting anything.
     */
    override fun invoke(composer: H0.q_2, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                    return
                }
                // The column's policy from o0.w_2.a, the compound key P, the local map from o()
                // and the modifier from T0.a_2.d are all taken before d0(), then applied
                // afterwards through the s1.i_2 setters.
                val modifier = T0.n_2.b
                val arrangement = o0.n_2.c
                val alignment = T0.b_2.g0
                val columnPolicy = o0.w_2.a(arrangement, alignment, composer, 0)
                val compoundKey = composer.P
                val localMap = composer.o()
                val materialized = T0.a_2.d(composer, modifier)
                val nodeFactory = s1.i_2.b
                // The result is kept and checked again for the inner link column, so both blocks
                // call H0.d_2.L() and throw NullPointerException under the same condition.
                val hasApplier = composer.a is H0.e_2<*>
                if (!hasApplier) {
                    H0.d_2.L()
                    throw NullPointerException()
                }
                composer.d0()
                // composer.O chooses between n(nodeFactory) and m0(); the same flag also forces
                // the compound key update a few steps down.
                if (composer.O) {
                    composer.n(nodeFactory)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = s1.i_2.e
                H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
                val setLocalMap = s1.i_2.d
                H0.d_2.d0(composer, setLocalMap, localMap)
                val setCompoundKey = s1.i_2.f
                // The key setter runs when composer.O is true or when the value from O() differs
                // from compoundKey, so an unchanged key does not reach N.d_2.u.
                if (composer.O || composer.O() != compoundKey) {
                    N.d_2.u(compoundKey, composer, compoundKey, setCompoundKey)
                }
                val setModifier = s1.i_2.c
                H0.d_2.d0(composer, setModifier, materialized)
                // Picks the hint by the ordinal of the current RecoveryMethod. Ordinals 0 to 3
                // each have a text and any other ordinal throws NoWhenBranchMatchedException, so a
                // new RecoveryMethod entry needs a text here and a label below.
                val hint = when ((method.value as RecoveryMethod).ordinal) {
                    0 -> "Your other phone with Nimbus will ask you to allow this login."
                    1 -> "Use your recovery key. Your other phone with Nimbus will ask you to allow this, then you set a new password."
                    2 -> "Without your other phone, use your password together with your recovery key."
                    3 -> "Lost your password and recovery key? First contact Nimbus support (nimbus.example) and ask for an account recovery. For your safety it opens 24 hours later (your current phone is told). Then enter your support code here."
                    else -> throw NoWhenBranchMatchedException()
                }
                // The hint is drawn in the input color with the size from a5.v7_2.b(13); every
                // other styling argument is passed as null, zero or false.
                ShowTextLine(
                    hint,
                    null,
                    ChatThemes.getInputColor(),
                    a5.v7_2.b(13),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3072,
                    0,
                    131058
                )
                // The first field shows password's text and is editable only while busy is false.
                val loginValue = password.value as String
                val loginEnabled = !(busy.value as Boolean)
                val loginModifier = a_2.n(
                    d_2.d(modifier, 1.0f),
                    0.0f,
                    8.0f,
                    0.0f,
                    0.0f,
                    13
                )
                // Each setter is read back with O(). A new StateSetter is built and handed to j0
                // only when O() returns this H0.m_2.a value; otherwise whatever O() returned is
                // used as the setter.
                val empty = H0.m_2.a
                var loginSetter = composer.O()
                if (loginSetter == empty) {
                    // Variant 0 binds the first field to password, with newPassword as its second
                    // state; variants 1 and 2 below do the same for the second field and the key
                    // field.
                    loginSetter = StateSetter(password, newPassword, 0)
                    composer.j0(loginSetter)
                }
                E0.a2_2.a(
                    loginValue,
                    loginSetter as (String) -> Unit,
                    loginModifier,
                    loginEnabled,
                    false,
                    null,
                    loginFieldLabel,
                    null,
                    null,
                    null,
                    loginFieldPrefix,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    true,
                    0,
                    0,
                    null,
                    null,
                    null,
                    composer,
                    1573296,
                    12582918,
                    0,
                    8256432
                )
                // second is cast to a state here, which holds only for objects built by the kind 0
                // constructor.
                val secondState = second as H0.d0_2<*>
                val secondValue = secondState.value as String
                var secondSetter = composer.O()
                if (secondSetter == empty) {
                    secondSetter = StateSetter(secondState, newPassword, 1)
                    composer.j0(secondSetter)
                }
                // Chooses the label by ordinal, with the same 0 to 3 range and exception as the
                // hint; two ordinals share "Password".
                val secondLabel = when ((method.value as RecoveryMethod).ordinal) {
                    0 -> "Password"
                    1 -> "Recovery key"
                    2 -> "Password"
                    3 -> "Support code"
                    else -> throw NoWhenBranchMatchedException()
                }
                val secondEnabled = !(busy.value as Boolean)
                // True only when the method is RECOVERY, and passed as PasswordField's fifth
                // argument; the recovery-key field below always passes true there.
                val isRecovery = method.value == RecoveryMethod.RECOVERY
                PasswordField(
                    secondValue,
                    secondSetter as (String) -> Unit,
                    secondLabel,
                    secondEnabled,
                    isRecovery,
                    null,
                    null,
                    composer,
                    48,
                    96
                )
                val keyState = key as H0.d0_2<*>
                // The extra recovery-key field appears only for PASSWORD_AND_RECOVERY. The else
                // path still calls Z so that the r(false) after it stays balanced.
                if (method.value == RecoveryMethod.PASSWORD_AND_RECOVERY) {
                    composer.Z(-634502411)
                    val keyValue = keyState.value as String
                    var keySetter = composer.O()
                    if (keySetter == empty) {
                        keySetter = StateSetter(keyState, newPassword, 2)
                        composer.j0(keySetter)
                    }
                    PasswordField(
                        keyValue,
                        keySetter as (String) -> Unit,
                        "Recovery key",
                        !(busy.value as Boolean),
                        true,
                        null,
                        null,
                        composer,
                        25008,
                        96
                    )
                } else {
                    composer.Z(1785590598)
                }
                composer.r(false)
                // The method-switch links are shown only while busy is false, inside their own
                // column built the same way as the outer one.
                if (!(busy.value as Boolean)) {
                    composer.Z(-634498079)
                    val switchModifier = a_2.n(
                        modifier,
                        0.0f,
                        6.0f,
                        0.0f,
                        0.0f,
                        13
                    )
                    // The link column takes a fresh policy, key, local map and modifier from the
                    // composer, but reuses nodeFactory, hasApplier and the three setters from the
                    // outer column.
                    val switchPolicy = o0.w_2.a(arrangement, alignment, composer, 0)
                    val switchKey = composer.P
                    val switchLocalMap = composer.o()
                    val switchMaterialized = T0.a_2.d(composer, switchModifier)
                    if (!hasApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, switchPolicy)
                    H0.d_2.d0(composer, setLocalMap, switchLocalMap)
                    if (composer.O || composer.O() != switchKey) {
                        N.d_2.u(switchKey, composer, switchKey, setCompoundKey)
                    }
                    H0.d_2.d0(composer, setModifier, switchMaterialized)
                    // Each of the four rows appears only when its target differs from the current
                    // method, so exactly three are shown. Example: with SUPPORT selected, the rows
                    // switch to PASSWORD, PASSWORD_AND_RECOVERY and RECOVERY. DetailRow gets the
                    // method, second, key and newPassword states along with the row's label and
                    // target.
                    if (method.value != RecoveryMethod.PASSWORD) {
                        composer.Z(199497278)
                        DetailRow(method, secondState, keyState, newPassword, "Log in with password", RecoveryMethod.PASSWORD, composer)
                    } else {
                        composer.Z(1869372910)
                    }
                    composer.r(false)
                    if (method.value != RecoveryMethod.PASSWORD_AND_RECOVERY) {
                        composer.Z(199500530)
                        DetailRow(
                            method,
                            secondState,
                            keyState,
                            newPassword,
                            "I don't have my other phone",
                            RecoveryMethod.PASSWORD_AND_RECOVERY,
                            composer
                        )
                    } else {
                        composer.Z(1869372910)
                    }
                    composer.r(false)
                    if (method.value != RecoveryMethod.RECOVERY) {
                        composer.Z(199503979)
                        DetailRow(
                            method,
                            secondState,
                            keyState,
                            newPassword,
                            "Forgot password? Use recovery key",
                            RecoveryMethod.RECOVERY,
                            composer
                        )
                    } else {
                        composer.Z(1869372910)
                    }
                    composer.r(false)
                    if (method.value != RecoveryMethod.SUPPORT) {
                        composer.Z(199507182)
                        DetailRow(
                            method,
                            secondState,
                            keyState,
                            newPassword,
                            "Lost everything? Recover with support",
                            RecoveryMethod.SUPPORT,
                            composer
                        )
                    } else {
                        composer.Z(1869372910)
                    }
                    composer.r(false)
                    // r(true) pairs with the link column's d0(), and the r(false) that follows
                    // pairs with the Z called before that column.
                    composer.r(true)
                } else {
                    composer.Z(1785590598)
                }
                composer.r(false)
                // While busy, the text held in message's state is shown, followed by a bar whose
                // form depends on whether status holds a Float.
                if (busy.value as Boolean) {
                    composer.Z(1806085814)
                    val progressText = (message as H0.d0_2<*>).value as String
                    val progressTextSize = a5.v7_2.b(13)
                    val progressTextModifier = a_2.n(
                        modifier,
                        0.0f,
                        10.0f,
                        0.0f,
                        0.0f,
                        13
                    )
                    ShowTextLine(
                        progressText,
                        progressTextModifier,
                        0L,
                        progressTextSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3120,
                        0,
                        131060
                    )
                    // status is cast to a state whose value is a nullable Float; null and non-null
                    // take different bar calls.
                    val progress = (status as H0.d0_2<*>).value as Float?
                    if (progress != null) {
                        composer.Z(-634470964)
                        // A new FloatValueAction wrapping progress is stored with j0 when
                        // composer.h(progress) returns true or when O() returns the marker.
                        // E0.l2_2.b always receives whatever value this step ends with.
                        val progressChanged = composer.h(progress)
                        var progressValue = composer.O()
                        if (progressChanged || progressValue == empty) {
                            progressValue = FloatValueAction(progress, 0)
                            composer.j0(progressValue)
                        }
                        E0.l2_2.b(
                            progressValue as () -> Float,
                            a_2.n(d_2.d(modifier, 1.0f), 0.0f, 6.0f, 0.0f, 0.0f, 13),
                            ChatThemes.getBackgroundColor(),
                            0L,
                            0,
                            0.0f,
                            null,
                            composer,
                            48,
                            120
                        )
                        composer.r(false)
                    } else {
                        // With a null value, E0.l2_2.c is called instead, without a value lambda
                        // but with the same full-width modifier and background color.
                        composer.Z(-634466577)
                        val indicatorModifier = a_2.n(
                            d_2.d(modifier, 1.0f),
                            0.0f,
                            6.0f,
                            0.0f,
                            0.0f,
                            13
                        )
                        E0.l2_2.c(
                            0.0f,
                            0,
                            6,
                            28,
                            ChatThemes.getBackgroundColor(),
                            0L,
                            composer,
                            indicatorModifier
                        )
                        composer.r(false)
                    }
                } else {
                    composer.Z(1785590598)
                }
                composer.r(false)
                // newPassword's value is the error line: null renders nothing, and any String is
                // shown in ChatThemes.lightAccent at size 13 under the form.
                val error = newPassword.value as String?
                if (error == null) {
                    composer.Z(1806494858)
                    composer.r(false)
                } else {
                    composer.Z(1806494859)
                    val errorColor = ChatThemes.lightAccent
                    val errorTextSize = a5.v7_2.b(13)
                    val errorModifier = a_2.n(
                        modifier,
                        0.0f,
                        8.0f,
                        0.0f,
                        0.0f,
                        13
                    )
                    ShowTextLine(
                        error,
                        errorModifier,
                        errorColor,
                        errorTextSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3504,
                        0,
                        131056
                    )
                    composer.r(false)
                }
                // Pairs with the outer column's d0().
                composer.r(true)
            }
            // Submit button: the click listener depends on the scope, result callback and finish
            // function stored by the kind 1 constructor.
            1 -> {
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                    return
                }
                val scope = second as h7.c_2
                val scopeChanged = composer.j(scope)
                val onResult = key as R6.f_2<*, *, *, *>
                // Kotlin's or on Booleans does not short-circuit, so j and h are called for all
                // three values on every pass, even when an earlier check already returned true.
                val resultChanged = scopeChanged or composer.j(onResult)
                val onDone = message as Function0<*>
                val anyChanged = resultChanged or composer.h(onDone)
                var onClick = composer.O()
                // The listener is rebuilt when any check returned true or when O() returned the
                // marker; otherwise the stored listener is reused.
                if (anyChanged || onClick == H0.m_2.a) {
                    onClick = ButtonClickListener(scope, method, password, onResult, busy, newPassword, onDone)
                    composer.j0(onClick)
                }
                // Enabled only when method's Boolean is false, busy's String has at least 8
                // characters and status is null. Example: false, "abcdefgh" and a null status
                // enable it, while "abcdefg" (7 characters) leaves it disabled.
                E0.P0_2.i(
                    onClick as () -> Unit,
                    null,
                    !(method.value as Boolean) && (busy.value as String).length >= 8 && status == null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    submitButtonContent,
                    composer,
                    805306368,
                    506
                )
            }
            else -> {
                // Password change form, laid out as a column like kind 0, but with the setters and
                // policy passed inline.
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                    return
                }
                val modifier = T0.n_2.b
                val columnPolicy = o0.w_2.a(o0.n_2.c, T0.b_2.g0, composer, 0)
                val compoundKey = composer.P
                val localMap = composer.o()
                val materialized = T0.a_2.d(composer, modifier)
                val nodeFactory = s1.i_2.b
                if (composer.a !is H0.e_2<*>) {
                    H0.d_2.L()
                    throw NullPointerException()
                }
                composer.d0()
                if (composer.O) {
                    composer.n(nodeFactory)
                } else {
                    composer.m0()
                }
                H0.d_2.d0(composer, s1.i_2.e, columnPolicy)
                H0.d_2.d0(composer, s1.i_2.d, localMap)
                val setCompoundKey = s1.i_2.f
                if (composer.O || composer.O() != compoundKey) {
                    N.d_2.u(compoundKey, composer, compoundKey, setCompoundKey)
                }
                H0.d_2.d0(composer, s1.i_2.c, materialized)
                val headerColor = ChatThemes.getInputColor()
                val headerTextSize = a5.v7_2.b(13)
                // key holds the header String here; any other type would throw ClassCastException
                // at this cast.
                ShowTextLine(
                    key as String,
                    null,
                    headerColor,
                    headerTextSize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3072,
                    0,
                    131058
                )
                // The current password text lives in method's state. Variant 3 binds it with
                // password as its second state, and password is also the error line shown at the
                // bottom.
                val currentValue = method.value as String
                var currentSetter = composer.O()
                val empty = H0.m_2.a
                if (currentSetter == empty) {
                    currentSetter = StateSetter(method, password, 3)
                    composer.j0(currentSetter)
                }
                PasswordField(
                    currentValue,
                    currentSetter as (String) -> Unit,
                    "Current password",
                    !(busy.value as Boolean),
                    false,
                    null,
                    null,
                    composer,
                    432,
                    112
                )
                // A null label hides the new and confirm fields along with the mismatch text; the
                // else path still calls Z to keep the following r(false) balanced.
                val newLabel = message as String?
                if (newLabel != null) {
                    composer.Z(-1650470307)
                    val newValue = newPassword.value as String
                    var newSetter = composer.O()
                    if (newSetter == empty) {
                        // Variants 4 and 5 bind the new field and the confirm field in second,
                        // each paired with password.
                        newSetter = StateSetter(newPassword, password, 4)
                        composer.j0(newSetter)
                    }
                    PasswordField(
                        newValue,
                        newSetter as (String) -> Unit,
                        newLabel,
                        !(busy.value as Boolean),
                        false,
                        null,
                        null,
                        composer,
                        48,
                        112
                    )
                    val confirmState = second as H0.d0_2<*>
                    val confirmValue = confirmState.value as String
                    var confirmSetter = composer.O()
                    if (confirmSetter == empty) {
                        confirmSetter = StateSetter(confirmState, password, 5)
                        composer.j0(confirmSetter)
                    }
                    PasswordField(
                        confirmValue,
                        confirmSetter as (String) -> Unit,
                        "Same again",
                        !(busy.value as Boolean),
                        false,
                        null,
                        null,
                        composer,
                        432,
                        112
                    )
                    // The mismatch text is considered only when both the new and confirm texts are
                    // non-empty. Example: new "abc" with an empty confirm shows nothing, even when
                    // status is set.
                    if ((newPassword.value as String).length > 0 && (confirmState.value as String).length > 0) {
                        composer.Z(-1438706877)
                        // status is the text given to the constructor; when it is null, nothing is
                        // drawn here.
                        val mismatch = status as String?
                        if (mismatch == null) {
                            composer.Z(-1650240226)
                            composer.r(false)
                        } else {
                            composer.Z(-1650240225)
                            val mismatchColor = ChatThemes.lightAccent
                            val mismatchTextSize = a5.v7_2.b(12)
                            ShowTextLine(
                                mismatch,
                                null,
                                mismatchColor,
                                mismatchTextSize,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                null,
                                composer,
                                3456,
                                0,
                                131058
                            )
                            composer.r(false)
                        }
                        composer.r(false)
                    } else {
                        composer.Z(-1666676239)
                        composer.r(false)
                    }
                } else {
                    composer.Z(-1666676239)
                }
                composer.r(false)
                // While busy, E0.l2_2.c is called under the fields with a full-width modifier.
                if (busy.value as Boolean) {
                    composer.Z(-1438703803)
                    val indicatorModifier = a_2.n(
                        d_2.d(modifier, 1.0f),
                        0.0f,
                        10.0f,
                        0.0f,
                        0.0f,
                        13
                    )
                    E0.l2_2.c(
                        0.0f,
                        0,
                        6,
                        28,
                        ChatThemes.getBackgroundColor(),
                        0L,
                        composer,
                        indicatorModifier
                    )
                } else {
                    composer.Z(-1666676239)
                }
                composer.r(false)
                // password's value is this form's error line, shown in lightAccent at size 13 when
                // it is non-null.
                val error = password.value as String?
                if (error == null) {
                    composer.Z(-1650039563)
                    composer.r(false)
                } else {
                    composer.Z(-1650039562)
                    val errorColor = ChatThemes.lightAccent
                    val errorTextSize = a5.v7_2.b(13)
                    ShowTextLine(
                        error,
                        a_2.n(
                            modifier,
                            0.0f,
                            6.0f,
                            0.0f,
                            0.0f,
                            13
                        ),
                        errorColor,
                        errorTextSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3504,
                        0,
                        131056
                    )
                    composer.r(false)
                }
                // Pairs with this column's d0().
                composer.r(true)
            }
        }
    }
}
