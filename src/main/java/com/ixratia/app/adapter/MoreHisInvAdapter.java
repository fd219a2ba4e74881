/*
 * Lists investment history entries on the member row layout, showing the logo, name, pending badge
 * and a one-line brief while hiding the admin badge and the position text. Row views are found
 * once and cached in a MoreHisInvHolder stored as the view's tag. Tapping a row opens the
 * organization, person or company screen for the entry's id, depending on its entity type. A
 * slide-in transition follows when an Activity was set through setmActivity.
 */
package com.ixratia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.app.entity.CompanyInvestorHistory;
import com.ixratia.app.R;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.activity.OrganizationActivity;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MoreHisInvAdapter extends KrBaseAdapter<CompanyInvestorHistory> {
	
	/**
	 * Optional; used only to apply the screen transition after a row tap.
	 */
	Activity activity;
	
	public Activity getmActivity() {
		return activity;
	}

	public void setmActivity(Activity mActivity) {
		this.activity = mActivity;
	}
	
	public MoreHisInvAdapter(Context context)
    {
        super(context);
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreHisInvHolder holder;
		// Read before the recycle check because both paths go on to bind it.
		final CompanyInvestorHistory history = list.get(position);
		
		if(convertView == null){
			holder = new MoreHisInvHolder();
			// Inflating with a null parent means the root layout params from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.company_people_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.img);
			holder.lineView = ViewFinder.get(convertView, R.id.line);
			holder.nameView = ViewFinder.get(convertView, R.id.name);
			holder.adminView = ViewFinder.get(convertView, R.id.admin);
			holder.positionView = ViewFinder.get(convertView, R.id.position);
			holder.contentView = ViewFinder.get(convertView, R.id.content);
			holder.pendingView = ViewFinder.get(convertView, R.id.dai);
			
			// The tag carries the holder, so recycled views skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (MoreHisInvHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(history.getLogo() , holder.avatarView,
				ImageOptions.displayOptions);

		if ("PENDING".equals(history.getStatus()) ) {
			holder.pendingView.setVisibility(View.VISIBLE);
		} else {
			holder.pendingView.setVisibility(View.GONE);
		}
		
		holder.nameView.setText(history.getName() + "");
		// The layout is shared with the member list, so the admin badge is hidden and the position
		// text cleared for every row.
		holder.adminView.setVisibility(View.GONE);
		ViewUtils.setTextViewGONE(holder.positionView, "");
		// Keeps the brief to one line, cut with an ellipsis at the end.
		holder.contentView.setMaxLines(1);
		holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.setTextViewINVISIBLE(holder.contentView, history.getBrief());
		holder.lineView.setVisibility(View.VISIBLE);
		// A new listener is set on each bind so it captures the history entry for this position,
		// not one from a recycled row.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fast double taps are ignored, and entity types other than the three listed do
				// nothing.
				if(!ClickUtils.isFastDoubleClick()){
					if("ORGANIZATION".equals(history.getEntityType())){
						OrganizationActivity.startToOrganizationActivity(context, history.getEntityId());
						if(activity!=null){
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
					    }
					}else if("INDIVIDUAL".equals(history.getEntityType())){
						PersonActivity.startToPersonActivity(context, history.getEntityId());
						if(activity!=null){
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
					    }
					}else if("COMPANY".equals(history.getEntityType())){
						CompanyActivity.startToCompanyActivity(context, history.getEntityId());
						if(activity!=null){
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
					    }
					}
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches one row's child views; one is created for each inflated view.
	 */
	class MoreHisInvHolder{
		CircleImageView avatarView;
		ImageView lineView;
		KrTextView nameView;
		ImageView adminView;
		KrTextView positionView;
		KrTextView contentView;
		ImageView pendingView;
	}
}
