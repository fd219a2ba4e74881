/*
 * Toggles an industry chip on AreaActivity: it flips the chip's colors and focus flag and adds or
 * removes the industry in selectedIndustries, keyed by value, capping the selection at three.
 */
package com.ixratia.app.activity;

import android.view.View;

import com.android.app.entity.InvestorFollowedIndustry;
import com.ixratia.app.R;
import com.ixratia.app.widget.typeface.KrTextView;

class IndustryClickListener  implements View.OnClickListener {
  final AreaActivity activity;

  IndustryClickListener(AreaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    InvestorFollowedIndustry industry = (InvestorFollowedIndustry) v.getTag();
    if (industry != null) {
      if (!industry.isFocus()) {
        // At most three industries can be selected
        if (activity.selectedIndustries.size() > 2) {
          activity.showTopMsg(activity.getResources().getString(R.string.focus_max));
        } else {
          ((KrTextView) v).setTextColor(activity.getResources().getColor(R.color.White));
          ((KrTextView) v).setBackgroundResource(R.drawable.button_territory_blue);
          ((KrTextView) v).setPadding(35, 15, 35, 15);
          // The flag flips on the chip's own tag object, a copy made in setView, so
          // IndustryManager's shared entry is unchanged.
          industry.setFocus(!industry.isFocus());
          activity.selectedIndustries.put(industry.getValue(), industry);
          v.setTag(industry);
        }
      } else {
        ((KrTextView) v).setTextColor(activity.getResources().getColor(R.color.S_T_black_66));
        ((KrTextView) v).setBackgroundResource(R.drawable.button_territory_white);
        ((KrTextView) v).setPadding(35, 15, 35, 15);
        activity.selectedIndustries.remove(industry.getValue());
        industry.setFocus(!industry.isFocus());
        v.setTag(industry);
      }
    }
  }
}
