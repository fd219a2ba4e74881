/*
 * Renders a collection of column entries as stacked rows inside one vertical container. Each bind
 * empties the container and rebuilds it. Every entry whose template has type 1 gets a freshly
 * inflated small row with a cover, a title, a status line and a tag strip; all other entries are
 * left out. Row taps go through onThemeClick, which forwards the entry to the
 * LiveColumnThemeClickListener given at construction and then reports the click to the analytics
 * auto-track helper. A divider follows the row built for the last list index.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @describe  栏目合辑item
 */
public class LiveColumnThemeHolder extends BaseViewHolder<List<LiveColumnItemList>> {


    @BindView(R.id.ll_live_column_theme)
    LinearLayout ll_live_column_theme;


    /**
     * Holds the listener passed to the constructor and may be null. If it is null, taps are still
     * tracked but nothing is forwarded.
     */
    LiveColumnThemeHolder.LiveColumnThemeClickListener clickListener52;

    public interface LiveColumnThemeClickListener {
        void onLiveColumnThemeClick(LiveColumnItemList listItem, LiveColumnThemeHolder holder);
    }


    public LiveColumnThemeHolder(ViewGroup parent, LiveColumnThemeHolder.LiveColumnThemeClickListener clickListener) {
        super(R.layout.holder_live_column_theme_big, parent);
        this.clickListener52 = clickListener;

    }


    private void bindThemes(List<LiveColumnItemList> topics) {
        // Drops the rows of the previous entry list; without this, a recycled holder would stack
        // old and new rows.
        ll_live_column_theme.removeAllViews();
        for (int i = 0; i < topics.size(); i++) {
            LiveColumnItemList listItem = topics.get(i);
            // A null item or null templateMaterial is skipped and the loop goes on with the next
            // item.
            if (listItem == null || listItem.templateMaterial == null) {
                continue;
            }
            // Only template type 1 produces a row. Any other type is skipped like a null item,
            // with no placeholder.
            if (1 == listItem.templateMaterial.templateType) {
                // Inflated with no parent, so the root layout attributes of the small layout are
                // not applied; the LayoutParams built below supply width, height and margins
                // instead.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.holder_live_column_theme_small, null);
                ImageView liveColumnThemeCoverIv = view.findViewById(R.id.live_column_theme_cover_iv);
                TextView liveColumnThemeTitleTv = view.findViewById(R.id.live_column_theme_title_tv);
                TextView liveColumnThemeTimeTv = view.findViewById(R.id.live_column_theme_time_tv);
                BlurIconLayout blurIconLayout = view.findViewById(R.id.live_column_theme_blur_layout);
                ImageView liveColumnThemeArrowIv = view.findViewById(R.id.live_column_theme_arrow_iv);
                FontSizeUtils.changeViewWithScale(liveColumnThemeArrowIv, ResourceUtils.dp(10), ResourceUtils.dp(10));
                NewLiveTagsViewTop liveTagsViewTop = view.findViewById(R.id.live_column_theme_live_top);

                liveColumnThemeTitleTv.setText(listItem.templateMaterial.widgetTitle);
                ImageLoader.instance().disBlurIconBgWithoutRound(context, listItem.templateMaterial.widgetImage,liveColumnThemeCoverIv,blurIconLayout);
                // 1 预告, 2 直播中, 3 直播结束, 4 回放
                switch (listItem.templateMaterial.widgetStatus) {
                    case 1: {
                        String displayTime = DateTimeUtils.liveTimeForNotice(listItem.templateMaterial.liveTime);
                        // If the formatted time equals the live_right_now string it is shown as
                        // is. Any other value is passed again, from a second liveTimeForNotice
                        // call, as the argument of the live_live_time format.
                        if (!ResourceUtils.getString(R.string.live_right_now).equals(displayTime)) {
                            displayTime = ResourceUtils.getString(R.string.live_live_time, DateTimeUtils.liveTimeForNotice(listItem.templateMaterial.liveTime));
                        }
                        liveColumnThemeTimeTv.setText(displayTime);
                        liveColumnThemeTimeTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_206CFF_558FFF));
                        liveColumnThemeArrowIv.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        liveColumnThemeTimeTv.setText(R.string.live_tag_b_liveing);
                        liveColumnThemeTimeTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_206CFF_558FFF));
                        liveColumnThemeArrowIv.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        liveColumnThemeTimeTv.setText(R.string.live_tag_b_live_over);
                        liveColumnThemeTimeTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_40262626_40FFFFFF));
                        liveColumnThemeArrowIv.setVisibility(View.GONE);
                        break;
                    }
                    case 4: {
                        liveColumnThemeTimeTv.setText(R.string.live_playback_time);
                        liveColumnThemeTimeTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_40262626_40FFFFFF));
                        // Only status 4 shows the arrow. Statuses 1 to 3 hide it, and any other
                        // value leaves the layout default.
                        liveColumnThemeArrowIv.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // Every status except 1 gets a watch-count text from getHotText for the tag strip.
                // Status 1 gets the same notice time used above instead.
                if (listItem.templateMaterial.widgetStatus != 1) {
                    liveTagsViewTop.bindTags(listItem.templateMaterial.widgetStatus, NewLiveTagsViewTop.getHotText(listItem.templateMaterial.watchStat));
                } else {
                    liveTagsViewTop.bindTags(listItem.templateMaterial.widgetStatus, DateTimeUtils.liveTimeForNotice(listItem.templateMaterial.liveTime));
                }

                // The lambda captures this iteration's entry, so each row reports its own item.
                view.setOnClickListener(v -> onThemeClick(listItem, v));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ResourceUtils.dp(16);
                params.rightMargin = ResourceUtils.dp(16);
                // Margins depend on the list index, not on the rows added: index 0 gets 16dp above
                // and every later index gets 12dp. If entry 0 is skipped, the first visible row
                // starts with 12dp.
                if (i == 0) {
                    params.topMargin = ResourceUtils.dp(16);
                } else {
                    params.topMargin = ResourceUtils.dp(12);
                }
                ll_live_column_theme.addView(view, params);
                //最后一个 item 增加分割线
                if (i == topics.size() - 1) {
                    // This sits inside the branch that built a row, so when the last entry is
                    // skipped no divider is added.
                    View divider = new View(itemView.getContext());
                    // The height is 0.5dp cast to int, which drops any fractional pixel.
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtils.dp(0.5f));
                    dividerParams.topMargin = ResourceUtils.dp(20);
                    dividerParams.leftMargin = ResourceUtils.dp(16);
                    dividerParams.rightMargin = ResourceUtils.dp(16);

                    divider.setBackgroundResource(R.color.C_12000000_12FFFFFF);
                    ll_live_column_theme.addView(divider, dividerParams);
                }
            }
        }
    }

    private void onThemeClick(LiveColumnItemList listItem, View view) {
        if (clickListener52 != null) {
            clickListener52.onLiveColumnThemeClick(listItem, this);
        }
        // Tracking runs after the listener, and it runs even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bind(List<LiveColumnItemList> itemList, int position) {
        // When StringUtils.isEmpty treats the list as empty, the method returns before
        // removeAllViews, so rows from a previous bind stay on screen.
        if (StringUtils.isEmpty(itemList)) {
            return;
        }
        // The whole list is stored as the row's tag before the rows are rebuilt.
        itemView.setTag(itemList);
        bindThemes(itemList);
    }
}
