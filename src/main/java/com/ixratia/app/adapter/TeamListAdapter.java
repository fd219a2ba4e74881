/*
 * Renders each team member as a row with an avatar, a name, a manager badge, a pending marker and
 * position text, and makes the row open PersonActivity for that member's id. Each getView call
 * reuses the outer layout but inflates a fresh inner item, clears the people_ll container and adds
 * that single item to it. One shared OpenPersonListener serves every row: it reads the member id
 * from the item's tag and uses the optional Activity for the slide-in transition.
 */
package com.ixratia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.app.entity.CompanyMemberFT;
import com.ixratia.app.R;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TeamListAdapter extends KrBaseAdapter<CompanyMemberFT> {

	/**
	 * Optional; when it is null, taps start PersonActivity from the plain context and skip the
	 * slide transition.
	 */
	Activity activity;

	/**
	 * 跳转PersonActivity点击事件
	 */
	private View.OnClickListener clickListener = new OpenPersonListener(this);

	public Activity getmActivity() {
		return activity;
	}

	public void setmActivity(Activity activity) {
		this.activity = activity;
	}

	public TeamListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewUtils.inflate(R.layout.company_members_view);
		}

		CompanyMemberFT companyMemberFT = list.get(position);
		LinearLayout people_ll = (LinearLayout) ViewFinder.get(convertView,
				R.id.people_ll);

		// A new inner item is inflated on every call, even for recycled rows; the removeAllViews
		// below keeps people_ll holding only this one.
		View people_view = ViewUtils.inflate(R.layout.company_people_item);
		CircleImageView img = (CircleImageView) ViewFinder.get(people_view,
				R.id.img);
		ImageView line = (ImageView) ViewFinder.get(people_view, R.id.line);
		KrTextView name = (KrTextView) ViewFinder.get(people_view, R.id.name);
		ImageView admin = (ImageView) ViewFinder.get(people_view, R.id.admin);
		KrTextView position1 = (KrTextView) ViewFinder.get(people_view,
				R.id.position);
		KrTextView content = (KrTextView) ViewFinder.get(people_view,
				R.id.content);
		ImageView dai = (ImageView) ViewFinder.get(people_view, R.id.dai);

		ImageLoader.getInstance().displayImage(companyMemberFT.getAvatar(),
				img, ImageOptions.avatarOptions);
		// The marker shows only for a status exactly equal to "PENDING"; null or any other value
		// hides it.
		if ("PENDING".equals(companyMemberFT.getStatus())) {
			dai.setVisibility(View.VISIBLE);
		} else {
			dai.setVisibility(View.GONE);
		}
		// Concatenating with "" turns a null name into the text "null" instead of passing null to
		// setText.
		name.setText("" + companyMemberFT.getName());
		// Only the value 1 shows the manager badge; every other value hides it.
		if (companyMemberFT.getIsManager() == 1) {
			admin.setVisibility(View.VISIBLE);
		} else {
			admin.setVisibility(View.GONE);
		}
		ViewUtils.setTextViewGONE(position1, companyMemberFT.getPosition());
		ViewUtils
				.setTextViewGONE(content, companyMemberFT.getPositionDetail());
		line.setVisibility(View.VISIBLE);
		// The member id becomes the tag OpenPersonListener reads. It must be a non-empty String
		// there, or the tap is ignored.
		people_view.setTag(companyMemberFT.getId());
		people_view.setOnClickListener(clickListener);
		people_ll.removeAllViews();
		people_ll.addView(people_view);
		return convertView;
	}

	static class OpenPersonListener implements View.OnClickListener {
		OpenPersonListener(TeamListAdapter adapter) {
			this.adapter = adapter;
		}

		final TeamListAdapter adapter;

		@Override
		public void onClick(View v) {
			if (ClickUtils.isFastDoubleClick()) {
				return;
			}
			// 判断是否可点击
				String tag = "";
				try {
					// The tag is the member id set in getView; a non-String value fails the cast
					// and is treated as empty.
					tag = (String) v.getTag();
				} catch (Exception e) {
					tag = null;
				}
				if (TextUtils.isEmpty(tag)) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(adapter.context, PersonActivity.class);
				// The id is passed under the key "id"; by this point the tag is a non-empty
				// String, so the "" prefix leaves it unchanged.
				intent.putExtra("id", "" + tag);
				// Without an Activity no transition can be set, so the context just starts the
				// screen.
				if (adapter.activity == null) {
					adapter.context.startActivity(intent);
				} else {
					adapter.activity.startActivity(intent);
					adapter.activity.overridePendingTransition(
							R.anim.slide_right_in, R.anim.empty);
				}
			
		}
	}

}
