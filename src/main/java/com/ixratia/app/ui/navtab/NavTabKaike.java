/*
 * Builds one bottom navigation tab as a RelativeLayout. The constructor inflates the tab layout
 * into the view, adds the view to the parent row with an equal weighted share and binds its icon
 * and title views. setData stores the tab's NavTabInfo and loads icons through applyDayNightMode.
 * That method uses either theme skin images from ThemeConfig or the day or dark icon URLs from the
 * NavTabInfo. setSelected keeps the title color and the icon's glow background in step with the
 * selection state, and tabSelectedAnim plays a short bounce on the icon.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class NavTabKaike extends RelativeLayout implements NavTab {

    private NavTabInfo tabInfo;
    private AnimatorSet animatorSet;

    /**
     * Mirrors the view's selected state so applyDayNightMode can reapply the colors and glow for
     * the current state.
     */
    private boolean selected;
    private Context context;
    private LayoutParams iconLayoutParams;

    public NavTabKaike(@NonNull ViewGroup parent, OnClickListener listener) {
        super(parent.getContext());
        // context is stored before init and used later by setSelected and by the image loads.
        context = parent.getContext();
        init(parent);
        setOnClickListener(listener);
    }

    @Override
    public void init(@NonNull ViewGroup parent) {
        setId(R.id.main_tab_subscribe_rl);
        // The layout must be inflated into this view before ButterKnife.bind, which looks the
        // views up by id. Binding in turn must happen before tabText or the icon is touched.
        ViewUtils.inflate(parent.getContext(), R.layout.layout_main_tab_kaike, this, true);
        // Zero width with weight 1 gives each tab an equal share of a horizontal LinearLayout
        // parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        lp.gravity = Gravity.CENTER;
        parent.addView(this, lp);
        ButterKnife.bind(this);
        iconLayoutParams = (LayoutParams) iv_main_tab_subscribe.getLayoutParams();
        selected = false;
        // The title is hidden when the theme turns bottom tab titles off, and adjustIconSize then
        // enlarges the icon.
        tabText.setVisibility(ThemeConfig.shouldShowBottomTabTitle() ? VISIBLE : GONE);
        // The theme color is applied only when ThemeConfig.getColor() is true; otherwise the
        // layout's own colors stay.
        if (ThemeConfig.getColor()) {
            tabText.setTextColor(
                    ThemeConfig.getBottomTabTitleColor(parent.getContext(), R.color.color_selector_main_tab, selected));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        // 刷新Text颜色
        if (ThemeConfig.getColor()) {
            tabText.setTextColor(ThemeConfig.getBottomTabTitleColor(context, R.color.color_selector_main_tab, selected));
        }
        // 刷新发光效果
        if (ThemeConfig.shouldRotateBottomTab() && selected) {
            iv_main_tab_subscribe.setBackground(ViewUtils.getNavShadowDrawable(context));
        } else {
            iv_main_tab_subscribe.setBackground(null);
        }
    }

    @Override
    public void tabSelectedAnim() {
        // The scale set is built once and reused, and setTarget points it at the icon each time.
        // The keyframes 1.0, 0.85, 1.05, 0.95 and 1.0 are spread evenly over 500 ms, so each step
        // takes 125 ms: a squeeze, an overshoot and a settle back to full size.
        if (animatorSet == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_main_tab_subscribe, "scaleX",
                    1.0f, 0.85f, 1.05f, 0.95f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_main_tab_subscribe, "scaleY",
                    1.0f, 0.85f, 1.05f, 0.95f, 1.0f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(scaleX, scaleY);
        }
        animatorSet.setTarget(iv_main_tab_subscribe);
        animatorSet.start();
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
        // With theme images on, the icons come from the ThemeConfig skin entries for false and
        // true, and tabInfo is not read. On a failed load the previous drawable stays.
        if (ThemeConfig.getImage()) {
            adjustIconSize();
            ImageLoader.instance()
                    .disNavTabSkin(context, ThemeConfig.getKaikeTab(context, false),
                            ThemeConfig.getKaikeTab(context, true), new ResourceCallback<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource) {
                                    iv_main_tab_subscribe.setImageDrawable(resource);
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
                                iv_main_tab_subscribe.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed() {
                            }
                        });
            }
        }
    }

    @BindView(R.id.main_tab_subscribe_text) TextView tabText;
    @BindView(R.id.iv_main_tab_subscribe) ImageView iv_main_tab_subscribe;
    @BindView(R.id.tab_subscribe_red) TextView tab_subscribe_red;

    /**
     * tab图标 根据是否展示tab的 文案大小不同而改变
     */
    private void adjustIconSize() {
        // Example: with titles hidden the icon becomes 34dp by 34dp; with titles shown the
        // layout's size is kept.
        if (!ThemeConfig.shouldShowBottomTabTitle()) {
            ViewGroup.LayoutParams layoutParams = iv_main_tab_subscribe.getLayoutParams();
            layoutParams.width = ViewUtils.dp(34);
            layoutParams.height = ViewUtils.dp(34);
            iv_main_tab_subscribe.setLayoutParams(layoutParams);
        }
    }
}
