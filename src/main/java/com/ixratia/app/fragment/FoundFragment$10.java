package com.ixratia.app.fragment;

import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.PerfectInfoActivity;
import com.ixratia.app.util.ClickUtils;

class FoundFragment$10 implements View.OnClickListener {
    final FoundFragment fragment;

    FoundFragment$10(FoundFragment f) {
        fragment = f;
    }

    /**
     * Dismisses first, so the dialog closes even when a fast double click is ignored. Starts
     * profile completion without a request code, so no investor step follows.
     */
    public void onClick(View view) {
         fragment.dialog.dismiss();
        if (!ClickUtils.isFastDoubleClick()) {
            PerfectInfoActivity.startToPerfectInfoActivity(fragment.getActivity());
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
        }
    }
}
