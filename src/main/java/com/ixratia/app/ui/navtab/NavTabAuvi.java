/*
 * Builds one equal-width cell of the bottom navigation bar. It inflates its own layout, adds
 * itself to the parent row, and draws an icon and a title. How they look depends on the selection,
 * night mode, skin assets and the NavTabInfo from setData. The selection is kept in a field so
 * that setData and applyDayNightMode can redraw with the same state. Both of them redraw by
 * calling setSelected. mIconIv and mTitleTv are filled only by the ButterKnife bind at the end of
 * init, which the constructor runs first.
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

public class NavTabAuvi extends ConstraintLayout implements NavTabView {

    @BindView(R.id.tab_auvi_icon_iv)
    ImageView mIconIv;
    @BindView(R.id.tab_auvi_title_tv)
    TextView mTitleTv;

    /**
     * Stays null until setData runs; setSelected then falls back to skin or bundled icons.
     */
    private NavTabInfo tabInfo;
    /**
     * Remembered selection, false after init, replayed by every redraw.
     */
    private boolean selected;

    public NavTabAuvi(ViewGroup parent, View.OnClickListener listener) {
        super(parent.getContext());
        init(parent);
        setOnClickListener(listener);
    }

    @Override
    public void init(ViewGroup parent) {
        setId(R.id.main_tab_auvi_rl);
        // Inflation has to come before ButterKnife.bind, because binding looks up tab_auvi_icon_iv
        // and tab_auvi_title_tv among the children and fails when an id is absent.
        ResourceUtils.inflate(parent.getContext(), R.layout.layout_main_tab_auvi, this, true);
        // Width 0 with weight 1 splits the row's width evenly among tabs built the same way; four
        // such tabs each get a quarter.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.CENTER;
        parent.addView(this, params);
        ButterKnife.bind(this);
        selected = false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        boolean isNight = DarkModeUtils.isAppDarkMode();
        // The dark or light server icon pair is picked from the current app mode, not from a
        // parameter; with no tabInfo both stay null.
        String iconNormal = tabInfo == null ? null : isNight ? tabInfo.navDarkIcon : tabInfo.navIcon;
        String iconSelected = tabInfo == null ? null : isNight ? tabInfo.navDarkSelectIcon : tabInfo.navSelectIcon;
        if (selected) {
            // Icons are tried in this order: skin asset, then server icon, then bundled drawable.
            // For example, a selected tab at night with no skin asset and an empty
            // navDarkSelectIcon ends on ic_tab_auvi_selected_dark.
            if (StringUtils.notEmpty(SkinHelper.getAuviTab(true))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getAuviTab(true), String.valueOf(AppSettings.getSkinResourcesId()), mIconIv, 1);
            } else if (StringUtils.notEmpty(iconSelected)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconSelected, String.valueOf(AppSettings.getSkinResourcesId()), mIconIv, 1);
            } else if (isNight) {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_auvi_selected_dark, mIconIv, 1);
            } else {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_auvi_selected, mIconIv, 1);
            }
        } else {
            if (StringUtils.notEmpty(SkinHelper.getAuviTab(false))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getAuviTab(false), String.valueOf(AppSettings.getSkinResourcesId()), mIconIv, 1);
            } else if (StringUtils.notEmpty(iconNormal)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconNormal, String.valueOf(AppSettings.getSkinResourcesId()), mIconIv, 1);
            } else if (isNight) {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_auvi_normal_dark, mIconIv, 1);
            } else {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_auvi_normal, mIconIv, 1);
            }
        }
        // The title color is recomputed on each call from the skin helper, with C_111111_FFFFFF
        // given as the default resource.
        mTitleTv.setTextColor(SkinHelper.getBottomTabTitleColor(getContext(), R.color.C_111111_FFFFFF, selected));
    }

    @Override
    public void tabSelectedAnim() {

    }

    @Override
    public void setData(NavTabInfo tabInfo) {
        this.tabInfo = tabInfo;
        // The title is replaced only for a non-empty navName, so an empty name keeps the text from
        // the layout.
        if (mTitleTv != null && !TextUtils.isEmpty(tabInfo.navName)) {
            mTitleTv.setText(tabInfo.navName);
        }
        // Redraws with the stored selection so the new tabInfo icons replace the ones shown
        // before.
        setSelected(selected);
    }

    @Override
    public void applyDayNightMode(boolean night) {
        setSelected(selected);//每次黑夜模式切换完毕后需要做一次设置
    }
}
