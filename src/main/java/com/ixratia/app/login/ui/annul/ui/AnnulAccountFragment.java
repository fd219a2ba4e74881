/*
 * First screen of the annul flow. It shows a web page and, when the user agrees, asks the
 * presenter whether the account may be annulled. The page URL is built from a configured address,
 * a dark-mode parameter and the current user's phone. A WebChromeClient feeds load progress into a
 * progress bar. The presenter's result decides the next screen: a failure screen with the reason,
 * or AccountRelatedFragment listing the account's assets.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.CheckInfo;
import com.ixratia.app.login.ui.annul.AnnulView;
import com.ixratia.app.login.ui.annul.presenter.AnnulPresenter;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class AnnulAccountFragment extends BaseFragment<AnnulPresenter> implements AnnulView {
    @BindView(R.id.web_view)
    WebView web_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    private KRProgressDialog progressDialog;

    public static void start(Context context) {
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                ResourceUtils.getString(R.string.annul_account_title), AnnulAccountFragment.class.getName()));
    }

    @Override
    public AnnulPresenter providePresenter() {
        return new AnnulPresenter();
    }

    @Override
    protected void initView2() {
        // Set before loading so that progress from the first load reaches the bar.
        web_view.setWebChromeClient(new ProgressChromeClient());
        // The shape is base address + dark-mode part + "&account=" + phone; the phone is appended
        // exactly as it is, with no URL encoding.
        String url = ApiUrls.WRITTEN_OFF_URL + DarkModeUtils.getDarkModeParam(ApiUrls.WRITTEN_OFF_URL) + "&account=" + UserManager.getInstance().getPhone();
        JSHookAop.loadUrl(web_view, url);
        web_view.loadUrl(url);
        // Created only after loading starts; showProgress ignores calls until this line has run.
        progressDialog = new KRProgressDialog(getActivity());
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_account_annul;
    }

    @OnClick(R.id.tv_annul_agree)
    public void onClick(View view) {
        // A fast second tap is dropped but still reported to the click tracker, so each path
        // reports the click exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_annul_agree:
                // Starts the remote check; the outcome arrives through showProgress and checkInfo.
                presenter.check();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void checkInfo(CheckInfo checkInfo) {
        // A null result, or a checkType other than 1 or 0, leaves the user on this page.
        if (checkInfo == null) return;
        // 1: the account can't be annulled, 0: show the related account assets
        if (checkInfo.checkType == 1) {
            AnnulFailureActivity.start(getActivity(), checkInfo.reason);
        } else if (checkInfo.checkType == 0) {
            AccountRelatedFragment.start(getActivity(), checkInfo);
        }
    }
    @Override
    public void showProgress(boolean isShow) {
        if (getActivity() == null || getActivity().isFinishing() || progressDialog == null) {
            return;
        }
        if (isShow && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!isShow && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * An inner class so it can reach progress_bar. Once progress reaches 100 the bar is hidden,
     * and nothing here makes it visible again for later loads.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 100) {
                progress_bar.setVisibility(View.GONE);
            } else {
                // Values below 100 pass straight through; for example, 40 sets the bar to 40.
                progress_bar.setProgress(newProgress);
            }
        }
    }
}
