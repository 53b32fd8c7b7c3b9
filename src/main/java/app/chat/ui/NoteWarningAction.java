/*
 * A no-argument callback that carries the audience-selection flow on by calling
 * ChangelogUiKt.onAudienceChosen with the states, scope, context and finish callback it holds. The
 * constructor chosen fixes kind: the overload that starts with items gives 1, and the one that
 * starts with viewModel gives 0. kind 0 first stores "1" under note_pub_warned in the database and
 * sets warnedFlag to null, and then it continues.
 */
package app.chat.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.tasks.AccountManager;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class NoteWarningAction implements Function0 {
	public final Function0 onFinished;
	public final AccountManager viewModel;
	public final CoroutineScope scope;
	public final MutableState onShow;
	public final MutableState onHide;
	public final MutableState onRefresh;
	public final MutableState onCancel;
	public final Context appContext;
	public final MutableState warnedFlag;
	public final MutableState dismissed;
	public final SnapshotStateList items;
	public final MutableState onConfirm;
	public final MutableState onSkip;
	/**
	 * Set only by the constructors and never changed, so a given instance always takes the same
	 * branch.
	 */
	public final /* synthetic */ int kind;

	public NoteWarningAction(SnapshotStateList items, AccountManager viewModel, CoroutineScope scope, MutableState warnedFlag, MutableState dismissed, MutableState onShow, MutableState onHide, MutableState onRefresh, MutableState onCancel, MutableState onConfirm, MutableState onSkip, Context appContext, Function0 onFinished) {
		this.kind = 1;
		this.items = items;
		this.viewModel = viewModel;
		this.scope = scope;
		this.warnedFlag = warnedFlag;
		this.dismissed = dismissed;
		this.onShow = onShow;
		this.onHide = onHide;
		this.onRefresh = onRefresh;
		this.onCancel = onCancel;
		this.onConfirm = onConfirm;
		this.onSkip = onSkip;
		this.appContext = appContext;
		this.onFinished = onFinished;
	}

	public NoteWarningAction(AccountManager viewModel, MutableState warnedFlag, SnapshotStateList items, CoroutineScope scope, MutableState dismissed, MutableState onShow, MutableState onHide, MutableState onRefresh, MutableState onCancel, MutableState onConfirm, MutableState onSkip, Context appContext, Function0 onFinished) {
		this.kind = 0;
		this.viewModel = viewModel;
		this.warnedFlag = warnedFlag;
		this.items = items;
		this.scope = scope;
		this.dismissed = dismissed;
		this.onShow = onShow;
		this.onHide = onHide;
		this.onRefresh = onRefresh;
		this.onCancel = onCancel;
		this.onConfirm = onConfirm;
		this.onSkip = onSkip;
		this.appContext = appContext;
		this.onFinished = onFinished;
	}

	@Override
	public Object invoke() {
		switch (this.kind) {
			case 0:
				{
					// The value is written before onAudienceChosen runs, so it is already stored
					// even if that call throws.
					this.viewModel.getDatabase().putStringKv("note_pub_warned", "1");
					// warnedFlag is set to null before it is handed to onAudienceChosen, so that
					// call receives the cleared state.
					this.warnedFlag.setValue(null);
					// This cast holds because both constructors only accept CoroutineScope for scope.
					CoroutineScope coroutineScope = (CoroutineScope) this.scope;
					ChangelogUiKt.onAudienceChosen(this.items, this.viewModel, coroutineScope, this.dismissed, this.warnedFlag, this.onShow, this.onHide, this.onRefresh, this.onCancel, this.onConfirm, this.onSkip, this.appContext, this.onFinished);
					return kotlin.Unit.INSTANCE;
				}
			default:
				{
					CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
					// Unlike kind 0, this branch passes warnedFlag as the fourth argument and
					// dismissed as the fifth, and it writes nothing to the database.
					ChangelogUiKt.onAudienceChosen(this.items, this.viewModel, coroutineScope2, this.warnedFlag, this.dismissed, this.onShow, this.onHide, this.onRefresh, this.onCancel, this.onConfirm, this.onSkip, this.appContext, this.onFinished);
					return kotlin.Unit.INSTANCE;
				}
		}
	}
}
