/*
 * Draws one card of a live strip. The constructor sizes the cover from the screen width.
 * bind(entity, pos, total) loads the blurred cover, sets the status tag and, only on the last
 * card, shows a more view. The cover and the more view both forward clicks to the listener given
 * to the constructor, which reads the route and position tags set in bind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.NewsTimeUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;

public class LiveWidgetItemHolder extends BaseViewHolder<WidgetListInfo> {
    @BindView(R.id.iv_live_more)
    ImageView       iv_live_more;
    @BindView(R.id.item_feed)
    ImageView       item_feed;
    @BindView(R.id.live_tag_t)
    LiveTagsViewTop live_tag_t;
    @BindView(R.id.blur_layout)
    BlurIconLayout  blur_layout;


    LiveWidgetItemHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.view_live_widget_item, parent, listener);
        ViewGroup.LayoutParams layoutParams = item_feed.getLayoutParams();
        // Example: on a 1080 px wide screen the cover is (int)(1080 / 1.63) = 662 px wide and
        // (int)(662 / 1.783) = 371 px high.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() / 1.63f);
        layoutParams.height = (int) (layoutParams.width / 1.783f);
        item_feed.setLayoutParams(layoutParams);
        item_feed.setOnClickListener(this.clickListener);
        iv_live_more.setOnClickListener(this.clickListener);
    }

    @Override
    public void bind(WidgetListInfo entity, int i) {
    }

    public void bind(WidgetListInfo entity, int pos, int total) {
        ImageLoader.instance().disBlurIconBg(context, entity.widgetImage, item_feed, blur_layout);
        // Statuses 1 to 4 each pick their own tag text; any other value leaves live_tag_t as it
        // was from an earlier bind.
        switch (entity.widgetStatus) {
            case 1:
                live_tag_t.bindTags(entity.widgetStatus, NewsTimeUtils.liveTimeForNotice(entity.liveTime));
                break;
            case 2:
                live_tag_t.bindTags(entity.widgetStatus, entity.watchStat);
                break;
            case 3:
                live_tag_t.bindTags(3, ViewUtils.getString(R.string.live_tag_b_live_over), true);
                break;
            case 4:
                live_tag_t.bindTags(4, entity.watchStat);
                break;
        }
        item_feed.setTag(R.id.item_feed, entity.widgetRoute);
        item_feed.setTag(R.id.item_position, pos);
        // Hidden first so a reused card that is no longer the last one does not keep the more
        // view; only the branches below show it again.
        iv_live_more.setVisibility(View.GONE);
        //只有一个item时,更多按钮的宽高为item宽高
        if (1 == total) {
            ViewGroup.LayoutParams layoutParams = iv_live_more.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            iv_live_more.setLayoutParams(layoutParams);
            iv_live_more.setVisibility(View.VISIBLE);
            iv_live_more.setBackground(ViewUtils.getDrawable(context, R.drawable.img_live_big_more));
        } else if (pos == total - 1) {
            ViewGroup.LayoutParams layoutParams = iv_live_more.getLayoutParams();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() / 6.82f);
            layoutParams.height = (int) (layoutParams.width / 0.43f);
            iv_live_more.setLayoutParams(layoutParams);
            iv_live_more.setVisibility(View.VISIBLE);
            iv_live_more.setBackground(ViewUtils.getDrawable(context, R.drawable.img_live_small_more));
        }

    }
}
