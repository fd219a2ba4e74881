/*
 * Shows one live column. The presenter loads the header for the column id taken from the launch
 * intent, and the activity passes it to the app bar. The first header load also adds the list
 * fragment and reports a column read to analytics. The activity is the fragment's
 * StarRefreshListener, so a pull-to-refresh in the list also reloads the header. It exposes the
 * app bar's vertical offset through VerticalOffsetProvider.
 */
package com.ixratia.app.ui.live.column;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity;
import com.ixratia.app.module.common.view.sh.LiveColumnHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.ui.live.StarRefreshListener;
import com.ixratia.app.utils.StringUtils;

public class LiveColumnActivity extends BaseLoadWithHeaderActivity<LiveColumnPresenter> implements
        VerticalOffsetProvider, StarRefreshListener {

    /**
     * Set in providePresenter from the "_ID" extra. addColumnFragment passes it to the fragment
     * and to analytics, so it must be read before any header arrives.
     */
    private String columnId;

    @BindView(R.id.app_bar_layout)
    LiveColumnHeader app_bar_layout;

    /**
     * Launch point. The id and the tracking builder travel as the "_ID" and "SENSOR_INFO" extras,
     * which providePresenter and addColumnFragment read back.
     */
    public static void start(Context context, String id, MediaEventBuilder sensorInfo) {
        context.startActivity(new Intent(context, LiveColumnActivity.class).putExtra("_ID", id)
                .putExtra("SENSOR_INFO", sensorInfo));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_live_column;
    }

    @Override
    public LiveColumnPresenter providePresenter() {
        columnId = getIntent().getStringExtra("_ID");
        return new LiveColumnPresenter(columnId);
    }

    @Override
    public int getVerticalOffset() {
        return app_bar_layout.getVerticalOffset();
    }

    @Override
    public void starRefresh() {
        // Reloads the header as a refresh, so the presenter leaves the loading shade alone and
        // ignores any error.
        presenter.liveColumnHead(true);
    }

    /**
     * LiveColumnPresenter calls this after each successful header load, refreshes included, which
     * is why addColumnFragment guards against a second add.
     */
    public void setHeaderData(ShareCardInfo info) {
        app_bar_layout.setHeaderData(info);
        addColumnFragment(info.getTitle());
    }

    private void addColumnFragment(String title) {
        // The tag lookup makes the add and the read tracking below run once, on the first header;
        // later refreshes only update the header.
        if (getSupportFragmentManager().findFragmentByTag("fragment_column") != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, LiveColumnFragment.instance(columnId, title), "fragment_column");
        transaction.commit();
        // Reuses the builder passed to start when there is one, else starts a blank one. The
        // column id and type always overwrite; the event value falls back to the title only when
        // the caller left it empty.
        MediaEventBuilder sensorInfo = (MediaEventBuilder) getIntent()
                .getSerializableExtra("SENSOR_INFO");
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean();
        }
        sensorInfo.setMedia_content_id(columnId)
                .setMedia_content_type("column");
        if (StringUtils.isEmpty(sensorInfo.mediaEventValue)) {
            sensorInfo.setMedia_event_value(title);
        }
        SensorTracker.addReadValueFromPush(sensorInfo);
        SensorTracker.trackMediaRead(sensorInfo);
    }
}
