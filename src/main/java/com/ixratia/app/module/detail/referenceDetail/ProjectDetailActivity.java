/*
 * Shows a project detail web page and answers its JavaScript bridge calls for related articles,
 * business plan (BP) download, phone calls and copying a WeChat id. Bridge handlers store the
 * domains, project name and BP url sent by the page; the click handler later passes them to
 * analytics and to ProjectDetailPresenter for sending email or downloading and opening the BP. The
 * presenter reports download progress back through showDownLoadProgress, which updates the BP
 * dialog created by the openVCBP handler. The presenter is created and attached in initData and
 * released in onDestroy.
 */
package com.ixratia.app.module.detail.referenceDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.bridge.JsBridgeRegistry;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.ui.dialog.BPDialogFragment;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClipboardUtils;
import com.ixratia.app.utils.FileUtils;
import com.ixratia.app.utils.PhoneUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.json.JSONObject;

@NBSInstrumented
public class ProjectDetailActivity extends WebDetailActivity implements ProjectDetailView, TraceFieldInterface {

    /**
     * Opens the page for one project id; the superclass reads these extras, from which detailId
     * comes.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("key_detail_page", "project");
        context.startActivity(intent);
    }

    private ProjectDetailPresenter presenter;
    private BPDialogFragment bpDialog;
    /**
     * Whether the BP file was already on disk when the dialog was last created; it picks between
     * open and download both in the dialog label and in onClick.
     */
    private boolean bpExists;
    /**
     * Set only by the openVCBP bridge call, so it stays null for email and download clicks that
     * come before that call.
     */
    private String bpUrl;
    /**
     * Raw payload string from the page, passed unparsed to analytics.
     */
    private String domains;
    private String projectName;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_project;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The superclass must run first because it sets detailId, which the presenter needs.
        super.initData(savedInstanceState);
        presenter = new ProjectDetailPresenter(detailId);
        presenter.attachView(this);
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.c_D3A468));
        actionBar.setHomeAsUpIndicator(R.drawable.ic_nav_back_dark);
    }

    @Override
    protected void registerHandlers(JsBridgeRegistry jsBridgeRegistry) {
        // Each handler that reads JSON fields catches any exception and only logs it, so bad
        // payloads are dropped and the callback function is never invoked.
        jsBridgeRegistry
                // 打开相关公司文章
                .addHandler("openVCFocusArticle", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(data);
                            String id = object.optString("id");
                            SensorTracker.clickProject("click_project_article", projectName);
                            ReferenceWebActivity.start(ProjectDetailActivity.this, id);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                // 相关公司所属领域 发送邮件的时候埋点用到
                .addHandler("domainArr", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        domains = data;
                    }
                })
                // 项目名称 埋点用到
                .addHandler("projectName", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(data);
                            // Kept for analytics events sent later from the call dialog and the BP
                            // download.
                            projectName = object.optString("projectName");
                            SensorTracker.pageProject(projectName);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                // 点击下载BP
                .addHandler("openVCBP", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(data);
                            String id = object.optString("id");
                            String name = object.optString("projectName");
                            // Stored for later email and download clicks, even when a dialog is
                            // already showing and no new one is built.
                            bpUrl = object.optString("download_ct_url");
                            // Builds a new dialog only when none is attached, so repeated calls do
                            // not stack dialogs.
                            if (bpDialog == null || !bpDialog.isAdded()) {
                                // The presenter builds the file path from the project name and
                                // url, and its presence decides the dialog label.
                                bpExists = FileUtils.isFileExists(FileUtils.bpDir,
                                        presenter.getBpFilePath(name, bpUrl));
                                bpDialog = BPDialogFragment.instance(bpExists ?
                                        ResourceUtils.getString(R.string.open_bp) : ResourceUtils.getString
                                        (R.string.look_up_bp), bpExists);
                                // commitAllowingStateLoss lets the dialog be added even if the
                                // activity state was already saved, at the cost of losing it on
                                // restore.
                                getSupportFragmentManager().beginTransaction()
                                        .add(bpDialog, BPDialogFragment.class.getName())
                                        .commitAllowingStateLoss();
                            }
                            SensorTracker.clickProject("click_project_BP", name);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                // 根据电话号码打电话
                .addHandler("callPhone", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(data);
                            String id = object.optString("id");
                            String phone = object.optString("phone");
                            String name = object.optString("projectName");
                            // optString gives an empty string for a missing key, which callPhone
                            // answers with a toast.
                            callPhone(phone);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                // 根据微信号，复制微信号
                .addHandler("copyWechat", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(data);
                            String id = object.optString("id");
                            String wechat = object.optString("wechat");
                            String name = object.optString("projectName");
                            copyWechat(wechat);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Trace engine enter and exit wrap the whole handler, including the superclass click
        // handling.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send_email:
                SensorTracker.clickReferenceSendEmail(domains, detailId);
                presenter.sendEmail(bpUrl);
                break;
            case R.id.tv_bp_download:
                // The tracking event differs for opening an existing file versus downloading, but
                // both go through downloadBp with the bpExists flag.
                if (bpExists) {
                    SensorTracker.clickReferenceOpenBP(domains, detailId);
                } else {
                    SensorTracker.clickReferenceDownloadBP(domains, detailId);
                }
                presenter.downloadBp(this, bpExists, bpUrl, projectName);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void copyWechat(final String wechat) {
        // An empty id shows a toast and opens no dialog.
        if (TextUtils.isEmpty(wechat)) {
            ToastUtils.showMessage("\u6682\u65e0\u8054\u7cfb\u4eba\u5fae\u4fe1\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u4e0a\u4f20");
            return;
        }
        new KrDialog.Builder()
                .cancelable(false)
                .content(getString(R.string.copy_weixin, wechat))
                .singleShow()
                .singleText(getString(R.string.dialog_action_know))
                .build()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is not cancelable and has one button, so the id is copied
                        // whenever that button is pressed.
                        ClipboardUtils.copyToClipBoard(ProjectDetailActivity.this, wechat);
                    }
                })
                .showDialog(getSupportFragmentManager());
    }

    private void callPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showMessage("\u6682\u65e0\u8054\u7cfb\u4eba\u7535\u8bdd\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u4e0a\u4f20");
            return;
        }
        new KrDialog.Builder()
                .content(phone)
                .positiveText("\u547c\u53eb")
                .build()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button dials and records the contact event; other
                        // buttons just close the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            SensorTracker.clickProject("click_project_contact", projectName);
                            PhoneUtils.toActionDial(ProjectDetailActivity.this, phone);
                        }
                    }
                })
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void showDownLoadProgress(String text) {
        // Progress arriving before any dialog exists is dropped.
        if (bpDialog != null) {
            bpDialog.setBpText(text);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so presenter work stops while the activity is still
        // being torn down.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the trace engine or state monitor before
        // calling the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
