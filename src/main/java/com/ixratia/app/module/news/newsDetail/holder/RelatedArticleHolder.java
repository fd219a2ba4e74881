/*
 * Builds a list of related-article rows inside one LinearLayout. Each bind clears the container
 * and inflates a fresh row per RelatedPost, filling in cover, title and column label. The title is
 * colored by whether ArticleReadUtils reports the post as read, and each row gets the shared click
 * listener. Rows carry the id R.id.layout_article_item and the post id as a tag, so one listener
 * can tell row taps apart from other clicks and find the post.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.column.Column;
import com.ixratia.app.entity.RelatedPost;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class RelatedArticleHolder extends BaseViewHolder<List<RelatedPost>> {

    @BindView(R.id.layout_contain_article)
    LinearLayout layout_contain;

    public RelatedArticleHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_related_article, parent, listener);
    }

    @Override
    public void bind(List<RelatedPost> entity, int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Removing old rows first keeps a recycled holder from showing the previous list plus the
        // new one. An empty list leaves the container empty, and entity must not be null.
        layout_contain.removeAllViews();

        for (int i = 0, size = entity.size(); i < size; i++) {
            RelatedPost post = entity.get(i);
            View root = ResourceUtils.inflate(context, R.layout.item_article_small_image);

            ImageView iv_article_small_cover = root.findViewById(R.id.iv_article_small_cover);
            ImageLoader.instance().disCenterCrop(context, post.cover, iv_article_small_cover);

            TextView tv_article_title = root.findViewById(R.id.tv_article_title);
            tv_article_title.setText(post.title);
            // Read status is keyed by the id as a string, so id 42 is looked up as "42".
            if (ArticleReadUtils.readArticle("" + post.id)) {
                tv_article_title.setTextColor(ResourceUtils.getColor(R.color.t_c_black_969fa9));
            } else {
                tv_article_title.setTextColor(ResourceUtils.getColor(R.color.c_464C56));
            }

            TextView tv_article_label = root.findViewById(R.id.tv_article_label);
            Column label = post.column;
            // With no column, the label keeps whatever text the inflated layout gives it.
            if (label != null) {
                tv_article_label.setText(label.name);
            }

            // Every row gets this same id, and the tag is what distinguishes one post from
            // another.
            root.setId(R.id.layout_article_item);
            root.setOnClickListener(clickListener);
            root.setTag(post.id);

            layout_contain.addView(root, params);
        }
    }
}
