/*
 * Click listener that closes the SettingDialog passed in at construction, for any clicked view.
 */
package com.ixratia.app.widget;

import android.view.View;

class TextSettingDialog$3 implements View.OnClickListener {
	final SettingDialog dialog;

	TextSettingDialog$3(SettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
