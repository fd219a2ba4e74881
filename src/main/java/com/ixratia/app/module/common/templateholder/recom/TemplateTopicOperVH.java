/*
 * Binds one feed item as a category title with a "more" button and two side-by-side cards, built
 * from the first two entries of the item's widget list. For each card it may show a duration
 * badge, loads the cover image, and blurs the bottom strip of that same image to form the caption
 * banner. Both banners get one shared height, chosen from the longer of the two titles. The "more"
 * click goes to the listener passed in, with the item as its tag. A card click routes to the
 * widget's route, sends a separate click event to SensorTracker, and then notifies the Sensors
 * auto-track helper.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.blur.BlurUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.Router;
import com.ixratia.app.utils.callback.ImageLoadCallback;
import com.ixratia.app.utils.TimeUtils2;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TemplateTopicOperVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_title)
    FakeBoldTextView tvTitle;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayoutBlurIconBg;
    @BindView(R.id.tv_widgetTitle)
    TextView tvWidgetTitle;
    @BindView(R.id.blur_layout_bottom)
    FrameLayout blurLayoutBottom;
    @BindView(R.id.rl_view1)
    RelativeLayout rlView1;
    @BindView(R.id.iv_cover2)
    ImageView ivCover2;
    @BindView(R.id.tv_duration2)
    TextView tvDuration2;
    @BindView(R.id.blurIconLayout_blurIconBg2)
    BlurIconLayout blurIconLayoutBlurIconBg2;
    @BindView(R.id.tv_widgetTitle2)
    TextView tvWidgetTitle2;
    @BindView(R.id.blur_layout_bottom2)
    FrameLayout blurLayoutBottom2;
    @BindView(R.id.rl_view2)
    RelativeLayout rlView2;

    /**
     * Compared with ViewUtils.getLength of each card title; if either title is longer than this,
     * both banners get the taller 48dp height instead of 29dp.
     */
    private final int titleMaxLength = 22;

    public TemplateTopicOperVH(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_template_topic_oper, parent);
        // Kept in the base-class field and attached only to rlMore in bind, so the caller decides
        // what "more" does and reads the item from the R.id.rl_more tag.
        this.clickListener = listener;
    }

    @Override
    public void bind(final FeedFlowInfo item, int position) {
        // With no item or no material, the views keep whatever the previous bind set.
        if (item == null || item.templateMaterial == null) return;
        itemView.setTag(item);
        rlMore.setOnClickListener(this.clickListener);
        // The tag key is the view's own id, so the listener must read the item with
        // getTag(R.id.rl_more).
        rlMore.setTag(R.id.rl_more, item);
        tvTitle.setText(item.templateMaterial.categoryTitle);
        // Only the first two widgets are used and any further ones are ignored; with fewer than
        // two, card binding is skipped and only the title and "more" button are updated.
        if (CollectionUtils.notEmpty(item.templateMaterial.widgetList) && item.templateMaterial.widgetList.size() >= 2) {
            // 获取第一个视图Widget信息
            final WidgetListInfo widget1 = item.templateMaterial.widgetList.get(0);
            // The badge and its formatted duration appear only for widgetType 60 with a positive
            // duration; in every other case the badge is hidden, so a recycled view does not keep
            // the old one.
            if (widget1.widgetType == 60 && widget1.duration > 0) {
                blurIconLayoutBlurIconBg.setVisibility(View.VISIBLE);
                tvDuration.setText(TimeUtils2.stringForTime(widget1.duration));
            } else {
                blurIconLayoutBlurIconBg.setVisibility(View.GONE);
            }

            // The same image URL is loaded twice: once here into the cover view, and once below as
            // a raw Bitmap that feeds the blurred banner.
            ImageLoader.instance().disBlurIconBgRect(itemView.getContext(), widget1
                    .widgetImage, ivCover, blurIconLayoutBlurIconBg);

            ImageLoader.instance().disImageBitmap(itemView.getContext(), widget1
                    .widgetImage, new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    // Crops the bottom strip of the cover, full width and up to 48dp tall (144 px at
                    // density 3), to match the tallest banner height set below.
                    int cropHeight = Math.min(bitmap.getHeight(), ViewUtils.dp(48));
                    // The y offset is height minus cropHeight. A 400 px bitmap at density 3 gives
                    // y = 256 and a 144 px strip, while a 100 px bitmap gives y = 0 and uses the
                    // whole image. Capping with min keeps y non-negative, which createBitmap
                    // requires.
                    Bitmap blurBmp = Bitmap.createBitmap(bitmap, 0, bitmap
                            .getHeight() - cropHeight, bitmap
                            .getWidth(), cropHeight);

                    // The blurred strip becomes the bottom frame's background, so the caption text
                    // sits on a blurred copy of the cover's lower edge.
                    Bitmap bmp = BlurUtils.fastBlur(blurBmp, 12, 8);
                    blurLayoutBottom.setBackground(new BitmapDrawable(itemView
                            .getContext()
                            .getResources(), bmp));
                }
            });
            // Rounded 4dp corners are requested only on Lollipop and later; older versions skip
            // the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewUtils.setRoundRectShape(rlView1, ViewUtils.dp(4));
            }

            // Both banners' params are fetched before the height is chosen so they can be set
            // together and the two cards stay the same height.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) blurLayoutBottom
                    .getLayoutParams();

            // 获取第二个视图Widget信息
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) blurLayoutBottom2
                    .getLayoutParams();
            WidgetListInfo widget2 = item.templateMaterial.widgetList.get(1);
            // 根据标题长度，动态设置文字横幅高度
            int widget1TitleLength = ViewUtils.getLength(widget1.widgetTitle);
            int widget2TitleLength = ViewUtils.getLength(widget2.widgetTitle);
            // Titles of length 20 and 25 give a max of 25, which is over 22, so both banners are
            // 48dp. Titles of length 22 and 10 give 22, which is not over 22, so both are 29dp.
            if (Math.max(widget1TitleLength, widget2TitleLength) > titleMaxLength/*标题长度过长*/) {
                params1.height = ViewUtils.dp(48);
                params2.height = ViewUtils.dp(48);
            } else {
                params1.height = ViewUtils.dp(29);
                params2.height = ViewUtils.dp(29);
            }

            if (widget2.widgetType == 60 && widget2.duration > 0) {
                blurIconLayoutBlurIconBg2.setVisibility(View.VISIBLE);
                tvDuration2.setText(TimeUtils2.stringForTime(widget2.duration));
            } else {
                blurIconLayoutBlurIconBg2.setVisibility(View.GONE);
            }

            ImageLoader.instance().disBlurIconBgRect(itemView.getContext(), widget2
                    .widgetImage, ivCover2, blurIconLayoutBlurIconBg2);
            tvWidgetTitle.setText(widget1.widgetTitle);
            ImageLoader.instance().disImageBitmap(itemView.getContext(), widget2
                    .widgetImage, new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    // Same bottom-strip crop and blur as the first card, but drawn into the second
                    // banner.
                    int cropHeight = Math.min(bitmap.getHeight(), ViewUtils.dp(48));
                    Bitmap blurBmp = Bitmap.createBitmap(bitmap, 0, bitmap
                            .getHeight() - cropHeight, bitmap
                            .getWidth(), cropHeight);

                    Bitmap bmp = BlurUtils.fastBlur(blurBmp, 12, 8);
                    blurLayoutBottom2.setBackground(new BitmapDrawable(itemView
                            .getContext()
                            .getResources(), bmp));
                }
            });
            tvWidgetTitle2.setText(widget2.widgetTitle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewUtils.setRoundRectShape(rlView2, ViewUtils.dp(4));
            }

            // The lambda captures item and widget1 from this bind, and each bind sets a new
            // listener, so a click always uses the latest data.
            rlView1.setOnClickListener(v -> {
                onFirstWidgetClick(item, widget1, v);
            });

            rlView2.setOnClickListener(v -> {
                onSecondWidgetClick(item, widget2, v);
            });
        }
    }

    /**
     * 第一个视图点击事件触发 路由跳转 埋点
     *
     * @param item     当前 FeedFlowInfo
     * @param widget1  当前 第一个视图Widget信息
     * @param zhugeKey View view
     */
    private void onFirstWidgetClick(FeedFlowInfo item, WidgetListInfo widget1, View zhugeKey) {
        // This builder carries navigation context, including the category title, to Router; the
        // analytics event is built separately in trackWidgetClick.
        MediaEventBuilder mediaClickBeanBuilder = MediaEventBuilder
                .ofBean()
                .setMedia_columnname_type("page_home")
                .setMedia_source("channel")
                .setMedia_event_value("推荐")
                .setMedia_value_name(item.templateMaterial.categoryTitle);
        Router.router(itemView.getContext(), widget1.widgetRoute, mediaClickBeanBuilder);
        // Called after routing is started, so the click event is sent whether or not the route
        // opens a new screen.
        trackWidgetClick(item, widget1);
        // Passes the clicked view to the Sensors SDK auto-track helper as well as sending the
        // manual event above.
        SensorsDataAutoTrackHelper.trackViewOnClick(zhugeKey);
    }

    /**
     * 第二个视图点击事件触发 路由跳转 埋点
     *
     * @param item     当前 FeedFlowInfo
     * @param widget2  当前 第二个视图Widget信息
     * @param zhugeKey View view
     */
    private void onSecondWidgetClick(FeedFlowInfo item, WidgetListInfo widget2, View zhugeKey) {
        // Same as onFirstWidgetClick except for the widget it receives.
        MediaEventBuilder mediaClickBeanBuilder = MediaEventBuilder
                .ofBean()
                .setMedia_columnname_type("page_home")
                .setMedia_source("channel")
                .setMedia_event_value("推荐")
                .setMedia_value_name(item.templateMaterial.categoryTitle);
        Router.router(itemView.getContext(), widget2.widgetRoute, mediaClickBeanBuilder);
        trackWidgetClick(item, widget2);
        SensorsDataAutoTrackHelper.trackViewOnClick(zhugeKey);
    }

    /**
     * 埋点
     *
     * @param item   FeedFlowInfo
     * @param widget 当前 widget 信息
     */
    private void trackWidgetClick(FeedFlowInfo item, WidgetListInfo widget) {
        // A null item or widget sends no click event.
        if (item != null && widget != null) {
            // Unlike the routing builder, this one has no media source but adds a position type, a
            // content type derived from widgetType, and the item's index position.
            MediaEventBuilder mediaClickBeanBuilder = MediaEventBuilder
                    .ofBean()
                    .setMedia_columnname_type("page_home")
                    .setMedia_event_value("推荐")
                    .setMedia_position_type("operation_position")
                    .setMedia_content_type(ExposureSensor.getSubItemContentType(widget.widgetType))
                    .setMedia_index_number(item.index_position);
            // An id counts as real only when it is non-empty and neither "0" nor "-1". For
            // example, widgetId "-1" falls through and the route is sent as the content URL
            // instead.
            if (CollectionUtils.notEmpty(widget.widgetId) && !"0".equals(widget.widgetId) && !"-1".equals(widget.widgetId)) {
                //正常widget Id
                mediaClickBeanBuilder.setMedia_content_id(widget.widgetId);
            } else {
                //路由地址作为唯一标识widget Id
                mediaClickBeanBuilder.setMedia_content_url(widget.widgetRoute);
            }
            SensorTracker.trackClick(mediaClickBeanBuilder);
        }
    }
}
