package com.ixratia.app.fragment;

import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.WebActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.ClickUtils;

class FoundFragment$9 implements View.OnClickListener {
    final FoundFragment fragment;

    FoundFragment$9(FoundFragment f) {
        fragment = f;
    }

    /**
     * Dismisses first, so the dialog always closes. Then it opens investor authentication in a web
     * page, unless the tap was a fast repeat.
     */
    public void onClick(View view) {

        fragment.dialog.dismiss();
        if (!ClickUtils.isFastDoubleClick()) {
            fragment.getActivity().startActivity(WebActivity.newInstance(fragment.getActivity(), ApiUrls.INVESTOR_AUTH_URL, true, "投资人认证"));
            fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
        }
    }
}
