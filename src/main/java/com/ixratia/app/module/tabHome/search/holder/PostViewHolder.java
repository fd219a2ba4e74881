/*
 * Binds an article search result from a CommonItem into a row. The row holds a highlighted title,
 * an optional two-line content preview, a summary line, the company views and a flag label whose
 * colors depend on the flag's length. bind does nothing unless item.object is a
 * SearchResultInfo.Article, so in that case the views keep what an earlier bind put there. The
 * constructor's listener goes both to the base holder and to the content view, and the content
 * view carries the article under tag R.id.content.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class PostViewHolder extends SearchBaseItemHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.content)
    ContentWithTagOrKeywordTextView mContentView;

    @BindView(R.id.summary)
    TextView mSummaryView;

    @BindView(R.id.tv_tag_flag)
    TextView tag;

    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;

    @BindView(R.id.tv_company_nick)
    TextView tvCompanyNick;

    @BindView(R.id.tv_company_point)
    TextView tvCompanyPoint;

    /**
     * The same listener the base holder receives, kept here so bind can attach it to the content
     * view.
     */
    private View.OnClickListener clickListener;

    public PostViewHolder(ViewGroup parent, View.OnClickListener onClickListenerNoLogin) {
        super(R.layout.item_search_post, parent, onClickListenerNoLogin);
        this.clickListener = onClickListenerNoLogin;
    }

    @Override
    public void bind(CommonItem item, int position) {
        Object object = item.object;
        if (object instanceof SearchResultInfo.Article) {
            SearchResultInfo.Article articleBean = (SearchResultInfo.Article) object;
            String widgetTitle = articleBean.widgetTitle;
            // A null or empty title becomes "" before highlighting, so textHighlight always gets a
            // non-null string.
            ContentHelper.textHighlight(mTitleView, StringUtils.notEmpty(widgetTitle) ? widgetTitle : "");

            String widgetContent = articleBean.widgetContent;
            // Visibility is set in both branches because holders are reused, and a preview shown
            // for an earlier article must be hidden again.
            if (TextUtils.isEmpty(widgetContent)) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                mContentView.setText(widgetContent);
                mContentView.setMaxLines(2);
                mContentView.setMediaSource("search_result");
                mContentView.setSourceName("");
                mContentView.isShowEndFullText(false);
                mContentView.setOnClickListener(clickListener);
                // This keyed tag lets the shared listener fetch the article from a content click,
                // while itemView gets the same bean as its plain tag below.
                mContentView.setTag(R.id.content, articleBean);
            }

            String author = articleBean.author;
            String publishedTime = TimeFormatUtils.getPublishedTime(articleBean.publishTime);
            itemView.setTag(articleBean);

            // Company articles show the company nick and only the time in the summary; other
            // articles hide the company views and join author and time through convertSummary.
            if (articleBean.isCompany()) {
                ivCompanyLogo.setVisibility(View.VISIBLE);
                tvCompanyNick.setVisibility(View.VISIBLE);
                tvCompanyPoint.setVisibility(View.VISIBLE);

                tvCompanyNick.setText(articleBean.companyNick);
                mSummaryView.setText(publishedTime);
            } else {
                ivCompanyLogo.setVisibility(View.GONE);
                tvCompanyNick.setVisibility(View.GONE);
                tvCompanyPoint.setVisibility(View.GONE);

                mSummaryView.setText(ContentHelper.convertSummary(author, publishedTime));
            }

            if (TextUtils.isEmpty(articleBean.entityFlag)) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(articleBean.entityFlag);
                // mutate() gives this label its own copy of the drawable's state, so setColor here
                // does not recolor other views drawn from rect_radius_2.
                GradientDrawable shape = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.rect_radius_2).mutate();
                // The color scheme is chosen by character count alone: a two-character flag gets
                // C_F67F23 text on C_15F67F23, and any other length, for example three characters,
                // gets the neutral pair.
                if (articleBean.entityFlag.length() == 2) {
                    tag.setTextColor(ResourceUtils.getColor(R.color.C_F67F23));
                    shape.setColor(ResourceUtils.getColor(R.color.C_15F67F23));
                    tag.setBackgroundDrawable(shape);
                } else {
                    tag.setTextColor(ResourceUtils.getColor(context, R.color.C_262626_FFFFFF));
                    shape.setColor(ResourceUtils.getColor(R.color.C_26262626));
                    tag.setBackgroundDrawable(shape);
                }
            }
        }
    }
}
