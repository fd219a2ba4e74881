/*
 * Click listener that opens CompanyActivity for the String company id in the clicked view's tag,
 * always through the adapter's context and with no custom transition.
 */
package com.ixratia.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.util.ClickUtils;

class PersonAdapter$3 implements View.OnClickListener {
	
	PersonAdapter$3(PersonAdapter adapter) {
		this.adapter = adapter;
	}

	final PersonAdapter adapter;

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		// 判断是否可点击
		String tag = "";
		// Non-String, null or empty tags end the click.
		try {
			tag = (String) v.getTag();
		} catch (Exception e) {
			tag = null;
		}
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		CompanyActivity.startToCompanyActivity(adapter.context, tag);
	}
}
