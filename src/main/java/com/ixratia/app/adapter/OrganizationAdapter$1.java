/*
 * Click listener that opens MoreInvDetailActivity for the adapter's organizationId and ignores
 * rapid repeat taps.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.MoreInvDetailActivity;
import com.ixratia.app.util.ClickUtils;

class OrganizationAdapter$1 implements View.OnClickListener {
	
	OrganizationAdapter$1(OrganizationAdapter adapter){
		this.adapter = adapter;
	}

	final OrganizationAdapter adapter;
	
	@Override
	public void onClick(View v) {
		// A tap that ClickUtils reports as a fast double click is dropped, so one burst of taps
		// starts only one screen.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
			if (adapter.activity != null) {
				adapter.activity.startActivity(MoreInvDetailActivity
						.startMoreInvActivity(adapter.activity, adapter.organizationId));
				// The transition call has to follow startActivity to apply to it; the
				// plain-context branch gets the default animation.
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in, R.anim.empty);
			} else {
				adapter.context.startActivity(MoreInvDetailActivity
						.startMoreInvActivity(adapter.context,
								adapter.organizationId));
			}
		
	}
}
