/*
 * Click listener tied to a FilterFragment that opens the investor application page in a
 * WebActivity, started from the fragment's host activity.
 */
package com.ixratia.app.fragment;

import android.view.View;

import com.ixratia.app.activity.WebActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.ActivityUtils;

class FilterFragment$4 implements View.OnClickListener {
    final FilterFragment fragment;

    FilterFragment$4(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is read at click time, so it returns null if the fragment has been
        // detached by then.
        ActivityUtils.startActivity(this.fragment.getActivity(), WebActivity.newInstance(ApiUrls.INVESTOR_APPLY_URL));
    }
}
