/*
 * Lets the user link or unlink QQ, WeChat and Weibo accounts. On first window focus it creates the
 * loading dialog and fetches the user's account through UserInfoCallback; the three buttons stay
 * hidden until setBindView shows them with states taken from userAccount. Tapping a linked
 * platform calls bind to unlink it; tapping an unlinked one starts a ShareSDK authorization whose
 * PlatformListener callbacks are re-posted on handler2. tLogin dispatches a valid authorized
 * platform to its login runnable, and bind sends the link or unlink POST, with BindCallback or
 * UnbindCallback taking the reply.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.app.entity.UserAccount;
import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.RadiusRectKrButton;
import com.ixratia.app.widget.typeface.KrTextView;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiUrls2;

import java.util.HashMap;

public class BindPlatformActivity extends KrBaseActivity {
  /**
   * Null until assigned; while null, the linked checks fail, so a tap on any platform takes the
   * authorization path.
   */
  UserAccount userAccount;
  private ImageView backImage;
  private RadiusRectKrButton wechatButton, qqButton, weiboButton;
  private Handler handler2;
  private PlatformListener platformListener;
  /**
   * Channel names sent to the server and stored in platformName; tLogin maps each ShareSDK
   * platform name to one of these.
   */
  public static final String WEIBO_PLATFORM = "WEIBO";
  public static final String QQ_PLATFORM = "QQ";
  public static final String WECHAT_PLATFORM = "WECHAT";
  String platformName;
  private boolean firstFocus = true;
  LoadingDialog loadingDialog;

  public static Intent newInstance(Activity mContext) {
    return new Intent(mContext, BindPlatformActivity.class);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && firstFocus) {
      firstFocus = false;
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
      }
      getUserInfo();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_bind);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    KrTextView title = (KrTextView) findViewById(R.id.center_txt);
    backImage = (ImageView) findViewById(R.id.iv_back);
    title.setText("绑定其他平台");
    title.setVisibility(View.VISIBLE);
    backImage.setVisibility(View.VISIBLE);
    wechatButton = (RadiusRectKrButton) findViewById(R.id.bind_wx);
    qqButton = (RadiusRectKrButton) findViewById(R.id.bind_qq);
    weiboButton = (RadiusRectKrButton) findViewById(R.id.bind_wb);
    wechatButton.setVisibility(View.GONE);
    qqButton.setVisibility(View.GONE);
    weiboButton.setVisibility(View.GONE);
  }

  /**
   * State 2 marks a linked platform and 3 an unlinked one; with no account the buttons become
   * visible but keep their current state.
   */
  public void setBindView() {
    wechatButton.setVisibility(View.VISIBLE);
    qqButton.setVisibility(View.VISIBLE);
    weiboButton.setVisibility(View.VISIBLE);
    if (userAccount != null) {
      if (userAccount.getQq()) {
        qqButton.setState(2);
      } else {
        qqButton.setState(3);
      }
      if (userAccount.getWechat()) {
        wechatButton.setState(2);
      } else {
        wechatButton.setState(3);
      }
      if (userAccount.getWeibo()) {
        weiboButton.setState(2);
      } else {
        weiboButton.setState(3);
      }
    }
  }

  @Override
  public void initListener() {
    backImage.setOnClickListener(this);
    wechatButton.setOnClickListener(this);
    qqButton.setOnClickListener(this);
    weiboButton.setOnClickListener(this);
  }

  @Override
  public void initData() {
    // handler2 is bound to the thread running initData, and PlatformListener posts every SDK
    // callback through it, so the follow-up work runs there and not on the SDK's callback thread.
    handler2 = new Handler();
    platformListener = new PlatformListener();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bind_wx:
        if (!ClickUtils.isFastDoubleClick(1000)) {
          if (!ClickUtils.hasInternet(BindPlatformActivity.this)) {
            showTopMsg(getResources().getString(R.string.no_http));
          } else {
            // Already linked, so the tap unlinks; openId and credential are not needed and are
            // passed empty.
            if (userAccount != null && userAccount.getWechat()) {
              bind(false, WECHAT_PLATFORM, "", "");
            } else {
              Platform wechatPlatform;
              ShareSDK.initSDK(this);
              wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
              // A previously authorized session is dropped so the user authorizes afresh instead
              // of reusing cached credentials.
              if (wechatPlatform != null && wechatPlatform.isValid()) {
                wechatPlatform.removeAccount();
              }
              // SSO is turned off before showUser starts authorization; results arrive through
              // platformListener.
              wechatPlatform.SSOSetting(false);
              wechatPlatform.setPlatformActionListener(this.platformListener);
              wechatPlatform.showUser(null);
            }
          }
        }
        break;
      case R.id.bind_qq:
        if (!ClickUtils.isFastDoubleClick(1000)) {
          if (!ClickUtils.hasInternet(BindPlatformActivity.this)) {
            showTopMsg(getResources().getString(R.string.no_http));
          } else {
            if (userAccount != null && userAccount.getQq()) {
              bind(false, QQ_PLATFORM, "", "");
            } else {
              loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
              Platform qq = ShareSDK.getPlatform(QQ.NAME);
              if (qq != null && qq.isValid()) {
                qq.removeAccount();
              }
              qq.SSOSetting(false);
              qq.setPlatformActionListener(this.platformListener);
              qq.showUser(null);
            }
          }
        }
        break;
      case R.id.bind_wb:
        if (!ClickUtils.isFastDoubleClick(1000)) {
          if (!ClickUtils.hasInternet(BindPlatformActivity.this)) {
            showTopMsg(getResources().getString(R.string.no_http));
          } else {
            if (userAccount != null && userAccount.getWeibo()) {
              bind(false, WEIBO_PLATFORM, "", "");
            } else {
              loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
              Platform weibo;
              ShareSDK.initSDK(this);
              weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
              if (weibo != null && weibo.isValid()) {
                weibo.removeAccount();
              }
              weibo.SSOSetting(false);
              weibo.setPlatformActionListener(this.platformListener);
              weibo.showUser(null);
            }
          }
        }
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }

  public class PlatformListener implements PlatformActionListener {
    @Override
    public void onCancel(Platform platform, int action) {
      // Cookies are cleared on cancel only when the SDK supplies a platform.
      if (platform != null) ShareSDK.removeCookieOnAuthorize(true);
      handler2.post(new PlatformCancelRunnable(this));
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
      // The runnable receives the platform so the completed authorization is processed on
      // handler2's thread.
      handler2.post(new PlatformCompleteRunnable(this, platform));
    }

    @Override
    public void onError(final Platform platform, int action, Throwable throwable) {
      handler2.post(new PlatformErrorRunnable(this, platform, action));
    }
  }

  /**
   * Does nothing without network; the buttons then stay hidden because the account reply never
   * arrives.
   */
  public void getUserInfo() {
    if (netStates()) {
      loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
      HttpUtils.httpGet(ApiUrls2.userInfoUrl, new UserInfoCallback(this));
    }
  }

  /**
   * isBind true links the channel using openId and credential; false unlinks the channel and
   * ignores both.
   */
  public void bind(boolean isBind, final String channel, String openId, String credential) {
    if (netStates()) {
      loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
      if (isBind) {
        HttpUtils.httpPost(ApiUrls2.bindPlatformUrl, ApiUrls2.bindUrl(channel, openId, credential), new BindCallback(BindPlatformActivity.this, channel));
      } else {
        HttpUtils.httpPost(ApiUrls2.unbindPlatformUrl, ApiUrls2.unBindUrl(channel), new UnbindCallback(BindPlatformActivity.this, channel));
      }
    }
  }

  public void tLogin(final Platform platform) {
    // Only a valid, authorized platform is handled; platformName is set before the runnable is
    // posted, so it is ready when the runnable runs.
    if (platform != null && platform.isValid()) {
      if (QQ.NAME.equals(platform.getName())) {
        platformName = QQ_PLATFORM;
        handler2.post(new QqLoginRunnable(this, platform));
      } else if (SinaWeibo.NAME.equals(platform.getName())) {
        platformName = WEIBO_PLATFORM;
        handler2.post(new WeiboLoginRunnable(this, platform));
      } else if (Wechat.NAME.equals(platform.getName())) {
        platformName = WECHAT_PLATFORM;
        handler2.post(new WechatLoginRunnable(this, platform));
      }
    }
  }
}
