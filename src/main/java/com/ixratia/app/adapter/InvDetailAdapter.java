/*
 * Adapter for an organization's investment cases. Each row shows the invested company's logo, name
 * and brief, followed by one nested line per investment detail with its date, phase and amount.
 * The nested lines are rebuilt on every bind. Tapping a row opens that company's page through
 * OpenCompanyListener.
 */
package com.ixratia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.app.entity.OrganizationDetails;
import com.android.app.entity.OrganizationInvestData;
import com.ixratia.app.R;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class InvDetailAdapter extends KrBaseAdapter<OrganizationInvestData> {
  private Activity activity;

  public Activity getmActivity()
  {
    return this.activity;
  }

  public void setmActivity(Activity activity)
  {
    this.activity = activity;
  }
  public InvDetailAdapter(Context context) {
    super(context);
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = ViewUtils.inflate(R.layout.organization_case_item);
    }
    OrganizationInvestData data = (OrganizationInvestData)this.list.get(position);
    CircleImageView case_ImageView = (CircleImageView)ViewFinder.get(convertView, R.id.case_img);
    KrTextView case_title = (KrTextView)ViewFinder.get(convertView, R.id.case_name);
    KrTextView case_desc = (KrTextView)ViewFinder.get(convertView, R.id.case_content);
    LinearLayout case_content = (LinearLayout)ViewFinder.get(convertView, R.id.case_item_ll);
    // The logo and text are bound only when the case has a company.
    if (data.getCompany() != null) {
      ImageLoader.getInstance().displayImage(data.getCompany().getLogo(), case_ImageView, ImageOptions.logoOptions);

      ViewUtils.setTextViewGONE(case_title, data.getCompany().getName());
      ViewUtils.setTextViewGONE(case_desc, data.getCompany().getBrief());
    }

    // A recycled row still holds the detail lines of its previous case. Clearing them first keeps
    // lines from piling up across binds.
    if (case_content.getChildCount() > 0) {
      case_content.removeAllViews();
    }
    if ((data.getDetails() != null) && (data.getDetails().size() > 0)) {
      int i = 1;
      for (OrganizationDetails d : data.getDetails()) {
        // Each detail gets a freshly inflated sub-layout that is added to the row's container.
        View item_layout = ViewUtils.inflate(R.layout.organization_case_content_item);
        KrTextView case_time = (KrTextView)ViewFinder.get(item_layout, R.id.case_time);
        KrTextView case_phase = (KrTextView)ViewFinder.get(item_layout, R.id.case_phase);
        KrTextView case_value = (KrTextView)ViewFinder.get(item_layout, R.id.case_value);
        // An investDate of 0 means no date, so the time view is hidden (8 is View.GONE, 0 is
        // View.VISIBLE).
        if (d.getInvestDate() == 0L)
          case_time.setVisibility(8);
        else {
          case_time.setVisibility(0);
          // investDate is treated as epoch milliseconds and formatted without the time of day.
          case_time.setText(ClickUtils.dateNoHoursFormat(new Date(d.getInvestDate())));
        }
        ViewUtils.setTextViewDisclose(case_phase, d.getPhase());

        ViewUtils.setTextViewDiscloseTotle(case_value, d.getInvestValue(), d.getInvestValueUnit());

        case_content.addView(item_layout);

        i++;
      }
      
    }

    // A new listener is attached on each bind so that a recycled row opens the company of the case
    // it currently shows.
    convertView.setOnClickListener(new OpenCompanyListener(this, data));

    return convertView;
  }

  /**
   * Holds the adapter, for its context, and the bound case. A click opens the case's company page
   * unless the case or its company is null, and fast repeat taps are ignored.
   */
  static class OpenCompanyListener implements View.OnClickListener {
    final InvDetailAdapter adapter;
    final OrganizationInvestData data;

    OpenCompanyListener(InvDetailAdapter paramInvDetailAdapter, OrganizationInvestData paramOrganizationInvestData) {
        adapter = paramInvDetailAdapter;
        data = paramOrganizationInvestData;
    }


    public void onClick(View paramView) {
      if (!ClickUtils.isFastDoubleClick())
        if ((data != null) && (data.getCompany() != null))
          CompanyActivity.startToCompanyActivity(adapter.context, data.getCompany().getId());
    }
  }

}
