/*
 * Binds a live-category feed item: a title, a more area, and one inflated card per entry in
 * widgetList. Each card is sized from the screen width and tagged by its live status. Clicking a
 * card routes to widgetRoute with a media event, then sends a click event keyed by widget id or
 * route, then a Sensors auto-track click. The more area forwards clicks to the listener passed to
 * the constructor and carries the item as its rl_more tag.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.LiveTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TemplateLiveOperVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_live)
    LinearLayout llLive;

    @BindView(R.id.rl_more)
    RelativeLayout rlMore;

    /**
     * Uses the two-argument super and sets the inherited clickListener field directly; bind
     * attaches it to rlMore.
     */
    public TemplateLiveOperVH(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_template_live_oper, parent);
        clickListener = listener;
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        if (item == null || item.templateMaterial == null) {
            return;
        }
        itemView.setTag(item);
        rlMore.setOnClickListener(clickListener);
        rlMore.setTag(R.id.rl_more, item);
        // Clears the cards from an earlier bind first; without this, a reused holder would append
        // a second set of cards.
        llLive.removeAllViews();

        tvTitle.setText(item.templateMaterial.categoryTitle);
        // 显示卡片
        if (CollectionUtils.notEmpty(item.templateMaterial.widgetList)) {
            for (WidgetListInfo info : item.templateMaterial.widgetList) {
                // Inflated with a null parent, so layout attributes on the card's root are not
                // applied, and addView gives it the row's default params.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_recommend_live_category, null);
                LiveTagsViewTop llTags = view.findViewById(R.id.v_tags);
                BlurIconLayout blurLayout = view.findViewById(R.id.blur_layout);
                ImageView ivCover = view.findViewById(R.id.iv_live_cover);
                // The cast requires iv_live_cover to sit in a RelativeLayout inside the card
                // layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
                // Width and height both start from (screen - dp(45)) / 2 in integer math. With a
                // 1080 screen and dp(45) = 135, the width is 945 / 2 = 472 and the height is (int)
                // (472 / 1.77) = 266.
                params.width = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(45)) / 2;
                // 宽高比为1.77
                params.height = (int) ((ScreenUtils.getScreenWidth() - ResourceUtils.dp(45)) / 2 / 1.77);
                params.rightMargin = ResourceUtils.dp(15);
                ivCover.setLayoutParams(params);
                BlurImageLoader.instance().disBlurIconBg(context, info.widgetImage, ivCover, blurLayout);

                // Status 1 shows a notice time built from liveTime, 2 and 4 show watchStat through
                // bindTags, and 3 uses bindSpecialTags. Any other status leaves the tag view as
                // inflated.
                switch (info.widgetStatus) {
                    case 1://预告
                        llTags.bindTags(1, LiveTimeUtils.liveTimeForNotice(info.liveTime));
                        break;
                    case 2://直播
                        llTags.bindTags(2, info.watchStat);
                        break;
                    case 3://回顾
                        llTags.bindSpecialTags(3, info.watchStat);
                        break;
                    case 4://付费快讯
                        llTags.bindTags(4, info.watchStat);
                        break;
                }
                // The lambda captures this card's info and the bound item, so each card reports
                // its own widget.
                view.setOnClickListener(v -> onWidgetClick(info, item, v));
                llLive.addView(view);
            }
        }

    }

    /**
     * Routes first, then sends the custom click event, then the Sensors auto-track click for the
     * card view.
     */
    private void onWidgetClick(WidgetListInfo data, FeedFlowInfo recomItem, View v) {
        MediaEventBuilder eventBean = MediaEventBuilder.ofBean()
                .setMedia_columnname_type("page_home")
                .setMedia_source("channel")
                .setMedia_event_value("推荐")
                .setLive_status(data.widgetStatus)
                .setMedia_value_name(recomItem.templateMaterial.categoryTitle);
        RouterUtils.router(itemView.getContext(), data.widgetRoute, eventBean);
        trackWidgetClick(recomItem, data);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void trackWidgetClick(FeedFlowInfo item, WidgetListInfo data) {
        if (item == null || data == null) {
            return;
        }
        MediaEventBuilder eventBean = MediaEventBuilder.ofBean()
                .setMedia_columnname_type("page_home")
                .setMedia_event_value("推荐")
                .setMedia_position_type("operation_position")
                .setMedia_content_type(ExposureSensor.getSubItemContentType(data.widgetType))
                .setMedia_index_number(item.index_position);
        // widgetId counts as missing when CollectionUtils.notEmpty rejects it or when it is "0" or
        // "-1", and then the route is sent as content URL instead. For example, "-1" sends
        // widgetRoute and "42" sends the id.
        if (!CollectionUtils.notEmpty(data.widgetId) || "0".equals(data.widgetId) || "-1".equals(data.widgetId)) {
            eventBean.setMedia_content_url(data.widgetRoute);
        } else {
            eventBean.setMedia_content_id(data.widgetId);
        }
        SensorTracker.trackClick(eventBean);
    }

    /**
     * Required by TextViewReadListener; this holder does nothing here.
     */
    @Override
    public void setTextViewRead() {

    }
}
