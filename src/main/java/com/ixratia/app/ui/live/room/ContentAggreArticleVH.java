/*
 * Binds an article entry of a content flow: title, rounded image and publish time. The route is
 * stored as the row's tag for the shared click listener.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;

public class ContentAggreArticleVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_main) ImageView ivMain;
    @BindView(R.id.tv_publish_time) TextView tvPublishTime;

    public ContentAggreArticleVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_live_content_article, parent, clickListener);
        // The whole row is clickable, and the listener reads the route from the tag set in bind.
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(FeedFlowInfo itemInfo, int position) {
        // Rows with no item or no template material are left unchanged, tag included.
        if (itemInfo == null || itemInfo.templateMaterial == null) {
            return;
        }
        itemView.setTag(itemInfo.route);
        ImageLoader.instance().disImageByRound(context, itemInfo.templateMaterial.widgetImage,
                ivMain, 0);
        tvTitle.setText(itemInfo.templateMaterial.widgetTitle);
        // The publish time is formatted into tvPublishTime with no description text.
        CommonUtils.feedDescFormat(null, itemInfo.templateMaterial.publishTime, tvPublishTime);
    }
}
