/*
 * Shows a reference article in the WebView inherited from WebDetailActivity, identified by the id
 * passed under "key_id" in the launching Intent. initData2 reads that id and creates and attaches
 * the presenter, and buildUrl or getUrl append the id to the page address. The JavaScript handlers
 * registered in onConfigureBridge store page-supplied state (section offset, domain, whether a BP
 * file is cached) and open dialogs. onClick later uses that state to scroll, open or download the
 * BP, send it by email and track each action. The presenter is released in onDestroy.
 */
package com.ixratia.app.module.detail.referenceDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.core.storage.prefs.AppConfigHelper;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.service.WebAppService;
import com.ixratia.app.ui.dialog.BPDialogFragment;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.LinearIndicator;
import com.ixratia.app.module.tabReference.referenceDetail.AuthorDetailDialog;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.IntentUtils;
import com.ixratia.app.utils.ClipboardUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.OnScrollChangedCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * @des 内参详情
 */
public class ReferenceWebActivity extends WebDetailActivity implements ReferenceView {

  /**
   * Moved off screen and back by changing its translationY in hideAnchor and showAnchor.
   */
  @BindView(R.id.container_anchor) View container_anchor;

  @BindView(R.id.container_indicator) LinearIndicator container_indicator;

  /**
   * Created by the "openVCBP" handler and reused while it is still added; null until then, so
   * showDownLoadProgress does nothing before the page asks for it.
   */
  private BPDialogFragment bpDialog;

  private ReferencePresenter presenter;
  /**
   * Raw string from the "domainArr" bridge message, passed to the tracking calls; null until that
   * message arrives.
   */
  private String domain;

  /**
   * Scroll target for the project-analysis tab, set by the "referenceSectionOffsetTop" handler;
   * stays 0 until then, so that tab scrolls to the top.
   */
  private int sectionOffsetTop;
  /**
   * Half the scaled touch slop, using integer division (a slop of 15 gives 7), subtracted from the
   * section offset so the scroll stops a few pixels short.
   */
  private int touchSlop;
  /**
   * Set only when the BP dialog is opened, from whether "<contentId>.pdf" exists in the PDF cache;
   * decides between the open and download paths on click.
   */
  private boolean hasBp;
  /**
   * Each flag is true while its animation runs, so a repeated call during that time returns early.
   */
  private boolean anchorHiding;
  private boolean anchorShowing;

  /**
   * Carries only the id, without the "start_main" and "key_detail_page" extras that start adds.
   */
  public static Intent instance(Context context, String id) {
    return new Intent(context, ReferenceWebActivity.class).putExtra("key_id", id);
  }

  public static void start(Context context, String id) {
    start(context, id, false);
  }

  public static void start(Context context, String id, boolean startMain) {
    Intent intent = new Intent(context, ReferenceWebActivity.class).putExtra("key_id", id);
    intent.putExtra("start_main", startMain);
    intent.putExtra("key_detail_page", "reference");
    context.startActivity(intent);
  }

  @Override
  public int provideLayoutId() {
    return R.layout.activity_detail_reference;
  }

  protected void onPageStateChanged(String title, boolean isLoading) {
  }

  @Override
  protected void initData2(Bundle savedInstanceState) {
    super.initData2(savedInstanceState);
    // Must be read before the presenter is built, because the presenter takes it; if the extra is
    // missing, the URL concatenation yields the text "id=null".
    contentId = getIntent().getStringExtra("key_id");
    presenter = new ReferencePresenter(contentId);
    presenter.attachView(this);

    container_indicator.setOnClickListener(this);

    webView.setLongClickable(true);
    touchSlop = ViewConfiguration.get(this).getScaledTouchSlop() / 2;
    webView.addOnScrollChangedCallback(new OnScrollChangedCallback() {
      @Override
      public void onScroll(int l, int t, int oldl, int oldt) {
      }
    });
  }

  @Override
  protected String buildUrl(@WebAppService.WebAppType String type, String data) {
    // Only an empty data value starts WebAppService before the fallback base URL is used.
    if (TextUtils.isEmpty(data)) {
      WebAppService.start();
    }
    // With empty data the base is ARTICLE_URL, otherwise data itself; the query is appended as-is.
    // Example: "…/article" becomes "…/article?type=neican&id=" + contentId.
    return (TextUtils.isEmpty(data) ? ApiUrls.ARTICLE_URL : data) + "?type=neican&id=" + contentId;
  }

