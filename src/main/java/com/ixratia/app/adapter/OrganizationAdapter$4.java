/*
 * Click listener that opens TeamListActivity with the clicked view's Integer tag and the adapter's
 * organizationId.
 */
package com.ixratia.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.TeamListActivity;
import com.ixratia.app.util.ClickUtils;

class OrganizationAdapter$4 implements View.OnClickListener {
	OrganizationAdapter$4(OrganizationAdapter adapter) {
		this.adapter = adapter;
	}

	final OrganizationAdapter adapter;

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
			// 判断是否可点击
			int tag = 0;
			// A non-Integer tag throws on the cast and a null tag throws on unboxing; both fall
			// back to 0, which, like a stored 0, stops the click.
			try {
				tag = (Integer) v.getTag();
			} catch (Exception e) {
				tag = 0;
			}
			if (tag == 0) {
				return;
			}
			// Both values go into startToTeamListActivity, so an empty organizationId also ends
			// the click.
			if (TextUtils.isEmpty(adapter.organizationId)) {
				return;
			}

			if (adapter.activity != null) {
				adapter.activity.startActivity(TeamListActivity
						.startToTeamListActivity(adapter.activity, tag,
								adapter.organizationId));
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in, R.anim.empty);
			} else {
				adapter.context.startActivity(TeamListActivity
						.startToTeamListActivity(adapter.context, tag,
								adapter.organizationId));
			}
		
	}
}
