/*
 * Gives profile screens a share action for a company, an organization or a personal card, built on
 * the ShareSDK one-key share panel. shareProfile checks its input, builds a title and a
 * type-specific link from the id, picks the body text and image, adds a copy-link button and opens
 * the panel. The link and a title-plus-link string are left in instance fields, so the copy button
 * reads the link when tapped, not when the panel opened. The init and click hooks are left empty
 * here.
 */
package com.ixratia.app.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixratia.app.R;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.widget.GoBackActivity;

public class BaseProfileActivity extends GoBackActivity {

    /**
     * Share kinds accepted by shareProfile; its range check of 0 to 2 matches exactly these three
     * values.
     */
    protected static final int TYPE_COMPANY = 0;
    protected static final int TYPE_ORGANIZATION = 1;
    protected static final int TYPE_CARD = 2;

    public LinearLayout contentLayout;
    /**
     * Set on every successful shareProfile call and read later by the copy-link listener, so a
     * second share before the tap changes what gets copied.
     */
    String shareUrl = null;
    String shareContent;

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 公司、机构、名片分享
     *
     * @param name      公司名称 | 机构名称 | 用户姓名
     */
    protected boolean shareProfile(String name, String id, int type, String logo, String shareText) {
        // Returns false without opening anything when name or id is empty or type is outside 0..2,
        // so the switch below always assigns title and shareUrl.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || type < 0 || type > 2) {
            return false;
        }

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();

        String title = null;
        switch (type) {
            case TYPE_COMPANY:
                title = name + "的公司主页 | 36氪";
                shareUrl = String.format(ApiUrls.COMPANY_SHARE_URL, id);
                break;
            case TYPE_ORGANIZATION:
                title = name + "的机构主页 | 36氪";
                shareUrl = String.format(ApiUrls.ORGANIZATION_SHARE_URL, id);
                break;
            case TYPE_CARD:
                title = name + "的创投名片 | 36氪";
                shareUrl = String.format(ApiUrls.CARD_SHARE_URL, id);
                break;
        }

        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);//跳转路径
        String defaultText = shareUrl + " (分享自@36氪 Android客户端)";
        // With share text "Great team" the body becomes "Great team", a line break and the link;
        // with empty or null text it is the link followed by the attribution suffix.
        if (!TextUtils.isEmpty(shareText)) {
            oks.setText(shareText + "\n" + shareUrl);
        } else {
            oks.setText(defaultText);
        }
        shareContent = title + "\n" + shareUrl;
        oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this));

        // 图片
        if (TextUtils.isEmpty(logo)) {
            switch (type) {
                case TYPE_COMPANY:
                case TYPE_ORGANIZATION:
                    oks.setImagePath("/sdcard/kr36/com.ixratia.app/icon_company.png");//确保SDcard下面存在此张图片
                    break;
                case TYPE_CARD:
                    oks.setImagePath("/sdcard/kr36/com.ixratia.app/icon_avatar.png");//确保SDcard下面存在此张图片
                    break;
            }
        }
        else {
            if (logo.startsWith("http:")) {
                logo = logo.replaceFirst("http:", "https:");
            }
            oks.setImageUrl(logo);
        }
        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setVenueName("36氪");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setLatitude(39.9896f);
        oks.setLongitude(116.31307f);
        // 是否直接分享（true则直接分享到选定平台）
        oks.setSilent(true);
        oks.setEditPageBackground(findViewById(android.R.id.content));

        // 复制链接的自定义按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.news_icon_share_link);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                // Copies the value shareUrl holds at click time, then confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareUrl);
                ToastUtils.showMessage(BaseProfileActivity.this, "复制成功");
            }
        };
        oks.setCustomerLogo(enableLogo, enableLogo, label, listener);

        // 启动分享GUI
        oks.show(this);
        return true;
    }
}
