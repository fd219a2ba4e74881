/*
 * Fills one feed row for an original article from the entry's template material: a theme logo and
 * name, a main image, a title, a side-info line and an optional stat text. After the title is set,
 * a posted task reads its line count and shows either the long or the short info row. The row,
 * logo and name all share one click listener, and view tags carry the entry, route, material and
 * this holder for that listener. setTextViewRead uses the entry kept by bind to mark it read in
 * memory, restyle the title and save it to the read record store.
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
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 原创文章
 */
public class TemplateOriginalArticleVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    /**
     * Each annotated field is filled from the holder layout by the binding class and set back to
     * null by its unbind.
     */
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    FakeBoldTextView tvName;
    @BindView(R.id.iv_main)
    ImageView ivMain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc_long)
    TextView tvDescLong;
    @BindView(R.id.tv_collect_long)
    TextView tvCollectLong;
    @BindView(R.id.tv_desc_short)
    TextView tvDescShort;
    @BindView(R.id.tv_collect_short)
    TextView tvCollectShort;
    @BindView(R.id.rl_short)
    View rlShort;
    @BindView(R.id.rl_long)
    View rlLong;
    @BindView(R.id.topic_article_divider_view)
    View dividerView;//分割线
    /**
     * Set on the row, the logo and the name; the listener gets the clicked view, whose tags set in
     * bind carry the data for that view.
     */
    private View.OnClickListener clickListener;
    /**
     * The last entry bound with material; it stays null until then, and setTextViewRead does
     * nothing while it is null.
     */
    private FeedFlowInfo feedInfo;


    public TemplateOriginalArticleVH(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_template_original_article, parent);
        this.clickListener = listener;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // A null entry or material returns before any view changes, so a reused holder keeps
        // showing its previous content.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) { return; }
        TemplateMaterialInfo templateMaterial = feedFlowInfo.templateMaterial;
        this.feedInfo = feedFlowInfo;
        itemView.setTag(feedFlowInfo);
        // The untagged slot holds the whole entry, and keyed slots hold its route and this holder
        // as the read listener.
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setOnClickListener(clickListener);

        ImageLoader.instance().disImageByRound(itemView.getContext(), templateMaterial.themeImage, ivLogo, 0);
        tvName.setText(templateMaterial.themeTitle);
        // The logo and the name both carry the material under the same key, so either click
        // resolves to the same theme.
        ivLogo.setTag(R.id.logo_route, feedFlowInfo.templateMaterial);
        tvName.setTag(R.id.logo_route, feedFlowInfo.templateMaterial);
        ivLogo.setOnClickListener(clickListener);
        tvName.setOnClickListener(clickListener);
        ImageLoader.instance().disImageNoRound(itemView.getContext(), templateMaterial.widgetImage, ivMain);
        // One text is built and used for both the short and the long row; its last flag says
        // whether a stat text is present.
        SpannableString shortSubTitle = ResourceUtils.getArticleSideInfoText(context, templateMaterial.label, templateMaterial.authorName, templateMaterial.publishTime,
                ResourceUtils.hasBoolean(templateMaterial.themeHasFollow), StringUtils.notEmpty(templateMaterial.statShowFormat));
        tvDescShort.setText(shortSubTitle);
        // An empty stat text hides the stat view in both rows, while its text is still set.
        tvCollectShort.setVisibility(StringUtils.isEmpty(templateMaterial.statShowFormat) ? View.GONE : View.VISIBLE);
        tvCollectShort.setText(templateMaterial.statShowFormat);
        tvDescLong.setText(shortSubTitle);
        tvCollectLong.setVisibility(StringUtils.isEmpty(templateMaterial.statShowFormat) ? View.GONE : View.VISIBLE);
        tvCollectLong.setText(templateMaterial.statShowFormat);
        tvTitle.setText(templateMaterial.widgetTitle);
        // Line count is only known after layout
        tvTitle.post(() -> {
            updateLayout();
        });
        // Read state is looked up by item id on every bind, so a recycled holder is restyled for
        // the new entry.
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId));

    }

    private void updateLayout() {
        // A title of 3 or more lines shows only the long row, and 2 or fewer shows only the short
        // row, so exactly one is visible.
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
        if (feedInfo == null) {
            return;
        }
        // The flag on the entry, the title style and the stored record are all updated, so a later
        // bind also shows the entry as read.
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tvTitle, true);
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
    }

    /**
     * The divider is shown or removed (GONE), so a hidden divider takes no space.
     */
    public void setDividerShow(boolean isShow) {
        if (isShow) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
