/*
 * Binds one article row of a column in large-picture style: publish time, summary, title and cover
 * image. The summary is greyed once ArticleReadUtils reports the article id as read, and the color
 * is set on every bind so recycled rows do not keep an earlier row's color. The whole row is
 * tagged with its SearchInfo and uses the shared click listener, so the listener can read the
 * entry back through getTag.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.SearchInfo;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.TimeUtils;

public class ColumnArticleLargePictureViewHolder extends BaseViewHolder<SearchInfo> {
    @BindView(R.id.layout_article)
    LinearLayout mArticleView;

    @BindView(R.id.iv_article_cover)
    ImageView mCoverView;

    @BindView(R.id.tv_article_name)
    TextView mNameView;

    @BindView(R.id.tv_article_desc)
    TextView mDescView;

    @BindView(R.id.tv_update_time)
    TextView mTimeView;

    @BindView(R.id.tv_read_article)
    TextView mReadView;

    public ColumnArticleLargePictureViewHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        super(context, R.layout.item_column_article, parent, onClickListener, true);
    }

    @Override
    public void bind(SearchInfo info, int position) {
        if (info != null) {
            // published_at is parsed into a timestamp and then formatted for display.
            mTimeView.setText(TimeUtils.formatTime(TimeUtils.stringToLong(info.published_at)));
            mDescView.setText(info.summary);
            // The read lookup uses the numeric id as a string; read articles get c_969FA9 and
            // unread ones c_464C56.
            mDescView.setTextColor(context.getResources().getColor(ArticleReadUtils.readArticle(String.valueOf(info.id)) ? R.color.c_969FA9 : R.color.c_464C56));
            mNameView.setText(info.title);
            ImageLoader.instance().disCenterCrop(context, info.cover, mCoverView);
            mArticleView.setTag(info);
            mArticleView.setOnClickListener(clickListener);
        }
    }
}
