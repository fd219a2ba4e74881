/*
 * Renders one ranked top-news row from a TopNews whose position and isLastOne were set by
 * FoundPresenter2. bind colours the title by read state, shows the view count, loads the cover and
 * picks a rank badge. It also stores the entity and the title view as tags for the fragment's
 * click handling.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.TopNews;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class FoundTopNewsHolder extends BaseViewHolder<TopNews> {

    @BindView(R.id.top_img) ImageView top_img;
    @BindView(R.id.top_tags) TextView top_tags;
    @BindView(R.id.top_title) TextView top_title;
    @BindView(R.id.divider) View divider;
    @BindView(R.id.top_no) TextView top_no;

    public FoundTopNewsHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_found_top_news, parent, clickListener);
    }

    @Override
    public void bind(TopNews data, int position) {
        // The divider is hidden under the last row only.
        divider.setVisibility(data.isLastOne ? View.GONE : View.VISIBLE);
        top_title.setText(data.title);
        if (ArticleReadUtils.readArticle(data.id + "")) {
            top_title.setTextColor(context.getResources().getColor(R.color.t_c_black_969fa9));
        } else {
            top_title.setTextColor(context.getResources().getColor(R.color.c_464C56));
        }
        if (data.counters != null) {
            int count = data.counters.view_count;
            top_tags.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            String readCount;
            // Counts from 1 to 999 all show the same fixed literal. A count of 0 or below hides
            // the tag. From 1000 up, the count goes through BrightnessUtils.conversion into the
            // read_amount string.
            if (count < 1000) {
                readCount = "0.1万阅读";
            } else {
                readCount = ResourceUtils.getString(R.string.read_amount, BrightnessUtils.conversion(count, 1));
            }
            top_tags.setText(readCount);
        } else {
            top_tags.setVisibility(View.GONE);
        }
        ImageLoader.instance().disCenterCrop(context, data.cover, top_img);
        top_no.setText(String.valueOf(data.position));
        // Ranks 1, 2 and 3 each get their own badge; every other rank shares one.
        if (data.position == 1) {
            top_no.setBackgroundResource(R.drawable.ic_discover_yellow);
        } else if (data.position == 2) {
            top_no.setBackgroundResource(R.drawable.ic_discover_topred);
        } else if (data.position == 3) {
            top_no.setBackgroundResource(R.drawable.ic_discover_topblue);
        } else {
            top_no.setBackgroundResource(R.drawable.ic_discover_topblack);
        }
        itemView.setTag(data);
        // The title view is tagged so the fragment's article_item branch can grey it without a
        // lookup.
        itemView.setTag(R.id.top_title, top_title);
        itemView.setOnClickListener(clickListener);
    }
}
