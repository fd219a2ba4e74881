/*
 * Binds an article-pack feed item made of a cover image, the pack title, and one inflated row per
 * entry in the material list, each row title tinted by its read state. Tapping a row sends the
 * pack and that entry to the ArticlePackClickListener. Only when a listener is set does the tap
 * also recolor that row's title as read.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.ArticlePackClickListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * HM版首页推荐流文章包Holder
 *
 */
public class HmRecommendArticlePackHolder extends BaseViewHolder<FeedFlowInfo> {
    private ImageView coverImage;
    private TextView titleView;
    private LinearLayout contentLayout;

    private ArticlePackClickListener listener;

    /**
     * Looks up the cover, title and row container once; rows themselves are created in bind.
     */
    public HmRecommendArticlePackHolder(ViewGroup parent, ArticlePackClickListener listener) {
        super(R.layout.item_hm_recommend_article_pack, parent);
        this.listener = listener;
        coverImage = itemView.findViewById(R.id.item_recommend_article_pack_holder_iv);
        titleView = itemView.findViewById(R.id.item_recommend_article_pack_title_tv);
        contentLayout = itemView.findViewById(R.id.item_recommend_article_pack_content_ll);
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        // A null item leaves the holder showing whatever it was bound to before.
        if (info != null) {
            itemView.setTag(info);
            GlideHelper.with(coverImage)
                    .load(info.getTemplateMaterial().widgetImage)
                    .transform(new CenterCrop()).into(coverImage);

            titleView.setText(info.getTemplateMaterial().itemTitle);

            // Rows are rebuilt on every bind, and old ones are removed first so a recycled holder
            // does not stack rows from earlier items; a null list leaves the area empty.
            contentLayout.removeAllViews();
            if (info.templateMaterial.materialList != null) {
                for (int i = 0; i < info.templateMaterial.materialList.size(); i++) {
                    TemplateMaterialInfo.MaterialInfo item = info.templateMaterial.materialList.get(i);
                    // The local itemView hides the holder's field of the same name; inside the
                    // loop it means the row, and the click listener below is set on the row.
                    View itemView = ResourceUtils.inflate(context, R.layout.item_hm_recommend_article_pack_content, contentLayout);
                    ImageView dot = itemView.findViewById(R.id.item_recommend_article_pack_content_dot_iv);
                    FontSizeUtils.changeViewWithScale(dot, ResourceUtils.dp(8), ResourceUtils.dp(8));
                    TextView contentTxt = itemView.findViewById(R.id.item_recommend_article_pack_content_title_tv);
                    contentTxt.setText(item.widgetTitle);
                    itemView.setOnClickListener(view -> onArticleClick(info, item, contentTxt, view));
                    // Read state is looked up by the entry's widgetId as text, for example
                    // widgetId 7 checks "7".
                    ResourceUtils.setTextViewRead(contentTxt, ReadRecordUtils.readRecordStore.isRead(String.valueOf(item.widgetId)),
                        ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF),
                        ResourceUtils.getColor(context, R.color.C_111111_FFFFFF));
                    contentLayout.addView(itemView);
                }
            }
        }
    }

    /**
     * Gets the pack, the tapped entry and that row's title view; tracking runs even when no
     * listener is set.
     */
    private void onArticleClick(FeedFlowInfo info, TemplateMaterialInfo.MaterialInfo item, TextView view, View v) {
        if (listener != null) {
            listener.onArticlePackClick(info, item);

            // 点击之后设置为已读
            ResourceUtils.setTextViewRead(view, true, ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF),
                ResourceUtils.getColor(context, R.color.C_111111_FFFFFF));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
