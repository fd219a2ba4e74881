/*
 * A fixed-size card that shows either a theme category or a video widget, with a blurred image
 * background, a title and, for videos, a duration. Its size is worked out once from the screen
 * width, so that two cards and three margins fill a row. setView picks which fields of
 * ThemeWidgetInfo to show by type. It then stores the type, route, content id and module name as
 * tags for the shared click listener.
 */
package com.ixratia.app.module.common.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class TopicVideoBannerLayout extends RelativeLayout {

    @BindView(R.id.iv_image)
    ImageView       iv_image;
    @BindView(R.id.tv_title)
    TextView        tv_title;
    @BindView(R.id.tv_time)
    TextView        tv_time;
    @BindView(R.id.blur_layout)
    BlurIconLayout  blur_layout;
    /**
     * Example: a 1080 px screen with a 30 px margin gives (1080 - 90) / 2 = 495 px. Because the
     * field is static, the screen width is read only once, when the class is first initialised.
     */
    private static final int itemWidth  = (ScreenUtils.getScreenWidth() - ResourceUtils.getDimens(R.dimen.home_margin_left_right) * 3) / 2;
    /**
     * Keeps a ratio close to 16:9, so a width of 495 gives 495 / 1.77 = 279.66, cut to 279.
     */
    private static final int itemHeight = (int) (itemWidth / 1.77f);

    public TopicVideoBannerLayout(Context context) {
        super(context);
        ResourceUtils.inflate(context, R.layout.item_theme_video_operation, this, true);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(itemWidth, itemHeight));
    }

    public void setView(int type, String moduleName, ThemeWidgetInfo info, OnClickListener onClickListener) {
        if (info == null) {
            // A null info returns before anything changes, including the tags and the listener.
            return;
        }
        String imageUrl, title, route, contentId;
        int maxLines = 1;

        switch (type) {
            // Any other type clears all four values but leaves tv_time's visibility as it was.
            default:
                title = imageUrl = route = contentId = null;
                break;
            // A category card shows no duration, and its title may use two lines.
            case 5000:
                title = info.categoryTitle;
                imageUrl = info.categoryImage;
                route = info.categoryRoute;
                contentId = info.categoryId;
                tv_time.setVisibility(View.GONE);
                maxLines = 2;
                break;
            case 60:
                title = info.widgetTitle;
                imageUrl = info.widgetImage;
                route = info.widgetRoute;
                contentId = info.widgetId;
                String time = CommonUtils.stringForTime(info.duration);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
                break;
        }

        ImageLoader.instance().disBlurIconBg(getContext(), imageUrl, iv_image, blur_layout);
        tv_title.setText(title);
        tv_title.setMaxLines(maxLines);
        setId(R.id.rl_topic_video_item);
        // The unkeyed tag holds the type as an Integer, so a click handler can tell category cards
        // from video cards.
        setTag(type);
        setTag(R.id.router, route);
        setTag(R.id.content_id, contentId);
        setTag(R.id.module_name, moduleName);
        setOnClickListener(onClickListener);
    }

}
