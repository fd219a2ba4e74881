/*
 * Screen listing early-stage projects under a collapsing header. initData2 records analytics, asks
 * the activity presenter for the header data, then adds the list fragment once. The fragment
 * reaches back through Refreshable, so a later pull-to-refresh also restarts this presenter via
 * startRefresh. The header supplies the vertical offset that other list code reads through
 * VerticalOffsetProvider.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.common.view.sh.ProjectReportHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class EarlyProjectSelectionListActivity extends BaseLoadWithHeaderActivity implements VerticalOffsetProvider, Refreshable {

    @BindView(R.id.app_bar_layout)
    ProjectReportHeader appBarLayout;
    @BindView(R.id.fl_container)
    View flContainer;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_project_report_list;
    }

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, EarlyProjectSelectionListActivity.class));
    }

    public static void start(Context context, MediaEventBuilder sensorInfo) {
        Intent intent = new Intent(context, EarlyProjectSelectionListActivity.class);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        context.startActivity(intent);
    }

    protected EarlyProjectSelectionPresenter createPresenter() {
        return new EarlyProjectSelectionPresenter();
    }

    public void setHeaderData(ShareCardInfo cardInfo) {
        // Links the header to the fragment container before giving it the card data, and makes
        // this activity its click listener.
        appBarLayout.setBottomContentView(flContainer);
        appBarLayout.setHeaderData(cardInfo);
        appBarLayout.setOnClickListener(this);
    }

    private void addFragment() {
        // The tag check stops a second fragment from being stacked in the container when initData2
        // runs while one is already present, such as after the activity is recreated.
        if (getSupportFragmentManager().findFragmentByTag("fragment_project_report") != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        EarlyProjectSelectionListFragment fragment = EarlyProjectSelectionListFragment.instance();
        ft.add(R.id.fl_container, fragment, "fragment_project_report");
        ft.commit();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        MediaEventBuilder sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo != null) {
            sensorInfo.setMedia_content_type("earlyproject_list");
            SensorTracker.trackMediaRead(sensorInfo);
        }
        ((EarlyProjectSelectionPresenter) presenter).getEarlyProjectSelectRecom();
        addFragment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent messageEvent) {
        super.onEvent(messageEvent);
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // appBarLayout is null once the view binding has been cleared.
                if (appBarLayout != null) {
                    appBarLayout.updateOffectChange();
                }
                break;
        }
    }

    @Override
    public int getVerticalOffset() {
        return appBarLayout.getVerticalOffset();
    }

    @Override
    public void startRefresh() {
        ((EarlyProjectSelectionPresenter) presenter).start();
    }

}
