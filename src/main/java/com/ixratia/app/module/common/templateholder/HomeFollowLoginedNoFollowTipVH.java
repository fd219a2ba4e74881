/*
 * Shows a fixed, data-free tip layout in the follow feed; bind leaves the view untouched.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeFollowLoginedNoFollowTipVH extends BaseViewHolder {
    public HomeFollowLoginedNoFollowTipVH(ViewGroup parent) {
        super(R.layout.holder_home_follow_logined_no_follow_tip, parent);
    }

    @Override
    public void bind(Object data, int position) {
    }
}
