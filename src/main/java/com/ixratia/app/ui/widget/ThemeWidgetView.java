/*
 * Card for one themed article entry: a category icon and title, an article image, an optional
 * publish time and the article title. The listener constructor inflates the layout into itself,
 * binds the annotated fields with ButterKnife and sends clicks on three child views to one
 * listener. bindData then fills the views and stores tags that the listener can read back. Only
 * that constructor inflates and binds, so bindData needs an instance built by it.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

public class ThemeWidgetView extends LinearLayout {

    @BindView(R.id.iv_theme_icon)
    ImageView iv_theme_icon;
    @BindView(R.id.tv_theme_name)
    TextView tv_theme_name;
    @BindView(R.id.iv_article_image)
    ImageView iv_article_image;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_article_name)
    TextView tv_article_name;
    @BindView(R.id.rl_theme)
    View rl_theme;

    public ThemeWidgetView(Context context, OnClickListener l) {
        super(context);
        initView(context);
        // Binding has to come after inflation because the fields are found among the inflated
        // children. The listener calls that follow need the bound fields.
        ButterKnife.bind(this);
        rl_theme.setOnClickListener(l);
        tv_article_name.setOnClickListener(l);
        iv_article_image.setOnClickListener(l);
    }

    public ThemeWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_theme_widget, this, true);
        LayoutParams p = new LinearLayout.LayoutParams(ResourceUtils.dp(300), LayoutParams.WRAP_CONTENT);
        p.rightMargin = ResourceUtils.dp(12);
        setLayoutParams(p);
        setOrientation(VERTICAL);
    }

    public void bindData(ThemeWidgetInfo widget) {
        // A null widget hides the whole card rather than leaving old content on screen.
        if (widget != null) {
            setVisibility(VISIBLE);
            ImageLoader.instance().disImage(getContext(), widget.catagoryImage, iv_theme_icon);
            tv_theme_name.setText(widget.catagoryTitle);
            ImageLoader.instance().disImageLarge(getContext(), widget.widgetImage, iv_article_image, 17);
            String time = TimeUtils.getFeedThemePublish(widget.publishTime);
            // An empty formatted time hides the time view, so no blank row is left.
            if (CollectionUtils.isEmpty(time)) {
                tv_time.setVisibility(GONE);
            } else {
                tv_time.setVisibility(VISIBLE);
                tv_time.setText(time);
            }
            tv_article_name.setText(widget.widgetTitle);
            // The title and the image both hold the route under the key R.id.tv_article_name, so
            // the listener gets the same value from either one. rl_theme holds the whole widget
            // object under its own id.
            tv_article_name.setTag(R.id.tv_article_name, widget.widgetRoute);
            iv_article_image.setTag(R.id.tv_article_name, widget.widgetRoute);
            rl_theme.setTag(R.id.rl_theme, widget);
        } else {
            setVisibility(GONE);
        }
    }
}
