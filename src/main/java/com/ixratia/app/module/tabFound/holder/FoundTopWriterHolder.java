/*
 * Binds one ranked writer row in a found-tab list. bind fills in the author's texts, a rank badge
 * and the avatar, and, when the writer has posts, a preview of the first post. The whole row and
 * the post preview both report taps to the one listener given to the constructor. That listener
 * tells them apart by view id and reads the writer or the post back from the view tags.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Post;
import com.ixratia.app.entity.TopWriters;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;

public class FoundTopWriterHolder extends BaseViewHolder<TopWriters> {

    @BindView(R.id.author_img) ImageView author_img;
    @BindView(R.id.iv_article_cover) ImageView iv_article_cover;
    @BindView(R.id.author_no) TextView author_no;
    @BindView(R.id.author_name) TextView author_name;
    @BindView(R.id.author_contributing) TextView author_contributing;
    @BindView(R.id.author_brief) TextView author_brief;
    @BindView(R.id.tv_read_count) TextView tv_read_count;
    @BindView(R.id.tv_article_title) TextView tv_article_title;
    @BindView(R.id.divider) View divider;
    @BindView(R.id.layout_read_count) View layout_read_count;
    @BindView(R.id.layout_article_item) View layout_article_item;


    public FoundTopWriterHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_found_top_writer, parent, listener);
    }

    @Override
    public void bind(TopWriters bean, int position) {
        // An empty or null introduction shows a fixed placeholder text instead of a blank line.
        author_brief.setText(TextUtils.isEmpty(bean.introduction) ? "这个人很高冷，没有简介" : bean.introduction);

        author_contributing.setVisibility(TextUtils.isEmpty(bean.slug) ? View.GONE : View.VISIBLE);
        author_contributing.setText(bean.slug);
        author_name.setText(bean.name);
        author_no.setText(String.valueOf(bean.position));
        // Ranks 1 and 2 get their own badge drawables and show the divider. Every other rank gets
        // the third badge and an INVISIBLE divider, which still keeps its space. Each branch sets
        // both values because a recycled holder keeps the previous row's state.
        if (bean.position == 1) {
            author_no.setBackgroundResource(R.drawable.ic_discover_yellow);
            divider.setVisibility(View.VISIBLE);
        } else if (bean.position == 2) {
            divider.setVisibility(View.VISIBLE);
            author_no.setBackgroundResource(R.drawable.ic_discover_topred);
        } else {
            divider.setVisibility(View.INVISIBLE);
            author_no.setBackgroundResource(R.drawable.ic_discover_topblue);
        }

        if (CollectionUtils.isEmpty(bean.posts)) {
            layout_article_item.setVisibility(View.GONE);
        } else {
            layout_article_item.setVisibility(View.VISIBLE);
            // Only the first post is previewed; the rest of the list is not used here.
            final Post post = bean.posts.get(0);
            if (post.counters != null) {
                int view_count = post.counters.view_count;
                // A count of zero or less hides the count block, though its text is still set
                // below. Counts from 1 to 999 all show the same fixed text, so 450 and 999 look
                // alike. A count such as 12000 goes through BrightnessUtils.conversion with 1 as
                // its second argument.
                layout_read_count.setVisibility(view_count <= 0 ? View.GONE : View.VISIBLE);
                if (view_count < 1000) {
                    tv_read_count.setText("0.1万");
                } else {
                    tv_read_count.setText(BrightnessUtils.conversion(view_count, 1));
                }
            } else {
                layout_read_count.setVisibility(View.GONE);
            }
            ImageLoader.instance().disCenterCrop(context, post.cover, iv_article_cover);
            // Posts that ArticleReadUtils records as read get the muted title color; all others
            // get the darker one.
            if (ArticleReadUtils.readArticle("" + post.id)) {
                tv_article_title.setTextColor(context.getResources().getColor(R.color.t_c_black_969fa9));
            } else {
                tv_article_title.setTextColor(context.getResources().getColor(R.color.c_464C56));
            }
            tv_article_title.setText(post.title);

            // The tap handler can take the post from the plain tag and the title view from the
            // top_title key, for example to recolor it.
            layout_article_item.setOnClickListener(clickListener);
            layout_article_item.setTag(post);
            layout_article_item.setTag(R.id.top_title, tv_article_title);
        }
        ImageLoader.instance().disCropCircle(context, bean.avatar_url, author_img);
        // Setting the id to view_author lets the shared listener tell a whole-row tap apart from a
        // tap on the article preview's own layout id.
        itemView.setId(R.id.view_author);
        itemView.setTag(bean);
        itemView.setOnClickListener(clickListener);

    }
}
