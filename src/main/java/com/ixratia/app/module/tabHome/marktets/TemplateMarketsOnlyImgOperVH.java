/*
 * Shows one feed item as a single image. It attaches a shared click handler and stores the item,
 * its route and its position as view tags so that handler can read them.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

/**
 * 商城首页信息流模板-纯图
 */

public class TemplateMarketsOnlyImgOperVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.iv_item_feed)
    RatioByWidthImageView ivSinglePic;

    View.OnClickListener clickListener;

    public TemplateMarketsOnlyImgOperVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_markets_single_big_pic, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        if (item == null) return;
        itemView.setTag(item);
        // The material from getTemplateMaterial() is used without a null check.
        ImageLoader.instance().disImage(context, item.getTemplateMaterial().widgetImage, ivSinglePic);
        itemView.setOnClickListener(clickListener);
        // The keyed tags carry the route, the item and the position bound this time. The plain tag
        // above also holds the item.
        itemView.setTag(R.id.item_feed, item.route);
        itemView.setTag(R.id.markets_operation_item, item);
        itemView.setTag(R.id.item_position, position);
    }
}
