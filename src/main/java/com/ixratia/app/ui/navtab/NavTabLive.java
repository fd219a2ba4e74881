/*
 * Builds the live bottom navigation tab as a FrameLayout, following the same flow as the other tab
 * views. The constructor inflates the layout, adds the tab to the parent row with an equal
 * weighted share and binds the views. setData and applyDayNightMode choose the icon from theme
 * skins or from the NavTabInfo URLs, and setSelected refreshes the title color and glow.
 * tabSelectedAnim differs in that it bounces two images at once, the main icon and the iv_oper
 * image.
 */
package com.ixratia.app.ui.navtab;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.theme.ThemeConfig;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.ixratia.app.utils.ThemeUtils;

public class NavTabLive extends FrameLayout implements NavTab {

    private NavTabInfo tabInfo;
    private ObjectAnimator operAnimator;
    /**
     * Both animators are built lazily by tabSelectedAnim, one for each image, and reused
     * afterwards.
     */
    private ObjectAnimator liveAnimator;
    private boolean selected;
    private Context context;
    private LayoutParams iconLayoutParams;

    public NavTabLive(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(parent.getContext());
        // context is stored before init and used later by setSelected and by the image loads.
        context = parent.getContext();
        init(parent);
        setOnClickListener(listener);
    }

    @Override
    public void init(@NonNull ViewGroup parent) {
        setId(R.id.main_tab_live_rl);
        // The layout must be inflated before ButterKnife.bind finds the views by id, and binding
        // must happen before tabText or the icons are touched.
        ViewUtils.inflate(parent.getContext(), R.layout.layout_main_tab_live, this, true);
        // Zero width with weight 1 gives each tab an equal share of a horizontal LinearLayout
        // parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        lp.gravity = Gravity.CENTER;
        parent.addView(this, lp);
        ButterKnife.bind(this);
        iconLayoutParams = (LayoutParams) iv_main_tab_live.getLayoutParams();
        selected = false;
        tabText.setVisibility(ThemeConfig.shouldShowBottomTabTitle() ? VISIBLE : GONE);
        if (ThemeConfig.getColor()) {
            tabText.setTextColor(
                    ThemeConfig.getBottomTabTitleColor(parent.getContext(), R.color.color_selector_main_tab, selected));
        }
    }

    @Override
    public void tabSelectedAnim() {
        // Both animators are rebuilt if either is missing. They share the same two
        // PropertyValuesHolder objects, so both images follow the 1.0, 0.85, 1.05, 0.95, 1.0 scale
        // curve in 125 ms steps over 500 ms.
        if (liveAnimator == null || operAnimator == null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder
                    .ofFloat("scaleX", 1.0f, 0.85f, 1.05f, 0.95f, 1.0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder
                    .ofFloat("scaleY", 1.0f, 0.85f, 1.05f, 0.95f, 1.0f);
            liveAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_main_tab_live, pvhX, pvhY);
            liveAnimator.setDuration(500);
            operAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_oper, pvhX, pvhY);
            operAnimator.setDuration(500);
        }
        // Started one after the other, the two images bounce together.
        liveAnimator.start();
        operAnimator.start();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        // 刷新Text颜色
        if (ThemeConfig.getColor() && tabText != null) {
            tabText.setTextColor(ThemeConfig.getBottomTabTitleColor(context, R.color.color_selector_main_tab, selected));
        }
        // 刷新发光效果
        if (ThemeConfig.shouldRotateBottomTab() && selected) {
            iv_main_tab_live.setBackground(ViewUtils.getNavShadowDrawable(context));
        } else {
            iv_main_tab_live.setBackground(null);
        }
    }

    @Override
    public void setData(@NonNull NavTabInfo tabInfo) {
        this.tabInfo = tabInfo;
        // Loads the icons right away for the current app dark mode.
        applyDayNightMode(ThemeUtils.isAppDarkMode());
    }

    @Override
    public void applyDayNightMode(boolean isDarkMode) {
        // Re-runs setSelected with the stored state so the colors and glow follow the new mode.
        setSelected(selected);
        // With theme images on, the icons come from the ThemeConfig live skin entries for false
        // and true, and a failed load keeps the previous drawable.
        if (ThemeConfig.getImage()) {
            adjustIconSize();
            ImageLoader.instance()
                    .disNavTabSkin(context, ThemeConfig.getLiveTab(context, false),
                            ThemeConfig.getLiveTab(context, true), new ResourceCallback<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource) {
                                    iv_main_tab_live.setImageDrawable(resource);
                                }

                                @Override
                                public void onLoadFailed() {
                                }
                            });
        } else {
            // Without theme images, the icon pair is chosen from tabInfo by mode, and nothing
            // loads until setData has supplied tabInfo.
            if (context != null && tabInfo != null) {
                String icon = isDarkMode ? tabInfo.navDarkIcon : tabInfo.navIcon;
                String selectIcon = isDarkMode ? tabInfo.navDarkSelectIcon : tabInfo.navSelectIcon;
                ImageLoader.instance()
                        .disNavTabDrawable(context, icon, selectIcon, new ResourceCallback<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource) {
                                iv_main_tab_live.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed() {
                            }
                        });
            }
        }
    }

    @BindView(R.id.main_tab_live_text) TextView tabText;
    @BindView(R.id.iv_main_tab_live) ImageView iv_main_tab_live;
    @BindView(R.id.iv_oper) ImageView iv_oper;

    /**
     * tab图标 根据是否展示tab的 文案大小不同而改变
     */
    private void adjustIconSize() {
        // Example: with titles hidden the main icon becomes 34dp by 34dp, while iv_oper keeps its
        // layout size.
        if (!ThemeConfig.shouldShowBottomTabTitle()) {
            ViewGroup.LayoutParams layoutParams = iv_main_tab_live.getLayoutParams();
            layoutParams.width = ViewUtils.dp(34);
            layoutParams.height = ViewUtils.dp(34);
            iv_main_tab_live.setLayoutParams(layoutParams);
        }
    }
}
