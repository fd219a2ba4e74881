/*
 * Shows the hot-list rules row from a fixed layout, with no data to bind, and forwards any tap on
 * it to HotListener.onHotRuleClick before reporting the click to the analytics auto-tracker.
 */
package com.ixratia.app.module.common.templateholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.module.common.hotrank.HotListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmHotRuleHolder extends BaseViewHolder<Object> {

    private ImageView tipIcon;

    public HmHotRuleHolder(Context context, HotListener clickListener, ViewGroup viewGroup) {
        super(R.layout.item_hm_hot_rule, viewGroup);
        this.tipIcon = itemView.findViewById(R.id.item_hm_hot_tip_iv);
        // The tip icon is scaled with the font size so it stays in proportion to the scaled text.
        FontSizeUtils.changeViewWithScale(tipIcon, ResourceUtils.dp(16), ResourceUtils.dp(16));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The callback carries no view or data, so the listener has to decide on its
                    // own what to open.
                    clickListener.onHotRuleClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bind(Object entity, int position) {

    }
}
