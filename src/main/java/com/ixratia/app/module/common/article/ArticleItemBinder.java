/*
 * Fills one article list item from a FeedFlowInfo: title, cover image, stat text and a side-info
 * line. The item has a short and a long info block, and only one of them is shown. bind measures
 * how many lines the title needs at the available width and picks the long block when it needs
 * more than two. If that measurement throws, it falls back to the laid-out line count. Both blocks
 * receive the same stat and description text, so switching blocks needs no rebind. Layout style
 * and showLabel are fixed at construction, while read-state display and author visibility are set
 * on each bind.
 */
package com.ixratia.app.module.common.article;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TextViewLinesUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ArticleItemBinder {

    /**
     * layoutType must be one of these values. STYLE_ONE selects the recommend variants of the
     * side-info builders, and any other value selects the plain ones.
     */
    @IntDef(value = {ArticleStyle.STYLE_ONE, ArticleStyle.STYLE_TWO})
    public @interface ArticleStyle {

        int STYLE_ONE = 1;
        int STYLE_TWO = 2;
    }

    private View itemView;
    private Context context;

    private ImageView titleIv;
    private TextView titleTv;
    private TextView shortDescTv;
    private TextView longDescTv;
    private TextView shortCollectTv;
    private TextView longCollectTv;
    private ConstraintLayout shortInfoLayout;
    private ConstraintLayout longInfoLayout;

    /**
     * Defaults to true and is overwritten by every bind call, even one that returns early;
     * setTextRead checks it.
     */
    private boolean showReadState = true;
    /**
     * When false, bind leaves the cover image untouched instead of loading it with Glide.
     */
    private boolean needLoadHolder = true;
    private FeedFlowInfo feedFlowInfo;
    private boolean showLabel = false;

    @ArticleStyle
    private int layoutType;
    private ArticleClickListener articleClickListener;

    public ArticleItemBinder(Context context, View itemView, @ArticleStyle int layoutType) {
        this(context, itemView, false, layoutType);
    }

    /**
     * Looks up all views once. bind writes to both the short and the long info block, so the item
     * layout has to contain both.
     */
    public ArticleItemBinder(Context context, View itemView, boolean showLabel, @ArticleStyle int layoutType) {
        this.itemView = itemView;
        this.context = context;

        titleIv = itemView.findViewById(R.id.item_common_article_title_iv);
        titleTv = itemView.findViewById(R.id.item_common_article_title_tv);

        shortDescTv = itemView.findViewById(R.id.item_common_article_info_short_desc_tv);
        shortCollectTv = itemView.findViewById(R.id.item_common_article_info_short_collect_tv);
        shortInfoLayout = itemView.findViewById(R.id.item_common_article_info_short_cl);

        longDescTv = itemView.findViewById(R.id.item_common_article_info_long_desc_tv);
        longCollectTv = itemView.findViewById(R.id.item_common_article_info_long_collect_tv);
        longInfoLayout = itemView.findViewById(R.id.item_common_article_info_long_cl);
        this.showLabel = showLabel;
        this.layoutType = layoutType;
    }

    public void bind(FeedFlowInfo feedFlowInfo, boolean showReadState) {
        bind(feedFlowInfo, showReadState, true);
    }

    public void bind(FeedFlowInfo feedFlowInfo, boolean showReadState, boolean showAuthor) {
        // Stored before the null check, so a bind with no data still updates it.
        this.showReadState = showReadState;

        // Without data, the views keep whatever the previous bind put in them.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) {
            return;
        }
        TemplateMaterialInfo info = feedFlowInfo.templateMaterial;
        this.feedFlowInfo = feedFlowInfo;
        // An empty stat string hides both collect labels.
        shortCollectTv.setVisibility(StringUtils.isEmpty(info.statShowFormat) ? View.GONE : View.VISIBLE);
        longCollectTv.setVisibility(StringUtils.isEmpty(info.statShowFormat) ? View.GONE : View.VISIBLE);
        shortCollectTv.setText(info.statShowFormat);
        longCollectTv.setText(info.statShowFormat);

        try {
            // The available title width is the screen width less dp(120), dp(12) and dp(32).
            int width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(120) - ResourceUtils.dp(12) - ResourceUtils.dp(32);
            // Three or more lines choose the long block; one or two keep the short one.
            int realLines = TextViewLinesUtils.getTextViewLines(titleTv, width, info.widgetTitle);
            //If lines greater than 2 use layout long.
            if (realLines > 2) {
                shortInfoLayout.setVisibility(View.GONE);
                longInfoLayout.setVisibility(View.VISIBLE);
            } else {
                longInfoLayout.setVisibility(View.GONE);
                shortInfoLayout.setVisibility(View.VISIBLE);
            }
            titleTv.setText(info.widgetTitle);
        } catch (Exception e) {
            // If measuring fails, the text is set first and the layout choice is posted. It then
            // runs after the TextView has laid out, when getLineCount is meaningful.
            titleTv.setText(info.widgetTitle);
            titleTv.post(() -> adjustTitleLayout());
        }

        SpannableString descString;
        SpannableString longDesString;
        if (layoutType == ArticleStyle.STYLE_ONE) {
            // showLabel picks label over creationType, and an empty author name replaces
            // authorName when showAuthor is false. The last flag tells the builder whether a stat
            // string exists.
            descString = ResourceUtils.getArticleSideInfoTextForRecommend(context,
                    showLabel ? info.label : info.creationType,
                    showAuthor ? info.authorName : "",
                    info.publishTime,
                    ResourceUtils.hasBoolean(info.hasFollow),
                    StringUtils.notEmpty(info.statShowFormat));
            longDesString = ResourceUtils.getArticleSideInfoTextLongForRecommend(context,
                    showLabel ? info.label : info.creationType,
                    showAuthor ? info.authorName : "",
                    info.publishTime,
                    ResourceUtils.hasBoolean(info.hasFollow),
                    StringUtils.notEmpty(info.statShowFormat));
        } else {
            descString = ResourceUtils.getArticleSideInfoText(context,
                    showLabel ? info.label : info.creationType,
                    showAuthor ? info.authorName : "",
                    info.publishTime,
                    ResourceUtils.hasBoolean(info.hasFollow),
                    StringUtils.notEmpty(info.statShowFormat));
            longDesString = ResourceUtils.getArticleSideInfoTextLong(context,
                    showLabel ? info.label : info.creationType,
                    showAuthor ? info.authorName : "",
                    info.publishTime,
                    ResourceUtils.hasBoolean(info.hasFollow),
                    StringUtils.notEmpty(info.statShowFormat));
        }
        shortDescTv.setText(descString);
        longDescTv.setText(longDesString);
        // With showReadState false, the title's read styling is not touched here.
        if (showReadState) {
            ResourceUtils.setTextViewRead(titleTv, ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId));
        }

        if (needLoadHolder) {
            GlideHelper.with(titleIv).load(info.widgetImage)
                    .transform(new CenterCrop())
                    .into(titleIv);
        }
    }

    /**
     * Applies the same more-than-two-lines rule as bind, but uses the TextView's actual line
     * count.
     */
    private void adjustTitleLayout() {
        if (titleTv.getLineCount() > 2) {
            shortInfoLayout.setVisibility(View.GONE);
            longInfoLayout.setVisibility(View.VISIBLE);
        } else {
            longInfoLayout.setVisibility(View.GONE);
            shortInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getTitleIv() {
        return titleIv;
    }

    /**
     * 设置是否需要重复加载glide
     *
     * @param needLoadHolder if true need to load
     */
    public void setNeedLoadHolder(boolean needLoadHolder) {
        // Takes effect on the next bind call.
        this.needLoadHolder = needLoadHolder;
    }

    /**
     * Forces read colors onto the title using two color resources. It does nothing when the last
     * bind turned read state off.
     */
    public void setTextRead() {
        if (showReadState && titleTv != null) {
            ResourceUtils.setTextViewRead(titleTv, true, ResourceUtils.getColor(context, R.color.C_60000000_60FFFFFF),
                    ResourceUtils.getColor(context, R.color.C_000000_FFFFFF));
        }
    }

    public void setOnArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }
}
