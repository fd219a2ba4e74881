/*
 * A heading row that shows the given text. A tap anywhere on the row calls the all-themes listener
 * if one is set, and the tap is always reported to Sensors analytics.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.common.hotrank.FollowAllThemeListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmFollowThemeTitleHolder extends BaseViewHolder<String> {
    private TextView titleView;
    private ImageView nextIcon;
    private FollowAllThemeListener allThemeClickListener;

    public HmFollowThemeTitleHolder(ViewGroup parent, FollowAllThemeListener allThemeClickListener) {
        super(R.layout.item_hm_follow_theme_title, parent);
        this.allThemeClickListener = allThemeClickListener;
        titleView = itemView.findViewById(R.id.item_hm_follow_theme_title_tv);
        nextIcon = itemView.findViewById(R.id.item_hm_follow_theme_title_next_iv);
        // Set once in the constructor, since the handler depends only on the listener and not on
        // bound data.
        itemView.setOnClickListener(this::onTitleClicked);
    }

    private void onTitleClicked(View v) {
        if (allThemeClickListener != null) {
            allThemeClickListener.onFollowAllThemeClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bind(String data, int position) {
        // A null title shows as empty text, as TextView.setText does with null.
        titleView.setText(data);
    }

}
