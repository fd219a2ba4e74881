/*
 * Shows one message's detail, identified by the "_ID" string extra that start puts into the
 * launching intent. On setup both the content panel and the error panel are hidden, and the
 * presenter loads the detail and marks the message read. Its callbacks, onMessageDetail and
 * onError, then each reveal one panel and hide the other. The view-details link opens the
 * message's detailRoute through UriRouter when one is present, and the reload button asks the
 * presenter to load again.
 */
package com.ixratia.app.module.tabHome.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.KrMessageDetailInfo;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class KrMessageDetailActivity extends SwipeBackActivity implements MessageDetailView {

    @BindView(R.id.rl_content)
    View    rl_content;
    @BindView(R.id.ll_error)
    View    ll_error;
    @BindView(R.id.error_text)
    TextView error_text;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_view_details)
    TextView tv_view_details;

    /**
     * Route from the last loaded detail; it is null until onMessageDetail runs, so a click before
     * then does nothing.
     */
    private String detailRoute;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_kr_message;
    }

    protected MessageDetailPresenter createPresenter() {
        // The presenter reads the message id from the same intent extra that start writes.
        return new MessageDetailPresenter(getIntent().getStringExtra("_ID"));
    }

    public static void start(Context context, String ID) {
        Intent intent = new Intent(context, KrMessageDetailActivity.class);
        intent.putExtra("_ID", ID);
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.message_kr_detail);
        // Both panels stay hidden until the presenter calls back, so neither old content nor an
        // error shows while the load runs.
        ll_error.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
        ((MessageDetailPresenter) presenter).start();
        ((MessageDetailPresenter) presenter).readMessage(getIntent().getStringExtra("_ID"));
    }

    @OnClick({R.id.error_reload, R.id.tv_view_details})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_reload:
                ((MessageDetailPresenter) presenter).start();
                break;
            case R.id.tv_view_details:
                if (StringUtils.notEmpty(detailRoute)) {
                    UriRouter.router(this, detailRoute);
                }
                break;
        }
        // Reports each click on either bound view to the analytics auto-tracker, after the click
        // is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onMessageDetail(KrMessageDetailInfo info) {
        ll_error.setVisibility(View.GONE);
        rl_content.setVisibility(View.VISIBLE);
        tv_title.setText(info.widgetTitle);
        tv_time.setText(DateTimeUtils.formatTime(info.publishTime));
        tv_content.setText(info.widgetContent);
        // The link is hidden when the route is empty, matching the notEmpty check in onClick.
        tv_view_details.setVisibility(StringUtils.isEmpty(info.detailRoute) ? View.GONE : View.VISIBLE);
        detailRoute = info.detailRoute;
    }

    @Override
    public void onError(String msg) {
        rl_content.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
        error_text.setText(msg);
    }
}
