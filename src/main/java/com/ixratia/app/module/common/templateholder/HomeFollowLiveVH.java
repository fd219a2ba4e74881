/*
 * Binds a live-event card in the follow feed: title, blurred cover image and a status tag row
 * chosen by widgetStatus. A tap goes to the listener passed in, which gets itemView tagged with
 * the feed data, its route, its position and a fixed recommendation marker.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;

public class HomeFollowLiveVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_main)
    RatioByWidthImageView ivMain;
    @BindView(R.id.v_tags)
    LiveTagsViewTop live_top;
    @BindView(R.id.blur_layout)
    BlurIconLayout blur_layout;

    public HomeFollowLiveVH(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_home_follow_live, parent);
        // clickListener is an inherited field; bind attaches it to itemView each time.
        this.clickListener = listener;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        if (data == null) {
            return;
        }
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.item_position, position);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
        itemView.setOnClickListener(clickListener);
        // The material's fields are read without a null check, so data must carry a template
        // material.
        TemplateMaterialInfo material = data.getTemplateMaterial();
        tvTitle.setText(material.widgetTitle);
        ImageLoader.instance().disBlurIconBg(context, material.widgetImage, ivMain, blur_layout);
        // Statuses 1, 2 and 4 use bindTags and 3 uses bindSpecialTags; 1 shows the formatted live
        // time, the rest show watchStat. Other values leave the tag row from an earlier bind.
        switch (material.widgetStatus) {
            case 1:
                live_top.bindTags(1, DateTimeUtils.liveTimeForNotice(material.liveTime));
                break;
            case 2:
                live_top.bindTags(2, material.watchStat);
                break;
            case 3:
                live_top.bindSpecialTags(3, material.watchStat);
                break;
            case 4:
                live_top.bindTags(4, material.watchStat);
                break;
        }
    }

}
