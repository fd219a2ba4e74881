/*
 * Builds one equal-width cell of the bottom navigation bar, with an icon and a title. init
 * inflates its layout, adds it to the parent row and binds iv_main_tab_flash and tabText; the
 * constructor then sets the click listener. setSelected picks the icon from a skin asset, a server
 * icon in NavTabInfo or a bundled drawable, and recolors the title. setData reaches setSelected
 * through applyDayNightMode, so every redraw replays the stored selection under the current night
 * mode.
 */
package com.ixratia.app.ui.navtab;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class NavTabFlash extends ConstraintLayout implements NavTabView {

    @BindView(R.id.iv_main_tab_flash)
    ImageView iv_main_tab_flash;

    @BindView(R.id.main_tab_flash_text)
    TextView tabText;

    private boolean selected;
    /**
     * Null until setData, in which case only skin or bundled icons apply.
     */
    private NavTabInfo tabInfo;

    public NavTabFlash(ViewGroup parent, View.OnClickListener listener) {
        super(parent.getContext());
        init(parent);
        setOnClickListener(listener);
    }

    @Override
    public void init(ViewGroup parent) {
        setId(R.id.main_tab_flash_rl);
        // Inflation must precede ButterKnife.bind, which fails if the bound ids are not among the
        // children.
        ResourceUtils.inflate(parent.getContext(), R.layout.layout_main_tab_flash, this, true);
        // Width 0 and weight 1 give this tab an equal share of the row's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.CENTER;
        parent.addView(this, params);
        ButterKnife.bind(this);
        selected = false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Kept so later redraws reuse this state.
        this.selected = selected;
        boolean isNight = DarkModeUtils.isAppDarkMode();
        // The server icons are picked by the app's current night mode; a null tabInfo leaves both
        // null.
        String iconNormal = tabInfo == null ? null : isNight ? tabInfo.navDarkIcon : tabInfo.navIcon;
        String iconSelected = tabInfo == null ? null : isNight ? tabInfo.navDarkSelectIcon : tabInfo.navSelectIcon;
        if (selected) {
            // Icons are tried in this order: skin asset, server icon, bundled drawable. For
            // example, a selected tab by day with no skin asset and an empty navSelectIcon shows
            // ic_tab_flash_selected.
            if (StringUtils.notEmpty(SkinHelper.getFlashTab(true))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getFlashTab(true), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_flash, 1);
            } else if (StringUtils.notEmpty(iconSelected)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconSelected, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_flash, 1);
            } else if (isNight) {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_flash_selected_dark, iv_main_tab_flash, 1);
            } else {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_flash_selected, iv_main_tab_flash, 1);
            }
        } else {
            if (StringUtils.notEmpty(SkinHelper.getFlashTab(false))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getFlashTab(false), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_flash, 1);
            } else if (StringUtils.notEmpty(iconNormal)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconNormal, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_flash, 1);
            } else if (isNight) {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_flash_normal_dark, iv_main_tab_flash, 1);
            } else {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_flash_normal, iv_main_tab_flash, 1);
            }
        }
        // The title color comes from the skin helper with C_111111_FFFFFF as the default resource,
        // evaluated for the current selection.
        tabText.setTextColor(SkinHelper.getBottomTabTitleColor(getContext(), R.color.C_111111_FFFFFF, selected));
    }


    @Override
    public void tabSelectedAnim() {
    }

    @Override
    public void setData(NavTabInfo tabInfo) {
        this.tabInfo = tabInfo;
        // An empty navName leaves the layout's title text in place.
        if (tabText != null && !TextUtils.isEmpty(tabInfo.navName)) {
            tabText.setText(tabInfo.navName);
        }
        // The argument is passed along but not used; the redraw reads the mode inside setSelected.
        applyDayNightMode(DarkModeUtils.isAppDarkMode());
    }

    @Override
    public void applyDayNightMode(boolean night) {
        // Replays the stored selection so the icon and title color match the new mode.
        setSelected(selected);//每次黑夜模式切换完毕后需要做一次设置
    }
}
