/*
 * Binds a feed item to a card with a category title, a "more" button and two tiles built from the
 * first two entries of widgetList. Each tile shows a cover image, a duration badge for entries of
 * widgetType 60 with a positive duration, and a title on a bottom bar. That bar's background is a
 * blurred strip cut from the bottom of the same image. Both bars share one height, chosen from the
 * longer of the two titles. Tapping a tile routes to its widgetRoute and sends tracking events.
 * The more button uses the listener passed to the constructor, with the feed item tagged under
 * rl_more.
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

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.callback.ImageLoadCallback;
import com.ixratia.app.utils.Router;
import com.ixratia.app.utils.TimeUtils2;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.blur.BlurUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TemplateThemeOperVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayoutBlurIconBg;
    @BindView(R.id.fl_cover)
    RatioFrameLayout flCover;
    @BindView(R.id.tv_widgetTitle)
    TextView tvWidgetTitle;
    @BindView(R.id.blur_layout_bottom)
    FrameLayout blurLayoutBottom;
    @BindView(R.id.iv_cover2)
    ImageView ivCover2;
    @BindView(R.id.tv_duration2)
    TextView tvDuration2;
    @BindView(R.id.blurIconLayout_blurIconBg2)
    BlurIconLayout blurIconLayoutBlurIconBg2;
    @BindView(R.id.fl_cover2)
    RatioFrameLayout flCover2;
    @BindView(R.id.tv_widgetTitle2)
    TextView tvWidgetTitle2;
    @BindView(R.id.blur_layout_bottom2)
    FrameLayout blurLayoutBottom2;
    @BindView(R.id.rl_view1)
    RelativeLayout rlView1;
    @BindView(R.id.rl_view2)
    RelativeLayout rlView2;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.tv_title)
    FakeBoldTextView tvTitle;

    /**
     * If either title's length, measured by ViewUtils.getLength, exceeds this value, both bottom
     * bars become 48dp tall instead of 29dp.
     */
    private final int titleMaxLength = 22;

    public TemplateThemeOperVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_template_theme_oper, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int pos) {
        // Returns before anything is bound, so a null item or null material leaves a recycled
        // holder showing its old content.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) return;
        itemView.setTag(feedFlowInfo);
        rlMore.setOnClickListener(clickListener);
        // The tag is keyed by rl_more, so the shared click listener must read it with that same
        // key to get the feed item.
        rlMore.setTag(R.id.rl_more, feedFlowInfo);
        tvTitle.setText(feedFlowInfo.templateMaterial.categoryTitle);

        // With fewer than two widgets, only the category title and the more button are updated.
        // The tiles keep whatever images, titles and click handlers they had before.
        if (!CollectionUtils.notEmpty(feedFlowInfo.templateMaterial.widgetList) || feedFlowInfo.templateMaterial.widgetList.size() < 2)
            return;
        WidgetListInfo widgetListInfo1 = feedFlowInfo.templateMaterial.widgetList.get(0);
        // The badge is set to GONE in the other case, so a recycled holder does not keep an
        // earlier item's duration.
        if (60 == widgetListInfo1.widgetType && widgetListInfo1.duration > 0) {
            blurIconLayoutBlurIconBg.setVisibility(View.VISIBLE);
            tvDuration.setText(TimeUtils2.stringForTime(widgetListInfo1.duration));
        } else {
            blurIconLayoutBlurIconBg.setVisibility(View.GONE);
        }

        ImageLoader.instance().disBlurIconBgRect(itemView.getContext(), widgetListInfo1.widgetImage, ivCover,
                blurIconLayoutBlurIconBg);
        // A second load of the same image feeds this callback, which builds the first bar's
        // background from the cropped and blurred strip.
        ImageLoader.instance().disImageBitmap(itemView.getContext(), widgetListInfo1.widgetImage, new ImageLoadCallback<Bitmap>() {
            // Blurs the bottom ViewUtils.dp(48) rows of the image (the whole image if shorter) at
            // full width and uses them as the bar background. For example, with dp(48) = 144 and a
            // 300-row image, rows 156 to 299 are used. The strip is 48dp even when the bar is 29dp.
            @Override
            public void onResourceReady(Bitmap resource) {
                // 裁剪 resource
                Bitmap bmp = Bitmap.createBitmap(resource, 0, resource.getHeight() - Math.min(ViewUtils.dp(48), resource.getHeight()),
                        resource.getWidth(), Math.min(ViewUtils.dp(48), resource.getHeight()));
                // The blurred bitmap, not the crop, becomes the bar's background.
                resource = BlurUtils.fastBlur(bmp, 12, 8);
                blurLayoutBottom.setBackground(new BitmapDrawable(itemView.getContext().getResources(),
                        resource));
            }
        });
        // Corners are rounded to 4dp only on API 21 and later; older devices keep square tiles.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewUtils.setRoundRectShape(rlView1, ViewUtils.dp(4));
        }

        // Both casts require the bars to sit directly in a RelativeLayout; any other parent type
        // would throw ClassCastException here.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) blurLayoutBottom.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) blurLayoutBottom2.getLayoutParams();


        WidgetListInfo widgetListInfo2 = feedFlowInfo.templateMaterial.widgetList.get(1);
        // For example, titles of lengths 10 and 25 give 25, which exceeds 22, so both bars get
        // 48dp. Lengths 22 and 15 give 22, which does not exceed the limit, so both get 29dp.
        int compareLont = Math.max(ViewUtils.getLength(widgetListInfo1.widgetTitle),
                ViewUtils.getLength(widgetListInfo2.widgetTitle));

        if (compareLont > titleMaxLength) {
            // 高48
            params1.height = ViewUtils.dp(48);
            params2.height = ViewUtils.dp(48);
        } else {
            // 高29
            params1.height = ViewUtils.dp(29);
            params2.height = ViewUtils.dp(29);
        }

        // Same badge rule as the first tile, applied to the second widget.
        if (60 == widgetListInfo2.widgetType && widgetListInfo2.duration > 0) {
            blurIconLayoutBlurIconBg2.setVisibility(View.VISIBLE);
            tvDuration2.setText(TimeUtils2.stringForTime(widgetListInfo2.duration));
        } else {
            blurIconLayoutBlurIconBg2.setVisibility(View.GONE);
        }

        ImageLoader.instance().disBlurIconBgRect(itemView.getContext(), widgetListInfo2.widgetImage, ivCover2,
                blurIconLayoutBlurIconBg2);

        tvWidgetTitle.setText(widgetListInfo1.widgetTitle);
        // Same crop and blur as for the first tile, but the result goes to blurLayoutBottom2.
        ImageLoader.instance().disImageBitmap(itemView.getContext(), widgetListInfo2.widgetImage, new ImageLoadCallback<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                // 裁剪 resource
                Bitmap bmp = Bitmap.createBitmap(resource, 0, resource.getHeight() - Math.min(ViewUtils.dp(48), resource.getHeight()),
                        resource.getWidth(), Math.min(ViewUtils.dp(48), resource.getHeight()));
                resource = BlurUtils.fastBlur(bmp, 12, 8);
                blurLayoutBottom2.setBackground(new BitmapDrawable(itemView.getContext().getResources(),
                        resource));
            }
        });
        tvWidgetTitle2.setText(widgetListInfo2.widgetTitle);
        if (Build.VERSION.SDK_INT >= 21) {
            ViewUtils.setRoundRectShape(rlView2, ViewUtils.dp(4));
        }

        // Each lambda captures this bind's feed item and widget, so every rebind replaces the
        // handlers with ones for the new data.
        rlView1.setOnClickListener(v -> onFirstWidgetClick(feedFlowInfo, widgetListInfo1, v));
        rlView2.setOnClickListener(v -> onSecondWidgetClick(feedFlowInfo, widgetListInfo2, v));
    }

    /**
     * Navigates with a page_home/channel event naming the category, then records the
     * operation-position click, then reports the view click to the Sensors SDK. Navigation and
     * tracking each use their own MediaEventBuilder.
     */
    private void onFirstWidgetClick(FeedFlowInfo feedFlowInfo, WidgetListInfo widgetListInfo, View view) {
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_source("channel").setMedia_event_value("推荐")
                .setMedia_value_name(feedFlowInfo.templateMaterial.categoryTitle);
        Router.router(itemView.getContext(), widgetListInfo.widgetRoute, mediaEventBuilder);
        // 顶部运营位点击数据埋点
        trackWidgetClick(feedFlowInfo, widgetListInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same steps as onFirstWidgetClick; the two differ only in which widget and view they receive.
     */
    private void onSecondWidgetClick(FeedFlowInfo feedFlowInfo, WidgetListInfo widgetListInfo, View view) {
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_source("channel").setMedia_event_value("推荐")
                .setMedia_value_name(feedFlowInfo.templateMaterial.categoryTitle);
        Router.router(itemView.getContext(), widgetListInfo.widgetRoute, mediaEventBuilder);
        // 顶部运营位点击数据埋点
        trackWidgetClick(feedFlowInfo, widgetListInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds a click event marked operation_position, with a content type derived from widgetType
     * and the feed item's index_position.
     */
    private void trackWidgetClick(FeedFlowInfo feedFlowInfo, WidgetListInfo widgetListInfo) {
        if (feedFlowInfo == null || widgetListInfo == null) return;
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                .setMedia_columnname_type("page_home")
                .setMedia_event_value("推荐")
                .setMedia_position_type("operation_position")
                .setMedia_content_type(ExposureSensor.getSubItemContentType(widgetListInfo.widgetType))
                .setMedia_index_number(feedFlowInfo.index_position);
        // For example, a widgetId of "123" is sent as the content id. An id of "0" or "-1", or one
        // that fails notEmpty, falls back to sending widgetRoute as the content URL.
        if (CollectionUtils.notEmpty(widgetListInfo.widgetId)
                && !"0".equals(widgetListInfo.widgetId)
                && !"-1".equals(widgetListInfo.widgetId)) {
            mediaEventBuilder.setMedia_content_id(widgetListInfo.widgetId);
        } else {
            mediaEventBuilder.setMedia_content_url(widgetListInfo.widgetRoute);
        }
        SensorTracker.trackClick(mediaEventBuilder);
    }

}
