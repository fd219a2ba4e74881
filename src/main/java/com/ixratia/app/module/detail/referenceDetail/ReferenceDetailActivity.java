/*
 * Shows a project detail page in the inherited web view and connects it to native actions.
 * Handlers registered in onConfigureBridge receive JSON from the page. They fill the shared fields
 * projectName, domains, downloadUrl, collected and bpDownloaded, which the menu, onClick and the
 * BP dialog read later. ReferencePresenter, created in initData2 and attached as this
 * ReferenceView, handles collecting, opening or downloading the BP and sending it by e-mail.
 * collectReference and showDownLoadProgress are the view methods that update the menu icon and the
 * dialog text. The contact handlers show a dialog before dialing or copying, and the presenter is
 * released in onDestroy.
 */
package com.ixratia.app.module.detail.referenceDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixratia.app.app.ApiConstants;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.BPDialogFragment;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClipboardUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.IntentUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class ReferenceDetailActivity extends WebDetailActivity implements ReferenceView {

    private ReferencePresenter presenter;
    /**
     * Set by the openVCBP handler and null until the page sends that message; it is passed to the
     * presenter both for opening or downloading and for e-mailing.
     */
    private String downloadUrl;// bp下载链接
    private String projectName;// 项目名称
    private boolean collected;// 是否收藏
    /**
     * Kept so that openVCBP does not add a second dialog while one is attached, and so that
     * showDownLoadProgress can update its text.
     */
    private BPDialogFragment bpDialog;
    /**
     * Raw payload of the domainArr message, stored unparsed and sent as-is with the BP tracking
     * events.
     */
    private String domains; // 领域标签
    private MenuItem collectionMenuItem;// 收藏
    /**
     * Computed only when the BP dialog is created; it decides both the dialog label and which
     * tracking event onClick sends.
     */
    private boolean bpDownloaded;// bp是否已经下载
    /**
     * Passes the project id under "key_id" and the page kind "project" as extras.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ReferenceDetailActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("key_detail_page", "project");
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // The presenter is bound to contentId, so it is built only after super.initData2 has set it.
        presenter = new ReferencePresenter(contentId);
        presenter.attachView(this);
    }

    @Override
    protected void setupActionBar(ActionBar supportActionBar) {
        super.setupActionBar(supportActionBar);
        // Status bar tint and the dark back icon are applied after the parent's action bar setup.
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.c_D3A468));
        baseBack.setImageResource(R.drawable.ic_nav_back_dark);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item starts with the icon for the current collected flag; collectReference swaps it
        // when the flag changes.
        collectionMenuItem = menu.add(Menu.NONE, R.id.reference_collection, 0, "收藏");
        collectionMenuItem.setIcon(collected ? R.drawable.ic_nav_collection_whtie_press : R.drawable.ic_nav_collection_whtie_normal);
        collectionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reference_collection) {
            // Requests the opposite of the current state; collected is not flipped here and
            // changes only when collectReference is called.
            presenter.collect(contentId, !collected);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        // Other items go to the parent; the click is tracked in both branches before returning.
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void collectReference(boolean isCollection) {
        collected = isCollection;
        // The flag is stored first because the menu may not exist yet; onCreateOptionsMenu reads
        // it when the menu is built.
        if (collectionMenuItem == null) return;
        if (isCollection) {
            collectionMenuItem.setIcon(R.drawable.ic_nav_collection_whtie_press);
        } else {
            collectionMenuItem.setIcon(R.drawable.ic_nav_collection_whtie_normal);
        }
    }

    /**
     * 注册网页可调用的 jsbridge 方法
     *
     * @param jsBridgeWebView
     */
    @Override
    protected void onConfigureBridge(WebBridgeMessenger jsBridgeWebView) {
        jsBridgeWebView
                .addHandler("openVCFocusArticle", new BridgeHandler() {

                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        // Each handler parses its data as JSON; any failure, including malformed
                        // or absent data, is logged and the message is dropped.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String id = jsonObject.optString("id");
                            // The click is tracked with whatever projectName the page last sent,
                            // which is empty or null if the projectName message has not arrived
                            // yet.
                            SensorTracker.clickProject("click_project_article", projectName);
                            ReferenceWebActivity.start(ReferenceDetailActivity.this, id);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                }).addHandler("domainArr", new BridgeHandler() {

            @Override
            public void handler(@Nullable String data, CallBackFunction function) {
                // Unlike the other handlers this one does not parse, so the payload is kept
                // verbatim.
                domains = data;
            }
        })
                .addHandler("projectName", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // optString returns "" when the key is missing, so the field becomes
                            // empty, not null.
                            projectName = jsonObject.optString("projectName");
                            SensorTracker.pageProject(projectName);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addHandler("openVCBP", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String id = jsonObject.optString("id");
                            // This local projectName shadows the field: it is used here for the
                            // file name and tracking, while the field keeps the value from the
                            // projectName handler.
                            String projectName = jsonObject.optString("projectName");
                            downloadUrl = jsonObject.optString("download_ct_url");
                            // A dialog is added only when none exists or the previous one is no
                            // longer attached, so repeated page calls do not stack dialogs, and
                            // bpDownloaded is recomputed only then.
                            if (bpDialog == null || !bpDialog.isAdded()) {
                                // The BP counts as downloaded when a file with the presenter's
                                // name for this project and URL already exists in the download
                                // directory; true gives the open_bp label and false gives
                                // look_up_bp.
                                bpDownloaded = FileCacheUtils.isFileExists(FileCacheUtils.DOWNLOAD_DIR, presenter.getBpFileName(projectName, downloadUrl));
                                bpDialog = BPDialogFragment.instance(
                                        bpDownloaded ? ResourceUtils.getString(R.string.open_bp) : ResourceUtils.getString(R.string.look_up_bp),
                                        bpDownloaded);
                                // commitAllowingStateLoss lets the dialog be added even if the
                                // bridge message arrives after the activity saved its state.
                                getSupportFragmentManager().beginTransaction()
                                        .add(bpDialog, BPDialogFragment.class.getName())
                                        .commitAllowingStateLoss();
                            }
                            SensorTracker.clickProject("click_project_BP", projectName);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addHandler("callPhone", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String id = jsonObject.optString("id");
                            String phone = jsonObject.optString("phone");
                            String projectName = jsonObject.optString("projectName");
                            // Only the phone value is forwarded; an empty or missing one ends in a
                            // toast inside callPhone.
                            callPhone(phone);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addHandler("copyWechat", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String id = jsonObject.optString("id");
                            String wechat = jsonObject.optString("wechat");
                            String projectName = jsonObject.optString("projectName");
                            copyWechat(wechat);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                }).addHandler("getProjectMsg", new BridgeHandler() {
            @Override
            public void handler(@Nullable String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    // Without a data object the message is ignored and the collected flag stays as
                    // it was.
                    if (jsonObjectData == null) return;
                    // hasRight defaults to true, so only an explicit false opens the no-permission
                    // page and closes this one; is_favorite defaults to false when absent.
                    boolean hasRight = jsonObjectData.optBoolean("hasRight", true);
                    if (!hasRight) {
                        showNoPermissionPage();
                        finish();
                    } else {
                        boolean is_favorite = jsonObjectData.optBoolean("is_favorite");
                        collectReference(is_favorite);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

            }
        });
    }

    /**
     * 无权限
     */
    private void showNoPermissionPage() {
        // Opens the no-permission address in a separate WebActivity; the bridge caller finishes
        // this activity right after.
        WebActivity.start(this, ApiConstants.NO_PERMISSION_URL);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The parent handles its own views first; the two BP actions below rely on downloadUrl and
        // projectName having been sent by the page earlier.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bp_download: // 打开/下载BP
                // The event follows bpDownloaded as computed when the dialog was created, so it
                // matches the label the user saw.
                if (bpDownloaded) {
                    SensorTracker.clickReferenceOpenBP(domains, contentId);
                } else {
                    SensorTracker.clickReferenceDownloadBP(domains, contentId);
                }
                presenter.openOrDownloadBp(this, bpDownloaded, downloadUrl, projectName);
                break;
            case R.id.tv_send_email: // 发送邮件
                SensorTracker.clickReferenceSendEmail(domains, contentId);
                presenter.sendBpEmail(downloadUrl);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_project;
    }

    private void copyWechat(String wechat) {
        // An empty or missing WeChat id only shows a toast and no dialog.
        if (TextUtils.isEmpty(wechat)) {
            ToastUtils.showMessage("暂无联系人微信，我们会尽快上传");
            return;
        }
        // Built non-cancelable with a single button labelled dialog_action_know, and the id is
        // shown in the copy_weixin text.
        KrDialog krDialog = new KrDialog.Builder()
                .cancelable(false)
                .content(getString(R.string.copy_weixin, wechat))
                .singleShow()
                .singleText(getString(R.string.dialog_action_know))
                .build();

        krDialog.setListener(new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener does not check which button was pressed, so the copy happens for
                // every click event this dialog reports.
                ClipboardUtils.copyToClipBoard(ReferenceDetailActivity.this, wechat);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        krDialog.showDialog(getSupportFragmentManager());

    }

    /**
     * 弹出拨打电话dialog
     *
     * @param phone
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showMessage("暂无联系人电话，我们会尽快上传");
            return;
        }
        // The dialog shows the number with a 呼叫 positive button; only BUTTON_POSITIVE dials, while
        // every click is still tracked.
        KrDialog krDialog = new KrDialog.Builder().content(phone).positiveText("呼叫").build();
        krDialog.setListener(new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    SensorTracker.clickProject("click_project_contact", projectName);
                    IntentUtils.toActionDial(ReferenceDetailActivity.this, phone);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        krDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showDownLoadProgress(String s) {
        // Progress can be reported before any BP dialog has been created, so the text is set only
        // when one exists.
        if (bpDialog != null) {
            bpDialog.setBpText(s);
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is null if initData2 never ran; it is released before the parent's own
        // teardown.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
