/*
 * Hosts a theme page. The activity reads the theme id from its launch intent and builds the
 * presenter with it. When the presenter delivers header data, the activity fills the header and
 * adds the list fragment once. It also reports the header's vertical offset and forwards the
 * fragment's pull-to-refresh to the presenter's header reload.
 */
package com.ixratia.app.ui.live.theme;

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
import com.ixratia.app.module.common.view.sh.LiveThemeHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.ui.live.StarRefreshListener;

public class LiveThemeActivity extends BaseLoadWithHeaderActivity<LiveThemePresenter> implements VerticalOffsetProvider,
        StarRefreshListener {
    @BindView(R.id.app_bar_layout) LiveThemeHeader app_bar_layout;
    private String themeId;

    /**
     * The "_ID" and "SENSOR_INFO" extras are read back in providePresenter and addThemeFragment;
     * info may be null.
     */
    public static void start(Context context, String themeId, MediaEventBuilder info) {
        context.startActivity(new Intent(context, LiveThemeActivity.class)
                .putExtra("_ID", themeId)
                .putExtra("SENSOR_INFO", info));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_live_theme;
    }

    @Override
    public LiveThemePresenter providePresenter() {
        // themeId is assigned here, so it is only set once the base class has asked for the
        // presenter.
        themeId = getIntent().getStringExtra("_ID");
        return new LiveThemePresenter(themeId);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    public void setHeaderData(ShareCardInfo data) {
        app_bar_layout.setHeaderData(data);
        // The header title becomes the fragment's "key_string" argument, which is reported as the
        // event value on item clicks.
        addThemeFragment(data.getTitle());
    }

    private void addThemeFragment(String title) {
        // The tag check means later header loads, such as refresh reloads, neither add a second
        // fragment nor track a second read.
        if (getSupportFragmentManager().findFragmentByTag("fragment_theme") != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, LiveThemeFragment.instance(themeId, title), "fragment_theme");
        ft.commit();

        MediaEventBuilder sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        // A missing tracking extra falls back to a new builder, so the read event is still sent.
        if (sensorInfo == null) sensorInfo = MediaEventBuilder.ofBean();
        sensorInfo.setMedia_content_id(themeId).setMedia_content_type("theme");
        SensorTracker.trackMediaRead(sensorInfo);
    }

    @Override
    public int getVerticalOffset() {
        return app_bar_layout.getVerticalOffset();
    }

    @Override
    public void starRefresh() {
        // Reloads the header in refresh mode, which leaves the shade view untouched.
        presenter.liveThemeHead(true);
    }
}
