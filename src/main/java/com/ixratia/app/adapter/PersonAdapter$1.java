/*
 * Click listener that opens MoreInvestExpActivity for the adapter's personId and ignores rapid
 * repeat taps.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.MoreInvestExpActivity;
import com.ixratia.app.util.ClickUtils;

class PersonAdapter$1 implements View.OnClickListener {
	PersonAdapter$1(PersonAdapter adapter) {
		this.adapter = adapter;
	}

	final PersonAdapter adapter;

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
			// Only an Activity can apply the slide-in transition; without one the context starts
			// the screen with the default animation.
			if (adapter.activity != null) {
				adapter.activity.startActivity(MoreInvestExpActivity
						.startMoreInvestExp(adapter.activity,
								adapter.personId));
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in, R.anim.empty);
			} else {
				adapter.context.startActivity(MoreInvestExpActivity
						.startMoreInvestExp(adapter.context,
								adapter.personId));
			}
		
	}
}
