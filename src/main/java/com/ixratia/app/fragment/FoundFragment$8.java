package com.ixratia.app.fragment;

import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.PerfectInfoActivity;
import com.ixratia.app.util.ClickUtils;

class FoundFragment$8 implements View.OnClickListener {
    final FoundFragment fragment;

    FoundFragment$8(FoundFragment f) {
        fragment = f;
    }

    public void onClick(View view) {
         fragment.dialog.dismiss();
        if (!ClickUtils.isFastDoubleClick()) {

            // 0x7d0 is 2000, equal to REQUEST_PERFECT_INFO. Starting from the fragment sends the
            // result to its onActivityResult, which then opens investor authentication.
            fragment.startActivityForResult(
                    PerfectInfoActivity.getInstance( fragment), 0x7d0);
             fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
        }
    }
}
