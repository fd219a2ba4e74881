/*
 * Shows a fixed tip layout in the follow feed; it takes no data, so bind does nothing.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeFollowLoginNoContentTipVH extends BaseViewHolder {
    public HomeFollowLoginNoContentTipVH(ViewGroup parent) {
        super(R.layout.holder_home_follow_no_content_tip, parent);
    }

    @Override
    public void bind(Object data, int position) {
    }
}
