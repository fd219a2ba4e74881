/*
 * Renders one recommended live room as a card whose width is a fixed fraction of the screen. The
 * constructor inflates the item layout through the base holder, sets the card width and attaches
 * the shared click listener. bind loads the blurred cover and picks the tag text by status. It
 * also stores the entity on the card, where the fragment's onClick reads it back from tag
 * R.id.rl_item.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.live.LiveRecommendInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;

public class LiveRecommendItemHolder extends BaseViewHolder<LiveRecommendInfo.RecomLiveList> {


    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.item_feed)
    ImageView item_feed;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.live_tag_t)
    NewLiveTagsViewTop live_tag_t;
    @BindView(R.id.blur_layout)
    BlurIconLayout blur_layout;


    public LiveRecommendItemHolder(ViewGroup root, View.OnClickListener clickListener) {
        super(R.layout.item_live_recommend, root, clickListener);
        ViewGroup.LayoutParams lp = rlItem.getLayoutParams();
        // Screen width divided by 2.5; on a 1080px-wide screen each card is 432px wide.
        lp.width = (int) (ScreenUtils.getScreenWidth() / 2.5f);
        rlItem.setLayoutParams(lp);
        rlItem.setOnClickListener(clickListener);
    }

    @Override
    public void bind(LiveRecommendInfo.RecomLiveList entity, int position) {
        // A null entity leaves the card showing whatever it was bound to before.
        if (entity == null) {
            return;
        }
        ImageLoader.instance().disBlurIconBgWithoutRound( context, entity.widgetImage,
            item_feed, blur_layout);
        // Status 1 shows the start time through liveTimeForNotice; every other status shows the
        // hot text built from watchStat.
        if (entity.widgetStatus != 1) {
            live_tag_t.bindTags( entity.widgetStatus,  NewLiveTagsViewTop.getHotText(entity.watchStat));
        } else {
            live_tag_t.bindTags(entity.widgetStatus, DateTimeUtils.liveTimeForNotice(entity.startTime));
        }
        // The fragment's onClick casts this tag back to RecomLiveList, so it must hold the entity
        // itself.
        rlItem.setTag(R.id.rl_item, entity);
        // The cover view carries the adapter position under R.id.item_position.
        item_feed.setTag(R.id.item_position, position);
        tvTitle.setText(entity.widgetTitle);
    }
}
