/*
 * Provides a test screen that posts a local notification built from a typed title and body. The
 * base fragment inflates the layout returned here, and a click on the send view runs
 * sendTestNotification. That method checks both inputs before passing a KrNotModel to
 * NotificationHelper.
 */
package com.ixratia.app.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.KrNotModel;
import com.ixratia.app.module.notification.NotificationHelper;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PushNotifyTestFragment extends BaseFragment {

    @BindView(R.id.push_notify_test_title)
    EditText mTitleEditTv;
    @BindView(R.id.push_notify_test_content)
    EditText mContentEditTv;
    @BindView(R.id.push_notify_test_send)
    TextView mSendTv;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_push_notify_test;
    }

    @Override
    public BasePresenter providePresenter() {
        // No presenter backs this screen; the send path calls NotificationHelper directly.
        return null;
    }

    @Override
    protected void initView2() {
        // The binding class sets no listener on this view, so this is its only click handler.
        mSendTv.setOnClickListener(this::sendTestNotification);
    }

    /**
     * Both inputs are trimmed first, so whitespace-only text counts as empty; every exit path,
     * including both validation failures, reports the click to the Sensors tracker before
     * returning.
     */
    private void sendTestNotification(View view) {
        String title = mTitleEditTv.getText().toString().trim();
        String content = mContentEditTv.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showMessage("请输入标题");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMessage("请输入内容");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The third KrNotModel argument is a fixed route string and the fourth is empty; only the
        // title and content come from the user.
        NotificationHelper.showNotification(getContext(), new KrNotModel(title, content, "bottom_nav?type=home", ""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
