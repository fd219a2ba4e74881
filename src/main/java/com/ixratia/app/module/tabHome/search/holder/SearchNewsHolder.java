/*
 * Fills a search result row for a SearchResultInfo.Article with a highlighted title, a cover image
 * and a description line, plus a tag that appears only for articles with a positive goodsId. bind
 * does nothing when the item's object is of another type.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class SearchNewsHolder extends SearchBaseItemHolder<CommonItem> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.kaike_tag)
    TextView kaike_tag;

    public SearchNewsHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_search_news, parent, listener);
    }

    @Override
    public void bind(CommonItem item, int position) {
        Object object = item.object;
        if (object instanceof SearchResultInfo.Article) {
            SearchResultInfo.Article article = (SearchResultInfo.Article) object;
            String title = article.widgetTitle;
            ContentHelper.textHighlight(tv_title, StringUtils.notEmpty(title) ? title : "");
            String authorName = article.author;
            // The publish time is formatted once and used by both description branches.
            String formatTime = TimeFormatUtils.getPublishedTime(article.publishTime);
            itemView.setTag(article);
            ImageLoader.instance().disImage(itemView.getContext(),
                    article.widgetImage, imageView);
            // goodsId is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException. For example, "12" shows the tag and puts only the formatted
            // time in the description, while "0", null or an empty string hide the tag and show
            // the author and time together.
            if (StringUtils.notEmpty(article.goodsId)
                    && Integer.valueOf(article.goodsId) > 0) {//带有开课信息的文章
                kaike_tag.setVisibility(View.VISIBLE);
                ResourceUtils.bindTags(itemView.getContext(),
                        kaike_tag, ResourceUtils.getString(R.string.m_type_kaike));
                tv_description.setText(formatTime);
            } else {
                // The tag is hidden explicitly because a recycled row may still show it from an
                // earlier article.
                kaike_tag.setVisibility(View.GONE);
                tv_description.setText(ContentHelper.convertSummary(authorName, formatTime));
            }
        }
    }
}
