/*
 * Fills rows of a member list from the Member entries in the base adapter's list. It reuses a
 * recycled row view when one is given and looks up the child views on every call. The avatar loads
 * asynchronously through the shared ImageLoader, and the status, manager flag and position decide
 * which badges and texts show.
 */
package com.ixratia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.app.entity.Member;
import com.ixratia.app.R;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description : 我的成员 adapter
 */
public class MemberAdapter extends KrBaseAdapter<Member> {

	private Activity activity;

	public Activity getmActivity() {
		return activity;
	}

	public void setmActivity(Activity mActivity) {
		this.activity = mActivity;
	}

	public MemberAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only inflates when no recycled view is offered; the view lookups below run on every
		// call.
		if (convertView == null) {
			convertView = ViewUtils.inflate(R.layout.company_people_item);
		}

		final Member member = list.get(position);

		CircleImageView img = ViewFinder.get(convertView, R.id.img);
		ImageView line = ViewFinder.get(convertView, R.id.line);
		KrTextView name = ViewFinder.get(convertView, R.id.name);
		ImageView admin = ViewFinder.get(convertView, R.id.admin);
		KrTextView position_name = ViewFinder.get(convertView, R.id.position);
		KrTextView content = ViewFinder.get(convertView, R.id.content);
		ImageView dai = ViewFinder.get(convertView, R.id.dai);

		ImageLoader.getInstance().displayImage(member.getAvatar(), img,
				ImageOptions.displayOptions);

		// The pending badge shows only for the exact status "PENDING"; a null status hides it.
		if ("PENDING".equals(member.getStatus())) {
			dai.setVisibility(View.VISIBLE);
		} else {
			dai.setVisibility(View.GONE);
		}
		// Appending "" makes the value a String, so a null name displays as "null".
		name.setText(member.getName() + "");
		// The admin badge shows only when the manager flag equals 1.
		if (member.getIsManager() == 1) {
			admin.setVisibility(View.VISIBLE);
		} else {
			admin.setVisibility(View.GONE);
		}
		ViewUtils.setTextViewINVISIBLE(position_name, member.getPosition());
		ViewUtils.setTextViewINVISIBLE(content, member.getPositionDetail());

		// Hides the divider under the last row only; INVISIBLE keeps its space, unlike GONE.
		if (position == (getCount() - 1)) {
			line.setVisibility(View.INVISIBLE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
