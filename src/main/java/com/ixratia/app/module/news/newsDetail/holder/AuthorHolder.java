/*
 * Shows an article's author name and publish time. bind turns the published_at string into a long
 * with TimeUtils.stringToLong and formats it with TimeUtils.formatTime. A null entity leaves both
 * fields unchanged.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.TimeUtils;

public class AuthorHolder extends BaseViewHolder<ArticleDetail> {

    @BindView(R.id.article_author)
    TextView article_author;

    @BindView(R.id.article_time)
    TextView article_time;

    public AuthorHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_author, parent);
    }

    @Override
    public void bind(ArticleDetail entity, int position) {
        if (entity == null) {
            return;
        }

        // Expects entity.user to be non-null, because it is dereferenced without a check.
        article_author.setText(entity.user.name);
        article_time.setText(TimeUtils.formatTime(TimeUtils.stringToLong(entity.published_at)));
    }
}
