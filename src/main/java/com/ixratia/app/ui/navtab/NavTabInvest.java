package com.ixratia.app.ui.navtab;

import android.text.TextUtils;
import android.view.Gravity;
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

public class NavTabInvest extends ConstraintLayout implements NavTabView {

    @BindView(R.id.iv_main_tab_invest) ImageView iv_main_tab_invest;
    @BindView(R.id.main_tab_invest_text) TextView tabText;

    private boolean selected;
    private NavTabInfo info ;

    public NavTabInvest(ViewGroup parent, OnClickListener clickListener) {
        super(parent.getContext());
        this.init(parent);
        setOnClickListener(clickListener);
    }

    @Override
    public void init(ViewGroup parent) {
        setId(R.id.main_tab_invest_rl);
        ResourceUtils.inflate(parent.getContext(), R.layout.layout_main_tab_invest, this, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = Gravity.CENTER;
        parent.addView(this, params);
        ButterKnife.bind(this);
        selected = false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        boolean isDarkMode = DarkModeUtils.isAppDarkMode();
        String icon = info == null ? null:  isDarkMode? info.navDarkIcon:info.navIcon;
        String selectedIcon = info == null ? null: isDarkMode? info.navDarkSelectIcon:info.navSelectIcon;
        if (selected) {
            if (StringUtils.notEmpty(SkinHelper.getInvestTab(true))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getInvestTab(true), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_invest,1);
            } else if(StringUtils.notEmpty(selectedIcon)){
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), selectedIcon, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_invest,1);
            }else {
                if (isDarkMode) {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_investment, iv_main_tab_invest,1);
                }else {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_investment, iv_main_tab_invest,1);
                }
            }
        } else {
            if (StringUtils.notEmpty(SkinHelper.getInvestTab(false))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(),SkinHelper.getInvestTab(false), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_invest,1);
            } else if(StringUtils.notEmpty(icon)){
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), icon, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_invest,1);
            }else {
                if (isDarkMode) {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_investment, iv_main_tab_invest,1);
                }else {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_investment, iv_main_tab_invest,1);
                }
            }
        }
        tabText.setTextColor(SkinHelper.getBottomTabTitleColor(getContext(), R.color.C_111111_FFFFFF, selected));
    }

    @Override
    public void setData(NavTabInfo data) {
        this.info = data;
        if (tabText != null && !TextUtils.isEmpty(data.navName)) {
            tabText.setText(data.navName);
        }
        applyDayNightMode(DarkModeUtils.isAppDarkMode());
    }

    @Override
    public void applyDayNightMode(boolean appDarkMode) {
        setSelected(selected);
    }

    @Override
    public void tabSelectedAnim() {
    }
}
