/*
 * Shows a paid column's introduction page in a WebView and adds native bottom buttons for reading,
 * trying, subscribing and a red-packet promotion. configureSwipeBackLayout asks the presenter for
 * the column and starts the page load. updateKKColumn receives the model, picks which bottom bar
 * to show, and stores the model as view tags that the click handlers and showPayDialog read back.
 * The page can call three bridge handlers to open an article, open another column or open the pay
 * dialog. The pay dialog reports through the PayCallback methods, which share one progress dialog,
 * and EventBus events update the tagged model's balance or refetch subscription detail after
 * login.
 */
package com.ixratia.app.module.detail.kkcolumn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabSubscribe.freelist.FreeReadListFragment;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.OnScrollChangedCallback;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class KaiKeColumnActivity extends WebDetailActivity implements KaiKeColumnView, PayCallback {
    /**
     * Bridge handler names registered in onConfigureBridge; the web page must call these exact
     * names.
     */
    private static final String        PUSH_TO_INTRODUCE_PAGE   = "pushToIntroducePage";
    private static final String        INTRODUCE_PAGE_TO_ARTICLE = "introducePageToArticle";
    private static final String        PRESENT_PAYMENT_VIEW = "presentPaymentView";
    /**
     * Scroll distance over which the toolbar background fades from transparent to opaque.
     */
    private static final int           TITLE_FADE_DISTANCE   = ResourceUtils.dp(130);
    private static final int           TOOLBAR_MARGIN        = ResourceUtils.dp(30);
    /**
     * Last model passed to updateKKColumn; it stays null until the column loads, and share does
     * nothing while it is null.
     */
    private              KKColumnModel column;
    @BindView(R.id.action_read)
    TextView           mActionReadView;
    @BindView(R.id.action_un_subscribe)
    LinearLayout       mActionUnSubscribeView;
    @BindView(R.id.action_try_read)
    TextView           mActionTryReadView;
    @BindView(R.id.tv_action_subscribe)
    TextView           tv_action_subscribe;
    @BindView(R.id.bottom_shadow)
    View               mBottomShadowView;
    @BindView(R.id.ll_toolbar_container)
    ViewGroup          toolbarContainer;
    @BindView(R.id.iv_red_packet)
    ImageView          mIvRedPacket;
    private KKColumnPresenter presenter;
    private KRProgressDialog  progressDialog;
    private MediaEventBuilder sensorInfo;
    /**
     * Keeps the toolbar transparent with a white back icon at the very top, and fades in a solid
     * bar with a dark icon once the page scrolls.
     */
    private OnScrollChangedCallback scrollCallback = new OnScrollChangedCallback() {
        @Override public void onScroll(int x, int scrollY, int oldX, int oldY) {
            if (scrollY > 0) {
                // The integer division only reaches 1 once scrollY covers the full distance. With
                // a distance of 390 px, scrollY 195 gives 0 in the test and so alpha 195/390 =
                // 0.5, while scrollY 400 gives 1.
                float alpha = scrollY / TITLE_FADE_DISTANCE >= 1 ? 1 : (float) scrollY / TITLE_FADE_DISTANCE;
                // The title is fully opaque here; the visible fade comes from the container's
                // alpha.
                setToolbarAlpha(1.0f);
                toolbarContainer.setBackgroundColor(getResources().getColor(R.color.C_FFFFFF_262626));
                toolbarContainer.setAlpha(alpha);
                if (baseBack != null) {
                    baseBack.setImageResource(R.drawable.ic_nav_back);
                }
            } else {
                // Back at the top: no background, full container alpha, and the title hidden, so
                // only the white back icon shows over the page header.
                toolbarContainer.setBackgroundColor(Color.TRANSPARENT);
                toolbarContainer.setAlpha(1f);
                if (baseBack != null) {
                    baseBack.setImageResource(R.drawable.ic_nav_back_white);
                }
                setToolbarAlpha(0);
            }
        }
    };

    public static void start(Context context, String id, MediaEventBuilder bean) {
        start(context, id, false, null, bean);
    }

    public static void start(Context context, String id, String mediaSource) {
        start(context, id, false, mediaSource, null);
    }

    /**
     * The extras are read later in this class: media_source and SENSOR_INFO in updateKKColumn.
     * key_detail_page uses the same "class" key that configureSwipeBackLayout passes to
     * WebAppJobService and buildUrl.
     */
    public static void start(Context context, String id, boolean startApp, String mediaSource, MediaEventBuilder bean) {
        Intent intent = new Intent(context, KaiKeColumnActivity.class);
        intent.putExtra("key_detail_page", "class");
        intent.putExtra("key_id", id);
        intent.putExtra("media_source", mediaSource);
        intent.putExtra("start_main", startApp);
        intent.putExtra("SENSOR_INFO", bean);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start without SENSOR_INFO, so updateKKColumn builds the media
     * builder itself; the caller launches it.
     */
    public static Intent instance(Context context, String id, String mediaSource) {
        Intent intent = new Intent(context, KaiKeColumnActivity.class);
        intent.putExtra("key_detail_page", "class");
        intent.putExtra("key_id", id);
        intent.putExtra("media_source", mediaSource);
        intent.putExtra("start_main", false);
        return intent;
    }

    @Override public int provideLayoutId() {
        return R.layout.activity_detail_kaike_column;
    }

    @Override protected void initData2(Bundle savedInstanceState) {
        // The presenter is attached before the base setup so that configureSwipeBackLayout, which
        // calls it, finds it ready if the base runs it during setup.
        StatusBarUtils.setStatusBarMode(this, false);
        StatusBarUtils.enableAdjustment(toolbarContainer, this, true);
        presenter = new KKColumnPresenter();
        presenter.attachView(this);
        super.initData2(savedInstanceState);
        if (baseBack != null) {
            baseBack.setImageResource(R.drawable.ic_nav_back_white);
        }
        // Drives the toolbar fade; it is removed again in onDestroy.
        webView.addOnScrollChangedCallback(scrollCallback);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorTracker.trackClick("click_kaike_nopaydetail_returen");
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Sets a page-side global for the navigation bar height. The load goes through both
        // JSHookAop and the WebView, the same pair used for the page URL below.
        String url = String.format("javascript:window.navigationBarHeight=%s", Integer.valueOf(69));
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        SensorTracker.pageKaikeNopaydetail();
    }

    /**
     * 标题栏透明渐变效果
     *
     * @param alpha 标题字透明度
     */
    protected void setToolbarAlpha(float alpha) {
        if (toolbarTitle != null) {
            toolbarTitle.setAlpha(alpha);
        }
    }

    @Override protected void onDestroy() {
        // The callback is removed after the base teardown; the null check covers a WebView that
        // was never created.
        super.onDestroy();
        if (webView != null) {
            webView.removeScrollChangedCallback(scrollCallback);
        }
    }

    /**
     * In spite of its name, this method requests the column data and loads the introduction page;
     * it does not configure any layout.
     */
    @Override protected void configureSwipeBackLayout() {
        presenter.getKKColumn(contentId);
        String latestUri = WebAppJobService.getLatestUri("class");
        // With no cached URI the job service is started, but this load still builds its URL from
        // the empty value.
        if (TextUtils.isEmpty(latestUri)) {
            WebAppJobService.start();
        }
        String appUrl = buildUrl("class", latestUri);
        // Appends the dark-mode parameter that DarkModeUtils derives from the built URL.
        String url = appUrl + DarkModeUtils.getDarkModeParam(appUrl);
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        Logger.d("latestUrl: " + appUrl);
    }

    @Override public void updateKKColumn(KKColumnModel kkColumnModel) {
        // Ignores results that arrive after the activity is gone.
        if (!isAlive()) return;
        // A null model sets the load frame to state 1 and switches to the dark back icon; the
        // bottom bar is left unchanged.
        if (kkColumnModel == null) {
            loadFrameLayout.bindWebView(1);
            if (baseBack != null) {
                baseBack.setImageResource(R.drawable.ic_nav_back);
            }
            return;
        }

        if (toolbar_title != null) {
            toolbar_title.setText(kkColumnModel.getTitle());
        }
        this.column = kkColumnModel;

        // The normal bar is shown unless the column is unshelved and the user has no rights. For
        // example, state "unshelved" with hasRights false leads to the disabled button in the else
        // branch.
        if (kkColumnModel.hasRights() || !"unshelved".equals(kkColumnModel.state)) {
            mActionReadView.setTag(kkColumnModel);
            mIvRedPacket.setVisibility(kkColumnModel.distributable ? View.VISIBLE : View.GONE);
            mBottomShadowView.setVisibility(View.VISIBLE);
            // Free or owned columns get the single read button. Others get the try-read and
            // subscribe bar, whose tags the click handlers and showPayDialog need.
            if (kkColumnModel.free || kkColumnModel.hasRights()) {
                mActionUnSubscribeView.setVisibility(View.GONE);
                mActionReadView.setVisibility(View.VISIBLE);
            } else {
                mActionUnSubscribeView.setVisibility(View.VISIBLE);
                mActionReadView.setVisibility(View.GONE);
                mActionTryReadView.setTag(kkColumnModel);
                tv_action_subscribe.setTag(kkColumnModel);

                // The label is chosen in this order: paymentButtonCopy, then price name and price
                // through the format string, then the display price alone.
                if (TextUtils.isEmpty(kkColumnModel.paymentButtonCopy)) {
                    if (!TextUtils.isEmpty(kkColumnModel.getPriceName())) {
                        tv_action_subscribe.setText(getString(R.string.article_action_subscribe, kkColumnModel.getPriceName(), kkColumnModel.getDisplayPrice()));
                    } else {
                        tv_action_subscribe.setText(kkColumnModel.getDisplayPrice());
                    }
                } else {
                    tv_action_subscribe.setText(kkColumnModel.paymentButtonCopy);
                }
            }
            // The analytics price is the subscribe button's current text, falling back to the
            // display price when that text is empty.
            String subScribePrice = tv_action_subscribe.getText().toString();
            if (TextUtils.isEmpty(subScribePrice)) {
                subScribePrice = kkColumnModel.getDisplayPrice();
            }
            SensorTracker.tracKaiKeColumnVisit(String.valueOf(kkColumnModel.getId()), kkColumnModel.name, subScribePrice, kkColumnModel.hasRights(), getIntent().getStringExtra("media_source"));
            // Uses the builder passed in the intent; if there is none, it builds one from
            // media_source and the column name.
            sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
            if (sensorInfo == null) {
                sensorInfo = MediaEventBuilder.ofBean();
                sensorInfo.setMedia_source(getIntent().getStringExtra("media_source"));
                sensorInfo.setMedia_event_value(kkColumnModel.name);
            }
            // Re-applies source and event value, and adds the content id and type to either kind
            // of builder before it is tracked.
            sensorInfo.setMedia_source(sensorInfo.mediaSource).setMedia_content_id(contentId).setMedia_content_type("kaikecolumn").setMedia_event_value(sensorInfo.mediaEventValue);
            SensorTracker.trackMediaRead(sensorInfo);
        } else {
            // Unshelved with no rights: a greyed, disabled read button with no tag, so clicks do
            // nothing.
            mActionReadView.setVisibility(View.VISIBLE);
            mBottomShadowView.setVisibility(View.VISIBLE);
            mActionReadView.setBackgroundColor(ResourceUtils.getColor(R.color.C_999CA0));
            mActionReadView.setEnabled(false);
            mActionReadView.setText("已下架");
        }
    }

    /**
     * Each handler's data is JSON with an "id". A missing or zero id is ignored, parse errors are
     * swallowed, and none of the handlers calls the JS callback.
     */
    @Override protected void onConfigureBridge(WebBridgeMessenger messenger) {
        messenger.addHandler(INTRODUCE_PAGE_TO_ARTICLE, new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                try {
                    int id = new JSONObject(data).optInt("id");
                    if (id == 0) return;
                    // Opens the article detail with a fixed media builder for this column type.
                    KaiKeDetailActivity.start(KaiKeColumnActivity.this, String.valueOf(id), MediaEventBuilder.create(null, "kaikecolumn", "开氪"));
                } catch (Exception e) {
                }
            }
        }).addHandler(PRESENT_PAYMENT_VIEW, new BridgeHandler() {
               @Override public void handler(String data, CallBackFunction function) {
                          showPayDialog();
                      }
        }).addHandler(PUSH_TO_INTRODUCE_PAGE, new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                try {
                    int id = new JSONObject(data).optInt("id");
                    if (id == 0) return;
                    // Opens another column as a new activity, tagged with the "webView" media
                    // source.
                    start(KaiKeColumnActivity.this, String.valueOf(id), "webView");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Acts only when the subscription is free and the activity is alive: it hides the subscribe
     * bar, opens the subscribe home and closes this page.
     */
    @Override public void updateSubscribeState(boolean free, String id) {
        if (!free || !isAlive()) {
            return;
        }
        mActionUnSubscribeView.setVisibility(View.GONE);
        SubscribeHomeActivity.start(this, id);
        finish();
    }

    /**
     * Ends the progress dialog that onEvent shows after a login.
     */
    @Override public void updateSubscribeDetail() {
        if (!isAlive()) {
            return;
        }
        dismissProgressDialog();
    }

    /**
     * Needs the loaded column, because every share field comes from its share info. The content is
     * the description followed directly by the URL.
     */
    @Override protected void share(int shareType, boolean success) {
        if (column == null) {
            return;
        }
        ShareInfo shareInfo = column.getShare();
        ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(30)
                                                                .imgUrl(shareInfo.getCover())
                                                                .title(shareInfo.getTitle())
                                                                .id(contentId)
                                                                .description(shareInfo.getDescription())
                                                                .url(shareInfo.getUrl())
                                                                .reportId(contentId)
                                                                .reportType(200000)
                                                                .rawTitle(shareInfo.getSTitle())
                                                                .content(shareInfo.getDescription() + shareInfo.getUrl())
                                                                .build();
        ShareHandlerActivity.start(KaiKeColumnActivity.this, shareEntity);
        SensorTracker.trackMediaShareClick("kaikecolumn", null, contentId);
    }

    @OnClick({R.id.action_read, R.id.action_try_read, R.id.tv_action_subscribe, R.id.iv_red_packet})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.action_read: {
                // The tag is set only by updateKKColumn, so clicks before the load, or on an
                // unshelved column, do nothing.
                KKColumnModel kkColumnModel = (KKColumnModel) view.getTag();
                if (kkColumnModel != null) {
                    SubscribeHomeActivity.start(this, String.valueOf(kkColumnModel.getId()));
                }
                break;
            }
            case R.id.action_try_read: {
                KKColumnModel tag = (KKColumnModel) view.getTag();
                if (tag == null) {
                    break;
                }
                SensorTracker.clickFreeReadInSpecialColumn(contentId);
                FreeReadListFragment.start(this, String.valueOf(tag.getId()), tag.getTitle(), tag.getDisplayPrice());
                SensorTracker.tracKaiKeProbationListVist(String.valueOf(tag.getId()), tag.getTitle(), tag.getDisplayPrice());
                break;
            }
            case R.id.tv_action_subscribe: {
                showPayDialog();
                break;
            }
            // The promotion needs a login, using the same request code as showPayDialog. The
            // promotion URL is formatted with the content id.
            case R.id.iv_red_packet:
                if (!UserManager.getInstance().isLogin()) {
                    LoginLauncher.start(this, 7007);
                    return;
                }
                WebViewToolbarActivity.toHere(this, 5, String.format(ApiUrls.URL_RED_POCKET, String.valueOf(contentId)));
                if (toolbar_title != null) {
                    SensorTracker.clickKaikeAbout("click_kaike_promotion", toolbar_title.getText().toString(), String.valueOf(column.getId()));
                }
                break;
        }
    }

    // 弹出订阅支付dialog
    private void showPayDialog() {
        // The click is tracked before the login check, so it counts even when login is shown
        // instead. The subscribe tag exists only in the paid, unowned branch of updateKKColumn, so
        // the bridge's payment call does nothing for free or owned columns.
        SensorTracker.clickSubscribeInSpecialColumn(contentId);
        if (!UserManager.getInstance().isLogin()) {
            LoginLauncher.start(this, 7007);
            return;
        }
        Object tag = tv_action_subscribe.getTag();
        if (!(tag instanceof KKColumnModel)) {
            return;
        }
        KKColumnModel object = (KKColumnModel) tag;
        SubscribePayDialog.instance().show(this, object);
    }

    /**
     * Updates the same model instance that showPayDialog hands to the pay dialog. After a login it
     * refetches subscription detail behind the progress dialog, and updateSubscribeDetail closes
     * that dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) @Override public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.PAY_BALANCE_ENOUGH) {//标记余额充足
            if (tv_action_subscribe != null) {
                Object tag = tv_action_subscribe.getTag();
                if (tag instanceof KKColumnModel) {
                    ((KKColumnModel) tag).setEnough(true);
                }
            }
        } else if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {//重新获取支付信息
            if (tv_action_subscribe == null) {
                return;
            }
            Object tag = tv_action_subscribe.getTag();
            if (tag instanceof KKColumnModel) {
                if (null == progressDialog) {
                    progressDialog = new KRProgressDialog(this);
                }
                progressDialog.show(getString(R.string.progress_dialog_text_default));
                presenter.showSubscribeDetail((KKColumnModel) tag);
            }
        } else if (event.MessageEventCode == MessageEventCode.PAY_BALANCE_UPDATE) {//重新设置余额字符串
            if (tv_action_subscribe != null) {
                Object tag = tv_action_subscribe.getTag();
                Object value = event.values;
                // Balance updates are applied only when the event value is a String.
                if (tag instanceof KKColumnModel && value instanceof String) {
                    ((KKColumnModel) tag).setBalance(String.valueOf(value));
                }
            }
        }
    }

    /**
     * One lazily created dialog is reused. Pay type 3 shows the "paying" text and every other type
     * shows the loading text.
     */
    @Override public void prePay(int payType) {
        if (payType != 3) {
            if (null == progressDialog) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_pay_loading));
        } else {
            if (null == progressDialog) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_paying));
        }
    }

    @Override public void preFinish(int payType) {
        dismissProgressDialog();
    }

    /**
     * The message is always shown as a toast; a failure adds a second, generic failure toast.
     * Success without a result entity only hides the subscribe bar and keeps the page open.
     */
    @Override public void payFinish(boolean isSuccess, String msg, ResultEntity resultEntity) {
        ToastUtils.showMessage(msg);
        if (isSuccess) {
            if (mActionReadView != null && mActionUnSubscribeView != null) {
                mActionUnSubscribeView.setVisibility(View.GONE);
            }
            if (null != resultEntity) {
                // With a result, it opens the subscribe home, returns RESULT_OK, saves the pay
                // type for next time and closes this page.
                SubscribeHomeActivity.start(this, String.valueOf(resultEntity.getId()));
                SensorTracker.pageSpecialcolumnPaySuccess(String.valueOf(resultEntity.getId()));
                setResult(RESULT_OK);
                //隐藏订阅信息
                mActionUnSubscribeView.setVisibility(View.GONE);
                mBottomShadowView.setVisibility(View.GONE);
                SharedPrefs.get().put("subscribe_last_pay_type", resultEntity.getPayType());
                finish();
            }
        } else {
            ToastUtils.showMessage(getString(R.string.subscribe_pay_failed));
        }
    }

    private void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 10001 with extra_status 1 is tracked as a successful share; a
        // missing extra reads as -1 and is ignored.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (data != null) {
                int extraStatus = data.getIntExtra("extra_status", -1);
                if (extraStatus == 1) {
                    SensorTracker.trackPage("page_kaike_sharesuccess");
                }
            }
        }
    }
}
