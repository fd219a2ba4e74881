/*
 * Click listener that reads a PersonExp from the clicked view's tag and, according to its entity
 * type, opens the organization, person or company screen for its entity id. Each screen is started
 * through the adapter's context, and the slide-in transition is added afterwards only when an
 * Activity is held.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.android.app.entity.PersonExp;
import com.ixratia.app.R;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.activity.OrganizationActivity;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.util.ClickUtils;

class PersonAdapter$2 implements View.OnClickListener {
	PersonAdapter$2(PersonAdapter adapter) {
		this.adapter = adapter;
	}

	final PersonAdapter adapter;

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
			// 判断是否可点击
			PersonExp exp = null;
			// A tag of another type throws on the cast; like a missing tag, it ends the click.
			try {
				exp = (PersonExp) v.getTag();
			} catch (Exception e) {
				exp = null;
			}
			if (exp == null) {
				return;
			}
			// Types are matched exactly and case-sensitively with the constant first, so a null or
			// unknown entity type opens nothing and throws nothing.
			if ("ORGANIZATION".equals(exp.getEntityType())) {
				OrganizationActivity.startToOrganizationActivity(
						adapter.context, exp.getEntityId());
				if (adapter.activity != null) {
					adapter.activity.overridePendingTransition(
							R.anim.slide_right_in, R.anim.empty);
				}
			} else if ("INDIVIDUAL".equals(exp.getEntityType())) {
				PersonActivity.startToPersonActivity(adapter.context,
						exp.getEntityId());
				if (adapter.activity != null) {
					adapter.activity.overridePendingTransition(
							R.anim.slide_right_in, R.anim.empty);
				}
			} else if ("COMPANY".equals(exp.getEntityType())) {
				CompanyActivity.startToCompanyActivity(adapter.context,
						exp.getEntityId());
				if (adapter.activity != null) {
					adapter.activity.overridePendingTransition(
							R.anim.slide_right_in, R.anim.empty);
				}
			}
		

	}
}