  protected String getUrl() {
    // Local asset page that takes the same query as buildUrl.
    return "file:///android_asset/h5/article.html?type=neican&id=" + contentId;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    return onOptionsItemSelected;
  }

  @Override
  public void showLikeOrNot(boolean isLike, boolean like, boolean canShowLike) {
    super.showLikeOrNot(isLike, like, canShowLike);
    // Forces the options menu to be rebuilt so it matches the new like state.
    supportInvalidateOptionsMenu();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The superclass handles its shared ids first, and the tracking call after the switch records
    // every click, whatever the id.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.reference_article:
        SensorTracker.trackClick("click_neicanaritcle_article");
        // Offset 0 is the top of the page, where the article starts.
        webView.krSmoothScrollTo(0);
        break;
      case R.id.reference_contact_way:
        SensorTracker.trackClick("click_neicanaritcle_contact");
        // 当前view的高度（Dp） - 当前webview的高度（px）
        webView.krSmoothScrollTo(ResourceUtils.dp(webView.getContentHeight()) - webView.getMeasuredHeight());
        break;
      case R.id.reference_project_analysis:
        SensorTracker.trackClick("click_neicanaritcle_analysis");
        Logger.d(sectionOffsetTop);
        // Is 0 if the page never sent the section offset.
        webView.krSmoothScrollTo(sectionOffsetTop);
        break;
      case R.id.tv_bp_download:
        // hasBp reflects the cache check from the last time the BP dialog opened; before that it
        // is false, so a download is tracked.
        if (hasBp) {
          SensorTracker.clickReferenceOpenBP(domain, contentId);
        } else {
          SensorTracker.clickReferenceDownloadBP(domain, contentId);
        }
        presenter.openOrDownloadBp(this, hasBp, "", "");
        break;
      case R.id.tv_send_email:
        SensorTracker.clickReferenceSendEmail(domain, contentId);
        presenter.sendBpEmail("");
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onConfigureBridge(WebBridgeMessenger jsBridge) {
    jsBridge.addHandler("referenceSectionOffsetTop", new BridgeHandler() {
      @Override
      public void handler(@Nullable String data, CallBackFunction callBackFunction) {
        try {
          // Malformed JSON goes to the catch block and is logged, leaving the previous offset
          // unchanged.
          JSONObject jsonObject = new JSONObject(data);
          // A missing "position" gives 0; the value then goes through ResourceUtils.dp, and
          // touchSlop is subtracted.
          sectionOffsetTop = jsonObject.optInt("position");
          sectionOffsetTop = ResourceUtils.dp(sectionOffsetTop) - touchSlop;
        } catch (Exception e) {
          Logger.e(e.toString());
        }
      }
    }).addHandler("domainArr", new BridgeHandler() {
      @Override
      public void handler(@Nullable String data, CallBackFunction callBackFunction) {
        domain = data;
        UserManager userManager = UserManager.getInstance();
        SensorTracker.pageReferenceArticle(contentId);
      }
    }).addHandler("openVCBP", new BridgeHandler() {
      @Override
      public void handler(@Nullable String data, CallBackFunction callBackFunction) {
        // Building a new dialog only when none exists or the old one is detached stops repeated
        // messages from stacking copies.
        if (null == bpDialog || !bpDialog.isAdded()) {
          hasBp = FileCacheUtils.isFileExists(FileCacheUtils.PDF_DIR, contentId + ".pdf");
          bpDialog = BPDialogFragment.instance(hasBp ? ResourceUtils.getString(R.string.open_bp)
              : ResourceUtils.getString(R.string.look_up_bp), hasBp);

          // Allowing state loss keeps a message that arrives after the state is saved from
          // throwing; such an add can be dropped on restore.
          getSupportFragmentManager().beginTransaction()
              .add(bpDialog, BPDialogFragment.class.getName())
              .commitAllowingStateLoss();
          SensorTracker.clickReferenceBP(domain, contentId);
        }
      }
    }).addHandler("authorAlert", new BridgeHandler() {
      @Override
      public void handler(@Nullable String data, CallBackFunction callBackFunction) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          // optString returns "" for missing keys, so absent fields show as empty text rather than
          // failing.
          String name = jsonObject.optString("name");
          String title = jsonObject.optString("tovc_title");
          String briefIntro = jsonObject.optString("tovc_brief_intro");
          String avatarUrl = jsonObject.optString("avatar_url");
          String intro = jsonObject.optString("tovc_intro");

          // Each message adds a new dialog; unlike "openVCBP", there is no check for one already
          // shown.
          getSupportFragmentManager().beginTransaction()
              .add(AuthorDetailDialog.instance(name, title, briefIntro, avatarUrl, intro), AuthorDetailDialog.class.getName())
              .commitAllowingStateLoss();
        } catch (Exception e) {
          Logger.e(e.toString());
        }

      }
    }).addHandler("callPhone", new BridgeHandler() {
      @Override
      public void handler(@Nullable String data, CallBackFunction callBackFunction) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          String id = jsonObject.optString("id");
          String phone = jsonObject.optString("phone");
          String projectName = jsonObject.optString("projectName");
          //点击手机号码
          showDetailPhone(phone);
          // 埋点
          UserManager userManager = UserManager.getInstance();
          // Tracks with the id from the message, not contentId.
          SensorTracker.clickReferencePhoneOrWechat(domain, id);
        } catch (Exception e) {
          Logger.e(e.toString());
        }
      }
    }).addHandler("copyWechat", new BridgeHandler() {
      @Override
      public void handler(@Nullable String data, CallBackFunction callBackFunction) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          String id = jsonObject.optString("id");
          String wechat = jsonObject.optString("wechat");
          String projectName = jsonObject.optString("projectName");
          //点击微信号
          showDetailWeixin(wechat);
          // 埋点
          UserManager userManager = UserManager.getInstance();
          // Same tracking as for phone clicks, using the id from the message.
          SensorTracker.clickReferencePhoneOrWechat(domain, id);
        } catch (Exception e) {
          Logger.e(e.toString());
        }
      }
    });
  }

  @Override
  protected void reloadFallback() {
    super.reloadFallback();
  }

  public void showDetailPhone(String mobile) {
    // An empty or null number shows a toast instead of a dialog.
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.showMessage("暂无联系人电话，我们会尽快上传");
      return;
    }
    KrDialog dialog = new KrDialog.Builder().content(mobile).positiveText("呼叫").build();
    dialog.setListener((dialog1, which) -> {
      // Dials only on the positive button, but the dialog is tracked for every button.
      if (which == DialogInterface.BUTTON_POSITIVE) {
        IntentUtils.toActionDial(this, mobile);
      }
      SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
    }).showDialog(getSupportFragmentManager());
  }

  public void showDetailWeixin(String wx) {
    if (TextUtils.isEmpty(wx)) {
      ToastUtils.showMessage("暂无联系人微信，我们会尽快上传");
      return;
    }
    KrDialog dialog = new KrDialog.Builder().cancelable(false)
        .content(getString(R.string.copy_weixin, wx))
        .singleShow()
        .singleText(getString(R.string.dialog_action_know)).build();
    dialog.setListener((dialog1, which) -> {
      // The dialog cannot be cancelled and has a single button, so any callback copies the WeChat
      // id.
      ClipboardUtils.copyToClipBoard(this, wx);
      SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
    }).showDialog(getSupportFragmentManager());
  }

  private void hideAnchor() {
    if (anchorHiding) {
      return;
    }
    // Moves the anchor down by its own height plus ResourceUtils.dp(65), so it leaves the screen
    // fully.
    ViewCompat.animate(container_anchor)
        .translationY(container_anchor.getHeight() + ResourceUtils.dp(65))
        .setListener(new ViewPropertyAnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(View view) {
            anchorHiding = true;
          }

          @Override
          public void onAnimationEnd(View view) {
            anchorHiding = false;
          }
        }).start();
  }

  private void showAnchor() {
    if (anchorShowing) {
      return;
    }
    // A translationY of 0 puts the anchor back at its laid-out position.
    ViewCompat.animate(container_anchor)
        .translationY(0)
        .setListener(new ViewPropertyAnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(View view) {
            anchorShowing = true;
          }

          @Override
          public void onAnimationEnd(View view) {
            anchorShowing = false;
          }
        }).setListener(null)
        .start();
  }

  @Override
  public void showDownLoadProgress(String text) {
    if (null != bpDialog) {
      bpDialog.setBpText(text);
    }
  }

  @Override
  protected void onDestroy() {
    // Null if initData2 never ran, so the check avoids a crash during an early destroy.
    if (null != presenter) {
      presenter.release();
    }
    super.onDestroy();
  }

  @Override
  public void finish() {
    // Runs the push-dialog check before the activity finishes.
    AppConfigHelper.checkReferencePushDialog();
    super.finish();
  }
}
