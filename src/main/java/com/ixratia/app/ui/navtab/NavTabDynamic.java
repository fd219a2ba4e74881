/*
 * Builds one equal-width cell of the bottom navigation bar, showing an icon and a title. The
 * constructor runs init, which inflates the layout, adds the view to the parent row and binds
 * iv_main_tab_dynamic and tabText. Every redraw goes through setSelected, which resolves the icon
 * from a skin asset, a server icon or a bundled drawable and then recolors the title. setData and
 * applyDayNightMode both replay the stored selection, so the state survives new data and mode
 * switches.
 */
package com.ixratia.app.ui.navtab;

import android.content.Context;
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

public class NavTabDynamic extends ConstraintLayout implements NavTabView {

    @BindView(R.id.iv_main_tab_dynamic)
    ImageView iv_main_tab_dynamic;

    @BindView(R.id.main_tab_dynamic_text)
    TextView tabText;

    private boolean selected;
    /**
     * Null until setData; while null, only skin or bundled icons can be shown.
     */
    private NavTabInfo tabInfo;
    private Context context;

    public NavTabDynamic(ViewGroup parent, View.OnClickListener listener) {
        super(parent.getContext());
        context = parent.getContext();
        init(parent);
        setOnClickListener(listener);
    }

    @Override
    public void init(ViewGroup parent) {
        setId(R.id.main_tab_dynamic_rl);
        // Inflate before binding; otherwise ButterKnife cannot find the icon and text ids and
        // throws.
        ResourceUtils.inflate(parent.getContext(), R.layout.layout_main_tab_dynamic, this, true);
        // Zero width with weight 1 shares the row equally; three such tabs each take a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.CENTER;
        parent.addView(this, params);
        ButterKnife.bind(this);
        selected = false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Stored before drawing so setData and applyDayNightMode can later redraw with this same
        // state.
        this.selected = selected;
        boolean isNight = DarkModeUtils.isAppDarkMode();
        // The icon pair follows the app's current night mode, read here rather than passed in.
        String iconNormal = tabInfo == null ? null : isNight ? tabInfo.navDarkIcon : tabInfo.navIcon;
        String iconSelected = tabInfo == null ? null : isNight ? tabInfo.navDarkSelectIcon : tabInfo.navSelectIcon;
        if (selected) {
            // Icons are tried in this order: skin asset, server icon, bundled drawable. For
            // example, an unselected tab by day with no skin asset and an empty navIcon shows
            // ic_tab_dynamic_normal.
            if (StringUtils.notEmpty(SkinHelper.getDynamicTab(true))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getDynamicTab(true), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_dynamic, 1);
            } else if (StringUtils.notEmpty(iconSelected)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconSelected, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_dynamic, 1);
            } else if (isNight) {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_dynamic_selected_dark, iv_main_tab_dynamic, 1);
            } else {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_dynamic_selected, iv_main_tab_dynamic, 1);
            }
        } else {
            if (StringUtils.notEmpty(SkinHelper.getDynamicTab(false))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getDynamicTab(false), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_dynamic, 1);
            } else if (StringUtils.notEmpty(iconNormal)) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), iconNormal, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_dynamic, 1);
            } else if (isNight) {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_dynamic_normal_dark, iv_main_tab_dynamic, 1);
            } else {
                ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_dynamic_normal, iv_main_tab_dynamic, 1);
            }
        }
        // The title color is taken from the skin helper on every call, with C_111111_FFFFFF as the
        // default resource, so it tracks the selection.
        tabText.setTextColor(SkinHelper.getBottomTabTitleColor(getContext(), R.color.C_111111_FFFFFF, selected));
    }

    @Override
    public void tabSelectedAnim() {
    }

    @Override
    public void setData(NavTabInfo tabInfo) {
        this.tabInfo = tabInfo;
        // Only a non-empty navName replaces the layout's text.
        if (tabText != null && !TextUtils.isEmpty(tabInfo.navName)) {
            tabText.setText(tabInfo.navName);
        }
        // Redraws so the icons from the new tabInfo take effect with the current selection.
        setSelected(selected);
    }

    @Override
    public void applyDayNightMode(boolean night) {
        // night is not read; setSelected queries DarkModeUtils itself.
        setSelected(selected);//每次黑夜模式切换完毕后需要做一次设置
    }
}
