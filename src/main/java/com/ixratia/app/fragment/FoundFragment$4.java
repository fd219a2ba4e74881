package com.ixratia.app.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.app.entity.RoundpicsInfo;
import com.ixratia.app.R;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.activity.OrganizationActivity;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.activity.WebActivity;
import com.ixratia.app.util.ClickUtils;

class FoundFragment$4 implements View.OnClickListener {
    final FoundFragment fragment;
    final RoundpicsInfo info;

    FoundFragment$4(FoundFragment f, RoundpicsInfo roundpicsinfo) {
        fragment = f;
        info = roundpicsinfo;
    }

    /**
     * Handles a banner tap. "web" opens the location as a URL. "native" expects "kind/id":
     * "company/123" opens the company page with id "123", and profile and organization work the
     * same way. Any other action or kind does nothing.
     */
    public void onClick(View view) {
        if (!ClickUtils.isFastDoubleClick()
                && info != null
                && !TextUtils.isEmpty(info.getLocation())
                && !TextUtils.isEmpty(info.getAction())) {
            ClickUtils.onEventStatistical("DiscoveryView", "Banner", true);
            if ("web".equals(info.getAction())) {
                 fragment.getActivity().startActivity(WebActivity.newInstance(fragment.getActivity(), info.getLocation()));
                fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                return;
            }
            // A location with nothing after the first slash, such as "company/", is ignored.
            if (!"native".equals(info.getAction())
                    || !info.getLocation().contains("/")
                    || (info.getLocation().indexOf("/") + 1) >= info.getLocation().length()) {
                return;
            }
            String id = "";
            try {
                id = info.getLocation().substring(
                        info.getLocation().indexOf("/") + 1);
            } catch (Exception ex) {
                return;
            }
            if (info.getLocation().startsWith("company")) {
                CompanyActivity.startToCompanyActivity(
                        fragment.getActivity(), id);
            } else if (info.getLocation().startsWith("profile")) {
                PersonActivity.startToPersonActivity(fragment.getActivity(),
                        id);
            } else if (info.getLocation().startsWith("organization")) {
                OrganizationActivity.startToOrganizationActivity(fragment.getActivity(), id);
            }
            // The transition runs even when no kind matched.
            fragment.getActivity().overridePendingTransition(
                    R.anim.slide_right_in, R.anim.empty);
        }

    }
}
