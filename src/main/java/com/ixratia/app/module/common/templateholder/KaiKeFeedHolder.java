/*
 * Shows one feed card. bind fills a title, a cover image, a tag row and a participation count from
 * the item's template material, and tags the row view with the route, the item and the position
 * for the shared click listener. The title takes its read style either from ArticleReadStore at
 * bind time or later through setTextViewRead, which the row view reaches through the
 * holder_title_read tag.
 */
package com.ixratia.app.module.common.templateholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagsView;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.Locale;

public class KaiKeFeedHolder extends BaseViewHolder<FeedFlowInfo>
        implements TextViewReadListener {

    @BindView(R.id.kaike_imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_read_number)
    TextView tv_read_number;
    @BindView(R.id.tags)
    TagsView tags;

    private FeedFlowInfo feedInfo;

    public KaiKeFeedHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_kaike_template, parent, listener);
        itemView.setOnClickListener(listener);
        // Stores the holder on its own row so code that has only the view can find it and call
        // setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        // Without material nothing is updated, so a recycled row keeps its previous content and
        // tags.
        if (feedInfo == null || feedInfo.templateMaterial == null) { return; }
        this.feedInfo = feedInfo;
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_position, position);

        // Falls back to the category title when the widget title is empty.
        if (EmptyUtils.notEmpty(feedInfo.getTemplateMaterial().widgetTitle)) {
            tv_title.setText(feedInfo.getTemplateMaterial().widgetTitle);
        } else {
            tv_title.setText(feedInfo.getTemplateMaterial().categoryTitle);
        }

        String imageUrl = feedInfo.getTemplateMaterial().widgetImage;
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = feedInfo.getTemplateMaterial().categoryImage;
        }
        ImageLoader.instance().disImageLarge(itemView.getContext(), imageUrl, imageView);

        if (EmptyUtils.notEmpty(feedInfo.getTemplateMaterial().mark)) {
            tags.setVisibility(View.VISIBLE);
            tags.bindTags(feedInfo.getTemplateMaterial().mark);
        } else {
            tags.setVisibility(View.GONE);
        }
        String statNumber;
        // Counts above 9999 are shown in units of ten thousand with one decimal: 15000 becomes 1.5
        // and then "1.5万", while 9999 stays "9999".
        if (feedInfo.getTemplateMaterial().statJoin > 9999) {
            statNumber = String.format(Locale.getDefault(), "%.1f万", feedInfo.getTemplateMaterial().statJoin / 10000f);
        } else {
            statNumber = String.valueOf(feedInfo.getTemplateMaterial().statJoin);
        }
        tv_read_number.setText(ResourceUtils.getString(R.string.read_number, statNumber));
        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(feedInfo.itemId));
    }

    @Override
    public void setTextViewRead() {
        // The isRead flag makes repeated calls do nothing, so each item object saves its article
        // id once.
        if (feedInfo == null || tv_title == null || feedInfo.isRead) { return; }
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        ArticleReadStore.saveReadArticle(feedInfo.itemId);
    }
}
