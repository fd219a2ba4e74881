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
import com.ixratia.app.app.UserManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class NavTabMe extends ConstraintLayout implements NavTabView {

    @BindView(R.id.iv_main_tab_me) ImageView iv_main_tab_me;
    @BindView(R.id.main_tab_me_text) TextView tabText;
    @BindView(R.id.tab_message_red) TextView tab_message_red;

    private boolean selected;
    private NavTabInfo info;


    public NavTabMe(ViewGroup parent, OnClickListener clickListener) {
        super(parent.getContext());
        this.init(parent);
        setOnClickListener(clickListener);
        setOnLongClickListener(v -> {//Tab的长按回调
            return false;
        });
    }

    @Override
    public void init(ViewGroup parent) {
        setId(R.id.main_tab_me_rl);
        ResourceUtils.inflate(parent.getContext(), R.layout.layout_main_tab_me, this, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = Gravity.CENTER;
        parent.addView(this, params);
        ButterKnife.bind(this);
        selected = false;
        String text = ResourceUtils.getString(UserManager.getInstance().isLogin() ? R.string.main_tab_mine
                : R.string.main_tab_mine_no_login);
        updateTabText(text);
    }

    public void updateTabText(String text) {
        if (tabText != null) {
            tabText.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        boolean isDarkMode = DarkModeUtils.isAppDarkMode();
        String icon = info == null ? null:  isDarkMode ? info.navDarkIcon:info.navIcon;
        String selectedIcon = info == null ? null: isDarkMode? info.navDarkSelectIcon:info.navSelectIcon;
        if (selected) {
            if (StringUtils.notEmpty(SkinHelper.getMeTab(true))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getMeTab(true), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_me,1);
            } else if(StringUtils.notEmpty(selectedIcon)){
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), selectedIcon, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_me,1);
            }else {
                if (isDarkMode) {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_mine_selected_dark, iv_main_tab_me,1);
                }else {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_mine_selected, iv_main_tab_me,1);
                }
            }
        } else {
            if (StringUtils.notEmpty(SkinHelper.getMeTab(false))) {
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), SkinHelper.getMeTab(false), String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_me,1);
            } else if(StringUtils.notEmpty(icon)){
                ImageLoader.instance().disImageOrGifWithResourceId(getContext(), icon, String.valueOf(AppSettings.getSkinResourcesId()), iv_main_tab_me,1);
            }else {
                if (isDarkMode) {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_mine_normal_dark, iv_main_tab_me,1);
                }else {
                    ImageLoader.instance().disImageOrGifWithVersionName(getContext(), R.drawable.ic_tab_mine_normal, iv_main_tab_me,1);
                }
            }
        }

        tabText.setTextColor(SkinHelper.getBottomTabTitleColor(getContext(), R.color.C_111111_FFFFFF, selected));
    }


    @Override
    public void updateRedPoint() {
        int feedbackUnreadResult = SharedPrefs.get().get("feedback_unread_num", 0);
        int feedbackUnread = feedbackUnreadResult > 0 ? 1 : 0;
        int msgCenterUnread = UserManager.getInstance().isLogin() && SharedPrefs.get()
                .get("msg_center_has_unread", false) ? 1 : 0;
        boolean seekReportUnread = SharedPrefs.get().get("seek_report_has_red", false);
        boolean showRedPoint = feedbackUnread != 0 || seekReportUnread || msgCenterUnread != 0;
        tab_message_red.setVisibility(showRedPoint ? VISIBLE : GONE);
    }

    @Override
    public void setData(NavTabInfo data) {
        this.info = data;
        if (tabText != null && !TextUtils.isEmpty(data.navName)) {
            tabText.setText(UserManager.getInstance().isLogin() ? data.navName : ResourceUtils.getString(R.string.main_tab_mine_no_login));
        }
        setSelected(selected);
    }

    @Override
    public void applyDayNightMode(boolean appDarkMode) {
        setSelected(selected);
    }

    @Override
    public void tabSelectedAnim() {
    }
}
