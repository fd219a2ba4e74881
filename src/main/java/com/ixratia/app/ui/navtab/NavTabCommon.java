/*
 * An icon-only cell of the bottom navigation bar whose image comes only from the server icons in
 * NavTabInfo. init inflates the layout, joins the parent row with an equal weight and binds
 * mTabIconIv. setData stores the info and redraws through applyDayNightMode, which calls
 * setSelected with the remembered selection; setSelected reads the app-wide night mode itself.
 */
package com.ixratia.app.ui.navtab;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class NavTabCommon extends ConstraintLayout implements NavTabView {

    @BindView(R.id.iv_main_tab_icon)
    ImageView mTabIconIv;

    private NavTabInfo tabInfo;

    /**
     * False after init and reused by every redraw, so a night-mode switch keeps the current tab
     * highlighted.
     */
    private boolean selected;

    public NavTabCommon(ViewGroup parent, View.OnClickListener listener) {
        super(parent.getContext());
        init(parent);
        setOnClickListener(listener);
    }

    @Override
    public void init(ViewGroup parent) {
        setId(R.id.main_tab_icon_rl);
        ResourceUtils.inflate(parent.getContext(), R.layout.layout_main_tab_icon, this, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.CENTER;
        parent.addView(this, params);
        // Binding comes after inflation so iv_main_tab_icon exists among the children.
        ButterKnife.bind(this);
        selected = false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        boolean isNight = DarkModeUtils.isAppDarkMode();
        // Night mode selects the dark pair of server icons; a null tabInfo leaves both null.
        String iconNormal = tabInfo == null ? null : isNight ? tabInfo.navDarkIcon : tabInfo.navIcon;
        String iconSelected = tabInfo == null ? null : isNight ? tabInfo.navDarkSelectIcon : tabInfo.navSelectIcon;
        if (selected) {
            // With no matching icon nothing is loaded, so the view keeps its previous or
            // layout-defined image; there is no skin or bundled fallback here.
            if (StringUtils.notEmpty(iconSelected)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconSelected, String.valueOf(AppSettings.getSkinResourcesId()), mTabIconIv, 1);
            }
        } else {
            if (StringUtils.notEmpty(iconNormal)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconNormal, String.valueOf(AppSettings.getSkinResourcesId()), mTabIconIv, 1);
            }
        }
    }

    @Override
    public void tabSelectedAnim() {

    }

    @Override
    public void setData(NavTabInfo tabInfo) {
        this.tabInfo = tabInfo;
        // The argument is not used further down; the call simply redraws with the stored
        // selection.
        applyDayNightMode(DarkModeUtils.isAppDarkMode());
    }

    @Override
    public void applyDayNightMode(boolean night) {
        setSelected(selected);//每次黑夜模式切换完毕后需要做一次设置
    }
}
