/*
 * Compound layout showing the WeChat and Weibo login icons, each with a bubble that marks which
 * method was used last. The constructor inflates the layout into itself, binds the four views,
 * sets bubble visibility from the stored last-login key and then applies light or dark styling.
 * Visibility is set only from the stored preference, and styling only from the app-wide dark-mode
 * flag. Both are read once, because each private method is called only from the constructor.
 */
package com.ixratia.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;

public class ThirdLoginView extends LinearLayout {
    @BindView(R.id.weixin_login_last)
    TextView weixinLoginLast;
    @BindView(R.id.action_wx)
    ImageView actionWx;
    @BindView(R.id.weibo_login_last)
    TextView weiboLoginLast;
    @BindView(R.id.action_wb)
    ImageView actionWb;

    public ThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The last argument attaches the inflated children to this layout, so the bind and
        // findViewById calls below can find them.
        ResourceUtils.inflate(context, R.layout.item_third_login, this, true);
        // Must run after inflation, because the bound fields are looked up among the children just
        // added.
        ButterKnife.bind(this);
        // The two views passed here are the same bubble views that the bound fields
        // weixinLoginLast and weiboLoginLast hold.
        showLastLoginTip(findViewById(R.id.weixin_login_last), findViewById(R.id.weibo_login_last));
        applyThemeStyle();
    }

    private void applyThemeStyle() {
        // Read once here, so the colours and icons below do not follow later dark-mode changes for
        // this instance.
        boolean isDarkMode = DarkModeUtils.isAppDarkMode();
        weixinLoginLast.setBackgroundResource(isDarkMode ? R.drawable.img_login_bubble_bg_dark : R.drawable.img_login_bubble_bg);
        weiboLoginLast.setBackgroundResource(isDarkMode ? R.drawable.img_login_bubble_bg_dark: R.drawable.img_login_bubble_bg);
        weixinLoginLast.setTextColor(isDarkMode ? ResourceUtils.getColor(R.color.C_40FFFFFF) : ResourceUtils.getColor(R.color.C_40262626));
        weiboLoginLast.setTextColor(isDarkMode ? ResourceUtils.getColor(R.color.C_40FFFFFF) : ResourceUtils.getColor(R.color.C_40262626));
        actionWx.setBackgroundResource(isDarkMode ? R.drawable.ic_login_wechat_52_dark : R.drawable.ic_login_wechat_52_nodark);
        actionWb.setBackgroundResource(isDarkMode ? R.drawable.ic_login_weibo_52_dark : R.drawable.ic_login_weibo_52_nodark);
    }


    /**
     * Maps the stored last-login key to a code from 0 to 4, with -1 for anything else. Codes 0 to
     * 2 are WeChat and 3 to 4 are Weibo. When nothing is stored, the default "phone_password"
     * matches no case, so the code stays -1 and both bubbles are hidden. For example,
     * "bind_phone_weibo" gives 4, which shows the Weibo bubble and hides the WeChat one.
     * INVISIBLE, unlike GONE, keeps each bubble's space, so the icons do not shift.
     */
    private void showLastLoginTip(TextView tvWxLoginLast, TextView tvWeiboLoginLast) {
        String lastLoginType = SharedPrefs.get().get("last_login_tips", "phone_password");
        int type = -1;
        switch (lastLoginType) {
            case "wechat":
                type = 0;
                break;
            case "bind_phone_wechat":
                type = 1;
                break;
            case "bind_account_wechat":
                type = 2;
                break;
            case "weibo":
                type = 3;
                break;
            case "bind_phone_weibo":
                type = 4;
        }
        if (type == 0 || type == 1 || type == 2) {
            tvWxLoginLast.setVisibility(VISIBLE);
            tvWeiboLoginLast.setVisibility(INVISIBLE);
        } else if (type == 3 || type == 4) {
            tvWeiboLoginLast.setVisibility(VISIBLE);
            tvWxLoginLast.setVisibility(INVISIBLE);
        } else {
            tvWxLoginLast.setVisibility(INVISIBLE);
            tvWeiboLoginLast.setVisibility(INVISIBLE);
        }
    }
}
