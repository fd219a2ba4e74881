/*
 * Binds an article card whose layout switches between a short and a long arrangement depending on
 * how many lines the title needs. bind measures the title against a fixed available width, shows
 * one of rlShort or rlLong, fills both the plain and the copy description and stat views, applies
 * read styling from the stored read record, and loads the image. If measuring throws, the choice
 * is made after layout by a posted refreshTitleLayout. The holder registers itself under
 * holder_title_read so code holding only the item view can call setTextViewRead.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.TextViewLinesUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class TemplateArticleVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_desc_copy)
    TextView tvDescCopy;
    @BindView(R.id.tv_collect_copy)
    TextView tvCollectCopy;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.rl_short)
    View rlShort;
    @BindView(R.id.rl_long)
    View rlLong;
    @BindView(R.id.topic_article_divider_view)
    View dividerView;

    private View.OnClickListener itemClickListener;
    /**
     * The last item bound with non-null material; setTextViewRead writes its read state.
     */
    private FeedFlowInfo feedInfo;

    public TemplateArticleVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_template_article, parent);
        this.itemClickListener = onClickListener;
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int pos) {
        if (feedInfo == null || feedInfo.templateMaterial == null) {
            return;
        }
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(R.id.item_position, pos);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
        itemView.setOnClickListener(itemClickListener);
        TemplateMaterialInfo materialInfo = feedInfo.templateMaterial;
        this.feedInfo = feedInfo;
        // Stat views are hidden when statShowFormat is empty, and the same emptiness test feeds
        // both description builders below.
        tvCollect.setVisibility(StringUtils.isEmpty(materialInfo.statShowFormat) ? View.GONE : View.VISIBLE);
        tvCollectCopy.setVisibility(StringUtils.isEmpty(materialInfo.statShowFormat) ? View.GONE : View.VISIBLE);
        tvCollect.setText(materialInfo.statShowFormat);
        tvCollectCopy.setText(materialInfo.statShowFormat);
        try {
            // The available title width is the screen width minus two fixed dp margins; on a
            // 1080-pixel screen where dp(107) is 321 and dp(45) is 135, width is 1080 - 321 - 135
            // = 624.
            int width = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(107)) - ResourceUtils.dp(45);
            int lines = TextViewLinesUtils.getTextViewLines(tvTitle, width, materialInfo.widgetTitle);
            // Three or more lines select the long arrangement; one or two select the short one.
            if (lines > 2) {
                rlShort.setVisibility(View.GONE);
                rlLong.setVisibility(View.VISIBLE);
            } else {
                rlLong.setVisibility(View.GONE);
                rlShort.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(materialInfo.widgetTitle);
        } catch (Exception e) {
            tvTitle.setText(materialInfo.widgetTitle);
            tvTitle.post(() -> refreshTitleLayout());
        }
        // Both description variants are built on every bind, since either container may be the
        // visible one for this item.
        SpannableString descShort = ResourceUtils.getArticleSideInfoText(context, materialInfo.label,
                materialInfo.authorName, materialInfo.publishTime,
                ResourceUtils.hasBoolean(materialInfo.hasFollow), StringUtils.notEmpty(materialInfo.statShowFormat));
        tvDesc.setText(descShort);
        SpannableString descLong = ResourceUtils.getArticleSideInfoTextLong(context, materialInfo.label,
                materialInfo.authorName, materialInfo.publishTime,
                ResourceUtils.hasBoolean(materialInfo.hasFollow), StringUtils.notEmpty(materialInfo.statShowFormat));
        tvDescCopy.setText(descLong);
        // Read state is looked up in the persistent store by itemId rather than taken from
        // feedInfo.isRead.
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(feedInfo.itemId));
        ImageLoader.instance().disImageNoRound(context, materialInfo.widgetImage, ivImage);
    }

    /**
     * Uses the real laid-out line count with the same threshold as bind, where more than two lines
     * picks rlLong. Before layout, getLineCount returns 0, which would always pick the short
     * arrangement, so this is only meaningful from the posted call.
     */
    private void refreshTitleLayout() {
        if (tvTitle.getLineCount() > 2) {
            rlShort.setVisibility(View.GONE);
            rlLong.setVisibility(View.VISIBLE);
        } else {
            rlLong.setVisibility(View.GONE);
            rlShort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo != null && tvTitle != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tvTitle, true);
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    public void setDividerShow(boolean isShow) {
        if (isShow) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
