/*
 * Binds a large live card. The title and image come from the item's template material, and
 * widgetStatus chooses the top label and whether a bottom label with the formatted live time
 * appears. The row is tagged with the route, the position and a fixed recommendation marker for
 * the click listener set in the constructor.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LiveTagsViewBottom;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.LiveTimeUtils;
import com.ixratia.app.utils.ImageLoader;

public class LiveFeedBigHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.iv_living)
    ImageView iv_living;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.live_top)
    LiveTagsViewTop live_top; //顶部标签
    @BindView(R.id.live_bottom)
    LiveTagsViewBottom live_bottom; //底部标签

    public LiveFeedBigHolder(ViewGroup parent, View.OnClickListener listener) {
        // The listener is not passed to the base class; clicks reach it only through the row view
        // set below.
        super(R.layout.item_live_big, parent);
        itemView.setOnClickListener(listener);
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        if (info == null) { return; }
        TemplateMaterialInfo material = info.getTemplateMaterial();
        tv_title.setText(material.widgetTitle);
        ImageLoader.instance().disImage(itemView.getContext(), material.widgetImage, iv_living);
        // Status 1 is the only case that shows the bottom label, with text built from liveTime.
        // Statuses 2 and 4 pass watchStat to bindTags, and 3 uses bindSpecialTags. Any other value
        // changes neither label, so a reused row keeps its earlier state.
        switch (material.widgetStatus) {
            case 1:
                live_top.bindTags(1);
                String timeInfo = LiveTimeUtils.liveFormatTime(material.liveTime);
                live_bottom.setVisibility(View.VISIBLE);
                live_bottom.bindTags(1, timeInfo);//文案动态
                break;
            case 2:
                live_top.bindTags(2, material.watchStat);
                live_bottom.setVisibility(View.GONE);
                break;
            case 3:
                live_bottom.setVisibility(View.GONE);
                live_top.bindSpecialTags(3, material.watchStat);
                break;
            case 4:
                live_bottom.setVisibility(View.GONE);
                live_top.bindTags(4, material.watchStat);
                break;
            default:
                break;
        }
        itemView.setTag(R.id.item_feed, info.route);
        itemView.setTag(R.id.item_position, position);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
    }
}
