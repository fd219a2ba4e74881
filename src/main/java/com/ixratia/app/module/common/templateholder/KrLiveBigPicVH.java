/*
 * Binds a feed item into a big-picture live card: title text, a main image loaded with a blurred
 * backdrop, and live status tags chosen by the item's status. The item, its route, its position
 * and a recommendation marker are stored as view tags, so the shared click listener given at
 * construction can tell which card was clicked.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.ImageLoader;

public class KrLiveBigPicVH extends BaseViewHolder<FeedFlowInfo> {

    /**
     * Stores the listener in the base class's clickListener field, which bind later attaches to
     * the item view.
     */
    public KrLiveBigPicVH(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_kr_live_big, parent);
        clickListener = listener;
    }

    @BindView(R.id.tv_title)
    TextView             tvTitle;
    @BindView(R.id.iv_main)
    RatioByWidthImageView ivMain;
    @BindView(R.id.v_tags)
    LiveTagsViewTop       live_top;
    @BindView(R.id.blur_layout)
    BlurIconLayout        blur_layout;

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
        TemplateMaterialInfo templateMaterialInfo = data.getTemplateMaterial();
        tvTitle.setText(templateMaterialInfo.widgetTitle);
        ImageLoader.instance().disBlurIconBg(context, templateMaterialInfo.widgetImage, ivMain, blur_layout);
        // Statuses 1 to 4 choose the tag style: 1 shows no watch count and 3 uses the special
        // tags. Any other status leaves the tags view unchanged, so a reused holder keeps the
        // previous card's tags.
        switch (templateMaterialInfo.widgetStatus) {
            case 1:
                live_top.bindTags(1);
                break;
            case 2:
                live_top.bindTags(2, templateMaterialInfo.watchStat);
                break;
            case 3:
                live_top.bindSpecialTags(3, templateMaterialInfo.watchStat);
                break;
            case 4:
                live_top.bindTags(4, templateMaterialInfo.watchStat);
                break;
        }
    }
}
