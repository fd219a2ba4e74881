/*
 * Builds the "found" bottom-navigation tab: an icon with an optional title, whose colour, icon
 * source and selection look follow NavTabConfig. init inflates the layout, adds the tab with
 * weight 1, binds the views, and sets the title's visibility and starting colour. setData stores
 * the tab info and calls applyDayNightMode, which reapplies the current selection. It then loads
 * either the skin icons from NavTabConfig or the info's light or dark URLs. The selected field
 * mirrors the view's selected state so a day/night switch can redo the colours, and
 * tabSelectedAnim is a separate 500 ms bounce.
 */
package com.ixratia.app.ui.navtab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.nav.NavTabConfig;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.callback.ImageLoadCallback;

public class NavTabFound extends FrameLayout implements NavTab {

    @BindView(R.id.iv_main_tab_found)
    ImageView iv_main_tab_found;
    @BindView(R.id.main_tab_found_text)
    TextView tabText;

    private FrameLayout.LayoutParams iconParams;
    private AnimatorSet animatorSet;
    private NavTabInfo tabInfo;
    private Context context;
    /**
     * A separate copy of the selection state, which applyDayNightMode passes back into setSelected
     * to redo the colours.
     */
    private boolean selected;

    public NavTabFound(ViewGroup container, OnClickListener listener) {
        super(container.getContext());
        context = container.getContext();
        init(container);
        setOnClickListener(listener);
    }

    @Override
    public void init(ViewGroup parent) {
        setId(R.id.main_tab_found_rl);
        ResUtils.inflate(parent.getContext(), R.layout.layout_main_tab_found, this, true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.CENTER;
        parent.addView(this, lp);
        ButterKnife.bind(this);
        iconParams = (FrameLayout.LayoutParams) iv_main_tab_found.getLayoutParams();
        selected = false;
        // The title is shown or hidden once, here in init; setSelected and applyDayNightMode do
        // not change its visibility.
        tabText.setVisibility(NavTabConfig.shouldShowBottomTabTitle() ? VISIBLE : GONE);
        // With the colour config on, the title starts with the unselected colour from the
        // selector.
        if (NavTabConfig.getColor()) {
            int tabBottomColor = NavTabConfig.getBottomTabTitleColor(parent.getContext(), R.color.color_selector_nav_bottom_tab, selected);
            tabText.setTextColor(tabBottomColor);
        }
    }

    /**
     * 修改选中状态
     *
     * @param selected 是否选中
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        if (NavTabConfig.getColor()) {
           if (tabText!=null){
               int fontColor = NavTabConfig.getBottomTabTitleColor(context, R.color.color_selector_nav_bottom_tab, selected);
               tabText.setTextColor(fontColor);
           }
        }
        // The shadow background appears only when the rotate config is on and the tab is selected;
        // every other case clears it.
        if (NavTabConfig.shouldRotateBottomTab() && selected) {
            iv_main_tab_found.setBackground(ResUtils.getNavShadowDrawable(context));
        } else {
            iv_main_tab_found.setBackground(null);
        }
    }

    /**
     * 选中时的缩放动画
     */
    @Override
    public void tabSelectedAnim() {
        if (animatorSet == null) {
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_main_tab_found, "scaleX", 1f, .85f, 1.05f, 0.95f, 1f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(iv_main_tab_found, "scaleY", 1f, .85f, 1.05f, 0.95f, 1f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(anim2, anim3);
        }
        animatorSet.setTarget(iv_main_tab_found);
        animatorSet.start();
    }

    @Override
    public void setData(NavTabInfo navTabInfo) {
        this.tabInfo = navTabInfo;
        // Reads the app's current dark-mode flag so the first icon load matches the theme.
        applyDayNightMode(DarkModeUtils.isAppDarkMode());
    }

    /**
     * Calling setSelected again with the stored state refreshes the title colour and the shadow
     * for the new theme. Image mode does not use isDarkMode; it loads the config's normal and
     * selected found-tab icons. Otherwise the info's URLs are chosen by theme; for example, dark
     * mode uses navDarkIcon and navDarkSelectIcon. Nothing loads in this branch without tab info,
     * and a failed load leaves the current drawable in place.
     */
    @Override
    public void applyDayNightMode(boolean isDarkMode) {
        // 切换黑暗模式后，重新更新字体颜色
        setSelected(selected);
        // 判断是否是icon模式
        if (NavTabConfig.getImage()) {
            adjustIconSize();
            BlurImageLoader.instance().disNavTabSkin(context, NavTabConfig.getFoundTab(context, false),
                    NavTabConfig.getFoundTab(context, true), new ImageLoadCallback<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable) {
                            iv_main_tab_found.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadFailed() {

                        }
                    });
        } else {
            if (context != null && tabInfo != null) {
                String iconUrl = isDarkMode ? tabInfo.navDarkIcon : tabInfo.navIcon;
                String iconSelectUrl = isDarkMode ? tabInfo.navDarkSelectIcon : tabInfo.navSelectIcon;
                BlurImageLoader.instance().disNavTabDrawable(context, iconUrl, iconSelectUrl, new ImageLoadCallback<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        iv_main_tab_found.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });
            }
        }
    }

    /**
     * With the bottom title hidden, the icon is set to 34×34 dp; with the title shown, its layout
     * size is left as it is.
     */
    private void adjustIconSize() {
        // 调整大小
        if (!NavTabConfig.shouldShowBottomTabTitle()) {
            ViewGroup.LayoutParams iconParams = iv_main_tab_found.getLayoutParams();
            iconParams.width = ResUtils.dp(34);
            iconParams.height = ResUtils.dp(34);
            iv_main_tab_found.setLayoutParams(iconParams);
        }
    }
}
