package com.zalsalin.melvivio.Activity;

import android.view.View;

//清空按钮
final class ClearInputClickListener implements View.OnClickListener {
	final LoginCuiniaoActivity activity;

	ClearInputClickListener(final LoginCuiniaoActivity act) {
		activity = act;
	}

	public final void onClick(final View v) {
		activity.accountEdit.setText("");
	}
}
