/*
 * Displays an article's title and cover image. bind sets entity.title as text and loads
 * entity.cover center-cropped into the cover image through ImageLoader. A null entity is skipped,
 * so the views keep whatever they already showed.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class ImageTitleHolder extends BaseViewHolder<ArticleDetail> {

    @BindView(R.id.iv_article_cover)
    ImageView iv_article_cover;

    @BindView(R.id.tv_article_title)
    TextView tv_article_title;

    public ImageTitleHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_image_title, parent);
    }

    @Override
    public void bind(ArticleDetail entity, int position) {
        if (entity == null) {
            return;
        }

        tv_article_title.setText(entity.title);
        ImageLoader.instance().disCenterCrop(context, entity.cover, iv_article_cover);

    }
}
