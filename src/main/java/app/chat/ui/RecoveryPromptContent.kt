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
@file:OptIn(InternalComposeApi::class)

package app.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ComposeCalls
import kotlinx.coroutines.CoroutineScope
import app.tasks.RecoveryMethod

// Three composable bodies share this class; kind picks the one that runs:
// 0 sign-in form, 1 submit button, 2 password change form.
class RecoveryPromptContent : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructor used, as 0, 1 or 2; invoke sends any value other than 0 or 1 to
     * the password change branch.
     */
    val kind: Int
    /**
     * In kind 0 this holds the selected RecoveryMethod; in kind 1 its value is read as a Boolean
     * that must be false to enable the button; in kind 2 it holds the current password text.
     */
    val method: MutableState<*>
    /**
     * Kind 0: text of the first field. Kind 1: handed only to ButtonClickListener. Kind 2: error
     * text shown at the bottom, where null hides it; it is also the second state given to every
     * setter.
     */
    val password: MutableState<*>
    /**
     * Kinds 0 and 2: a Boolean that, when true, disables the fields and shows the progress area.
     * Kind 1: a String whose length must be at least 8 for the button to be enabled.
     */
    val busy: MutableState<*>
    /**
     * Kind 0: nullable error text under the form, also the second state given to every
     * StateSetter. Kind 1: handed to ButtonClickListener. Kind 2: the new password text.
     */
    val newPassword: MutableState<*>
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
        method: MutableState<*>,
        password: MutableState<*>,
        busy: MutableState<*>,
        newPassword: MutableState<*>,
        second: MutableState<*>,
        key: MutableState<*>,
        message: MutableState<*>,
        status: MutableState<*>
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
        second: CoroutineScope,
        key: Function3<*, *, *, *>,
        message: Function0<*>,
        status: String?,
        method: MutableState<*>,
        password: MutableState<*>,
        busy: MutableState<*>,
        newPassword: MutableState<*>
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
        method: MutableState<*>,
        password: MutableState<*>,
        busy: MutableState<*>,
        newPassword: MutableState<*>,
        second: MutableState<*>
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
     * composer.skipping returns true; if so it calls T() and returns without emitting anything.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The column's policy from o0.w_2.a, the compound key P, the local map from o()
                // and the modifier from T0.a_2.d are all taken before d0(), then applied
                // afterwards through the s1.i_2 setters.
                val modifier = Modifier
                val arrangement = Arrangement.Top
                val alignment = Alignment.Start
                val columnPolicy = ComposeCalls.columnMeasurePolicy(arrangement, alignment, composer, 0)
                val compoundKey = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposeCalls.materializeModifier(composer, modifier)
                val nodeFactory = ComposeCalls.getConstructor()
                // The result is kept and checked again for the inner link column, so both blocks
                // call invalidApplier() and throw NullPointerException under the same condition.
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    ComposeCalls.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // composer.inserting chooses between n(nodeFactory) and m0(); the same flag also forces
                // the compound key update a few steps down.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
                ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = ComposeCalls.getSetResolvedCompositionLocals()
                ComposeCalls.set(composer, localMap, setLocalMap)
                val setCompoundKey = ComposeCalls.getSetCompositeKeyHash()
                // The key setter runs when composer.inserting is true or when the value from O() differs
                // from compoundKey, so an unchanged key does not reach N.d_2.u.
                if (composer.inserting || composer.rememberedValue() != compoundKey) {
                    composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setCompoundKey)
                }
                val setModifier = ComposeCalls.getSetModifier()
                ComposeCalls.set(composer, materialized, setModifier)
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
                // The hint is drawn in the input color with the size from ComposeCalls.getSp(13); every
                // other styling argument is passed as null, zero or false.
                ComposeCalls.ShowTextLine(
                    hint,
                    null,
                    ChatThemes.getInputColor().value.toLong(),
                    ComposeCalls.getSp(13),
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
                val loginModifier = ComposeCalls.padding(
                    modifier.fillMaxWidth(1.0f),
                    0.0f,
                    8.0f,
                    0.0f,
                    0.0f,
                    13
                )
                // Each setter is read back with O(). A new StateSetter is built and handed to j0
                // only when O() returns this Composer.Empty value; otherwise whatever O() returned is
                // used as the setter.
                val empty = Composer.Empty
                var loginSetter = composer.rememberedValue()
                if (loginSetter == empty) {
                    // Variant 0 binds the first field to password, with newPassword as its second
                    // state; variants 1 and 2 below do the same for the second field and the key
                    // field.
                    loginSetter = StateSetter(password as MutableState<Any?>, newPassword as MutableState<Any?>, 0)
                    composer.updateRememberedValue(loginSetter)
                }
                ComposeCalls.OutlinedTextField(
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
                val secondState = second as MutableState<*>
                val secondValue = secondState.value as String
                var secondSetter = composer.rememberedValue()
                if (secondSetter == empty) {
                    secondSetter = StateSetter(secondState as MutableState<Any?>, newPassword as MutableState<Any?>, 1)
                    composer.updateRememberedValue(secondSetter)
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
                ComposeCalls.PasswordField(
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
                val keyState = key as MutableState<*>
                // The extra recovery-key field appears only for PASSWORD_AND_RECOVERY. The else
                // path still calls Z so that the r(false) after it stays balanced.
                if (method.value == RecoveryMethod.PASSWORD_AND_RECOVERY) {
                    composer.startReplaceGroup(-634502411)
                    val keyValue = keyState.value as String
                    var keySetter = composer.rememberedValue()
                    if (keySetter == empty) {
                        keySetter = StateSetter(keyState as MutableState<Any?>, newPassword as MutableState<Any?>, 2)
                        composer.updateRememberedValue(keySetter)
                    }
                    ComposeCalls.PasswordField(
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
                    composer.startReplaceGroup(1785590598)
                }
                composer.endReplaceGroup()
                // The method-switch links are shown only while busy is false, inside their own
                // column built the same way as the outer one.
                if (!(busy.value as Boolean)) {
                    composer.startReplaceGroup(-634498079)
                    val switchModifier = ComposeCalls.padding(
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
                    val switchPolicy = ComposeCalls.columnMeasurePolicy(arrangement, alignment, composer, 0)
                    val switchKey = composer.compoundKeyHash
                    val switchLocalMap = composer.currentCompositionLocalMap
                    val switchMaterialized = ComposeCalls.materializeModifier(composer, switchModifier)
                    if (!hasApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, switchPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, switchLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != switchKey) {
                        composer.updateRememberedValue(switchKey); composer.apply(switchKey, setCompoundKey)
                    }
                    ComposeCalls.set(composer, switchMaterialized, setModifier)
                    // Each of the four rows appears only when its target differs from the current
                    // method, so exactly three are shown. Example: with SUPPORT selected, the rows
                    // switch to PASSWORD, PASSWORD_AND_RECOVERY and RECOVERY. DetailRow gets the
                    // method, second, key and newPassword states along with the row's label and
                    // target.
                    if (method.value != RecoveryMethod.PASSWORD) {
                        composer.startReplaceGroup(199497278)
                        ComposeCalls.DetailRow(method, secondState, keyState, newPassword, "Log in with password", RecoveryMethod.PASSWORD, composer)
                    } else {
                        composer.startReplaceGroup(1869372910)
                    }
                    composer.endReplaceGroup()
                    if (method.value != RecoveryMethod.PASSWORD_AND_RECOVERY) {
                        composer.startReplaceGroup(199500530)
                        ComposeCalls.DetailRow(
                            method,
                            secondState,
                            keyState,
                            newPassword,
                            "I don't have my other phone",
                            RecoveryMethod.PASSWORD_AND_RECOVERY,
                            composer
                        )
                    } else {
                        composer.startReplaceGroup(1869372910)
                    }
                    composer.endReplaceGroup()
                    if (method.value != RecoveryMethod.RECOVERY) {
                        composer.startReplaceGroup(199503979)
                        ComposeCalls.DetailRow(
                            method,
                            secondState,
                            keyState,
                            newPassword,
                            "Forgot password? Use recovery key",
                            RecoveryMethod.RECOVERY,
                            composer
                        )
                    } else {
                        composer.startReplaceGroup(1869372910)
                    }
                    composer.endReplaceGroup()
                    if (method.value != RecoveryMethod.SUPPORT) {
                        composer.startReplaceGroup(199507182)
                        ComposeCalls.DetailRow(
                            method,
                            secondState,
                            keyState,
                            newPassword,
                            "Lost everything? Recover with support",
                            RecoveryMethod.SUPPORT,
                            composer
                        )
                    } else {
                        composer.startReplaceGroup(1869372910)
                    }
                    composer.endReplaceGroup()
                    // r(true) pairs with the link column's d0(), and the r(false) that follows
                    // pairs with the Z called before that column.
                    composer.endNode()
                } else {
                    composer.startReplaceGroup(1785590598)
                }
                composer.endReplaceGroup()
                // While busy, the text held in message's state is shown, followed by a bar whose
                // form depends on whether status holds a Float.
                if (busy.value as Boolean) {
                    composer.startReplaceGroup(1806085814)
                    val progressText = (message as MutableState<*>).value as String
                    val progressTextSize = ComposeCalls.getSp(13)
                    val progressTextModifier = ComposeCalls.padding(
                        modifier,
                        0.0f,
                        10.0f,
                        0.0f,
                        0.0f,
                        13
                    )
                    ComposeCalls.ShowTextLine(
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
                    val progress = (status as MutableState<*>).value as Float?
                    if (progress != null) {
                        composer.startReplaceGroup(-634470964)
                        // A new FloatValueAction wrapping progress is stored with j0 when
                        // composer.changed(progress) returns true or when O() returns the marker.
                        // E0.l2_2.b always receives whatever value this step ends with.
                        val progressChanged = composer.changed(progress)
                        var progressValue = composer.rememberedValue()
                        if (progressChanged || progressValue == empty) {
                            progressValue = FloatValueAction(progress, 0)
                            composer.updateRememberedValue(progressValue)
                        }
                        ComposeCalls.LinearProgressIndicator(
                            progressValue as () -> Float,
                            ComposeCalls.padding(modifier.fillMaxWidth(1.0f), 0.0f, 6.0f, 0.0f, 0.0f, 13),
                            ChatThemes.getBackgroundColor().value.toLong(),
                            0L,
                            0,
                            0.0f,
                            null,
                            composer,
                            48,
                            120
                        )
                        composer.endReplaceGroup()
                    } else {
                        // With a null value, E0.l2_2.c is called instead, without a value lambda
                        // but with the same full-width modifier and background color.
                        composer.startReplaceGroup(-634466577)
                        val indicatorModifier = ComposeCalls.padding(
                            modifier.fillMaxWidth(1.0f),
                            0.0f,
                            6.0f,
                            0.0f,
                            0.0f,
                            13
                        )
                        ComposeCalls.LinearProgressIndicator(
                            indicatorModifier,
                            ChatThemes.getBackgroundColor().value.toLong(),
                            0L,
                            0,
                            0.0f,
                            composer,
                            6,
                            28
                        )
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(1785590598)
                }
                composer.endReplaceGroup()
                // newPassword's value is the error line: null renders nothing, and any String is
                // shown in ChatThemes.lightAccent at size 13 under the form.
                val error = newPassword.value as String?
                if (error == null) {
                    composer.startReplaceGroup(1806494858)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1806494859)
                    val errorColor = ChatThemes.getLightAccent().value.toLong()
                    val errorTextSize = ComposeCalls.getSp(13)
                    val errorModifier = ComposeCalls.padding(
                        modifier,
                        0.0f,
                        8.0f,
                        0.0f,
                        0.0f,
                        13
                    )
                    ComposeCalls.ShowTextLine(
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
                    composer.endReplaceGroup()
                }
                // Pairs with the outer column's d0().
                composer.endNode()
            }
            // Submit button: the click listener depends on the scope, result callback and finish
            // function stored by the kind 1 constructor.
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val scope = second as CoroutineScope
                val scopeChanged = composer.changedInstance(scope)
                val onResult = key as Function3<*, *, *, *>
                // Kotlin's or on Booleans does not short-circuit, so j and h are called for all
                // three values on every pass, even when an earlier check already returned true.
                val resultChanged = scopeChanged or composer.changedInstance(onResult)
                val onDone = message as () -> Unit
                val anyChanged = resultChanged or composer.changed(onDone)
                var onClick = composer.rememberedValue()
                // The listener is rebuilt when any check returned true or when O() returned the
                // marker; otherwise the stored listener is reused.
                if (anyChanged || onClick == Composer.Empty) {
                    onClick = ButtonClickListener(scope, method, password, onResult, busy, newPassword, onDone)
                    composer.updateRememberedValue(onClick)
                }
                // Enabled only when method's Boolean is false, busy's String has at least 8
                // characters and status is null. Example: false, "abcdefgh" and a null status
                // enable it, while "abcdefg" (7 characters) leaves it disabled.
                ComposeCalls.TextButton(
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
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val modifier = Modifier
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compoundKey = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposeCalls.materializeModifier(composer, modifier)
                val nodeFactory = ComposeCalls.getConstructor()
                if (composer.applier !is Applier<*>) {
                    ComposeCalls.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, columnPolicy, ComposeCalls.getSetMeasurePolicy())
                ComposeCalls.set(composer, localMap, ComposeCalls.getSetResolvedCompositionLocals())
                val setCompoundKey = ComposeCalls.getSetCompositeKeyHash()
                if (composer.inserting || composer.rememberedValue() != compoundKey) {
                    composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setCompoundKey)
                }
                ComposeCalls.set(composer, materialized, ComposeCalls.getSetModifier())
                val headerColor = ChatThemes.getInputColor().value.toLong()
                val headerTextSize = ComposeCalls.getSp(13)
                // key holds the header String here; any other type would throw ClassCastException
                // at this cast.
                ComposeCalls.ShowTextLine(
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
                var currentSetter = composer.rememberedValue()
                val empty = Composer.Empty
                if (currentSetter == empty) {
                    currentSetter = StateSetter(method as MutableState<Any?>, password as MutableState<Any?>, 3)
                    composer.updateRememberedValue(currentSetter)
                }
                ComposeCalls.PasswordField(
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
                    composer.startReplaceGroup(-1650470307)
                    val newValue = newPassword.value as String
                    var newSetter = composer.rememberedValue()
                    if (newSetter == empty) {
                        // Variants 4 and 5 bind the new field and the confirm field in second,
                        // each paired with password.
                        newSetter = StateSetter(newPassword as MutableState<Any?>, password as MutableState<Any?>, 4)
                        composer.updateRememberedValue(newSetter)
                    }
                    ComposeCalls.PasswordField(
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
                    val confirmState = second as MutableState<*>
                    val confirmValue = confirmState.value as String
                    var confirmSetter = composer.rememberedValue()
                    if (confirmSetter == empty) {
                        confirmSetter = StateSetter(confirmState as MutableState<Any?>, password as MutableState<Any?>, 5)
                        composer.updateRememberedValue(confirmSetter)
                    }
                    ComposeCalls.PasswordField(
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
                        composer.startReplaceGroup(-1438706877)
                        // status is the text given to the constructor; when it is null, nothing is
                        // drawn here.
                        val mismatch = status as String?
                        if (mismatch == null) {
                            composer.startReplaceGroup(-1650240226)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1650240225)
                            val mismatchColor = ChatThemes.getLightAccent().value.toLong()
                            val mismatchTextSize = ComposeCalls.getSp(12)
                            ComposeCalls.ShowTextLine(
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
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1666676239)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(-1666676239)
                }
                composer.endReplaceGroup()
                // While busy, E0.l2_2.c is called under the fields with a full-width modifier.
                if (busy.value as Boolean) {
                    composer.startReplaceGroup(-1438703803)
                    val indicatorModifier = ComposeCalls.padding(
                        modifier.fillMaxWidth(1.0f),
                        0.0f,
                        10.0f,
                        0.0f,
                        0.0f,
                        13
                    )
                    ComposeCalls.LinearProgressIndicator(
                        indicatorModifier,
                        ChatThemes.getBackgroundColor().value.toLong(),
                        0L,
                        0,
                        0.0f,
                        composer,
                        6,
                        28
                    )
                } else {
                    composer.startReplaceGroup(-1666676239)
                }
                composer.endReplaceGroup()
                // password's value is this form's error line, shown in lightAccent at size 13 when
                // it is non-null.
                val error = password.value as String?
                if (error == null) {
                    composer.startReplaceGroup(-1650039563)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1650039562)
                    val errorColor = ChatThemes.getLightAccent().value.toLong()
                    val errorTextSize = ComposeCalls.getSp(13)
                    ComposeCalls.ShowTextLine(
                        error,
                        ComposeCalls.padding(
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
                    composer.endReplaceGroup()
                }
                // Pairs with this column's d0().
                composer.endNode()
            }
        }
    }
}
