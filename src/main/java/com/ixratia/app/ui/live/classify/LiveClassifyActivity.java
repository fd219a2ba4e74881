/*
 * Screen for one live category. The channel id from the intent builds the presenter, and the
 * presenter's header result arrives in setHeaderData, which fills the collapsing header and adds
 * the item-list fragment once. Pull-to-refresh in that fragment calls starRefresh, which reloads
 * the header. getVerticalOffset exposes the header's offset.
 */
package com.ixratia.app.ui.live.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.module.common.view.sh.LiveClassifyHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.ui.live.StarRefreshListener;

public class LiveClassifyActivity extends BaseLoadWithHeaderActivity<LiveClassifyPresenter> implements VerticalOffsetProvider, StarRefreshListener {

    @BindView(R.id.app_bar_layout)
    LiveClassifyHeader app_bar_layout;
    @BindView(R.id.expandView)
    View expandTextView;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    private String channelId;

    /**
     * The extras "_ID" and "SENSOR_INFO" are read back in providePresenter and
     * addClassifyFragment, where a null sensorInfo is replaced by a default event.
     */
    public static void start(Context context, String channelId, MediaEventBuilder sensorInfo) {
        context.startActivity(new Intent(context, LiveClassifyActivity.class).putExtra("_ID", channelId).putExtra("SENSOR_INFO", sensorInfo));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_live_classify;
    }

    @Override
    public LiveClassifyPresenter providePresenter() {
        // channelId is only set here, so it stays null until the base class asks for the
        // presenter.
        channelId = getIntent().getStringExtra("_ID");
        return new LiveClassifyPresenter(channelId);
    }

    public void setHeaderData(ShareCardInfo shareCardInfo) {
        app_bar_layout.setHeaderData(shareCardInfo);
        addClassifyFragment(shareCardInfo.getTitle());
    }

    private void addClassifyFragment(String title) {
        // The tag check means repeated header loads, including refreshes, add the fragment only
        // once, and it also finds a fragment that the FragmentManager restored after recreation.
        // The read event below is sent only when the fragment is newly added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_classify");
        if (fragment != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_container, LiveClassifyFragment.instance(channelId, title), "fragment_classify");
        fragmentTransaction.commit();

        MediaEventBuilder sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean();
            sensorInfo.setMedia_content_type("classification");
        }
        // The content id is always the channel, which overrides any id in the caller's event.
        sensorInfo.setMedia_content_id(channelId);
        SensorTracker.trackMediaRead(sensorInfo);
    }


    @Override
    public int getVerticalOffset() {
        return app_bar_layout.getVerticalOffset();
    }


    @Override
    public void starRefresh() {
        // Passing true tells the presenter to leave the shade view alone.
        presenter.liveColumnHead(true);
    }
}
