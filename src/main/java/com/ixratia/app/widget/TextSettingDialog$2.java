/*
 * Click listener that dismisses the SettingDialog given to its constructor, whichever view is
 * clicked.
 */
package com.ixratia.app.widget;

import android.view.View;

class TextSettingDialog$2 implements View.OnClickListener {
	final SettingDialog dialog;

	TextSettingDialog$2(SettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
