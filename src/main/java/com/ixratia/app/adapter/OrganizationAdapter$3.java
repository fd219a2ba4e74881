/*
 * Click listener that opens PersonActivity for the person id held in the clicked view's String
 * tag.
 */
package com.ixratia.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.util.ClickUtils;

class OrganizationAdapter$3 implements View.OnClickListener {

	OrganizationAdapter$3(OrganizationAdapter adapter) {
		this.adapter = adapter;
	}

	final OrganizationAdapter adapter;

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
			// 判断是否可点击
			String tag = "";
			// A non-String tag throws on the cast and becomes null; a null or empty id means the
			// row is not clickable.
			try {
				tag = (String) v.getTag();
			} catch (Exception e) {
				tag = null;
			}
			if (TextUtils.isEmpty(tag)) {
				return;
			}
			// With an Activity the screen slides in from the right; otherwise the context starts
			// it with the default animation.
			if (adapter.activity != null) {
				PersonActivity.startToPersonActivity(adapter.activity,tag);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in, R.anim.empty);
			} else {
				PersonActivity.startToPersonActivity(adapter.context,tag);
			}
		
	}
}
