package app.chat.ui;

import android.content.Context;

import app.tasks.AccountManager;

/**
 * The two constructors differ only in parameter order. One sets kind to 1, the other to 0, and
 * kind then picks the branch in b().
 */
public final class NoteWarningAction implements R6.a_2 {
	public final R6.a_2 onFinished;
	public final AccountManager viewModel;
	public final c7.y scope;
	public final H0.d0_2 onShow;
	public final H0.d0_2 onHide;
	public final H0.d0_2 onRefresh;
	public final H0.d0_2 onCancel;
	public final Context appContext;
	public final H0.d0_2 warnedFlag;
	public final H0.d0_2 dismissed;
	public final R0.s_2 items;
	public final H0.d0_2 onConfirm;
	public final H0.d0_2 onSkip;
	public final /* synthetic */ int kind;

	public NoteWarningAction(R0.s_2 items, AccountManager viewModel, h7.c_2 scope, H0.d0_2 warnedFlag, H0.d0_2 dismissed, H0.d0_2 onShow, H0.d0_2 onHide, H0.d0_2 onRefresh, H0.d0_2 onCancel, H0.d0_2 onConfirm, H0.d0_2 onSkip, Context appContext, R6.a_2 onFinished) {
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

	public NoteWarningAction(AccountManager viewModel, H0.d0_2 warnedFlag, R0.s_2 items, h7.c_2 scope, H0.d0_2 dismissed, H0.d0_2 onShow, H0.d0_2 onHide, H0.d0_2 onRefresh, H0.d0_2 onCancel, H0.d0_2 onConfirm, H0.d0_2 onSkip, Context appContext, R6.a_2 onFinished) {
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
	public Object b() {
		// The branches hand warnedFlag and dismissed to onAudienceChosen in opposite positions
		// (fourth and fifth). The constructor used therefore decides which state lands where.
		switch (this.kind) {
			case 0:
				{
					// The key is persisted before warnedFlag is cleared, so the stored value
					// exists before onAudienceChosen runs.
					this.viewModel.database.putStringKv("note_pub_warned", "1");
					this.warnedFlag.setValue(null);
					// This cast holds because both constructors only accept h7.c_2 for scope.
					h7.c_2 coroutineScope = (h7.c_2) this.scope;
					ChangelogUiKt.onAudienceChosen(this.items, this.viewModel, coroutineScope, this.dismissed, this.warnedFlag, this.onShow, this.onHide, this.onRefresh, this.onCancel, this.onConfirm, this.onSkip, this.appContext, this.onFinished);
					return D6.v_2.a;
				}
			default:
				{
					h7.c_2 coroutineScope2 = (h7.c_2) this.scope;
					ChangelogUiKt.onAudienceChosen(this.items, this.viewModel, coroutineScope2, this.warnedFlag, this.dismissed, this.onShow, this.onHide, this.onRefresh, this.onCancel, this.onConfirm, this.onSkip, this.appContext, this.onFinished);
					return D6.v_2.a;
				}
		}
	}
}
