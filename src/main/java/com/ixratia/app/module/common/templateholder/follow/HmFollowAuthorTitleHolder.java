/*
 * Header row for the followed-authors list. It shows a title string next to an arrow, and a tap
 * anywhere on the row calls onFollowAuthorAllClick and is then tracked.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.common.hotrank.FollowAuthorAllListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmFollowAuthorTitleHolder extends BaseViewHolder<String> {
    private ImageView nextView;
    private FollowAuthorAllListener listener;
    private TextView titleView;

    public HmFollowAuthorTitleHolder(ViewGroup parent,FollowAuthorAllListener listener){
        super(R.layout.item_hm_follow_author_title,parent);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.item_hm_follow_author_title_tv);
        nextView = itemView.findViewById(R.id.item_hm_follow_author_title_next_iv);
        // Attached once in the constructor rather than in bind, because the action does not depend
        // on the bound title. Tracking runs even when the listener is null.
        itemView.setOnClickListener(view -> {
            if (listener != null){
                listener.onFollowAuthorAllClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    @Override
    public void bind(String s, int pos) {
        // Only the title text changes per bind.
        titleView.setText(s);

    }
}
