/*
 * Screen with a collapsing header above a list: the presenter loads the header's title and cover,
 * and a LiveDryFragment placed in fl_container loads and shows the list. On pull-to-refresh the
 * fragment calls starRefresh, so the header reloads along with the list. The header's scroll
 * offset is passed on through getVerticalOffset, and a day/night event makes the header apply its
 * colors again.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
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
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.ui.live.StarRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 干货
 */
public class LiveDryActivity extends BaseLoadWithHeaderActivity implements VerticalOffsetProvider,
        StarRefreshListener {

    @BindView(R.id.app_bar_layout)
    LiveDryHeader appBarLayout;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;


    @Override
    protected BasePresenter providePresenter() {
        // Builds the presenter through configureSwipeBackLayout, which returns a new
        // LiveDryPresenter bound to this activity as its view.
        return configureSwipeBackLayout();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveDryActivity.class);
        context.startActivity(intent);
        // The page view is logged by this launcher, so it is logged for each start call and not
        // when the system recreates the activity.
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                .setMedia_source("click_live_cls")
                .setMedia_event_value("page_live_exc"));
    }

    protected LiveDryPresenter configureSwipeBackLayout() {
        return new LiveDryPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_dry_detail;
    }

    public void setHeaderData(ShareCardInfo shareCardInfo) {
        appBarLayout.setHeaderData(shareCardInfo);
    }

    private void updatePopActivation() {
        String tag = "fragment_dry";
        // After recreation the fragment manager restores the fragment under this tag, so returning
        // early keeps a second list fragment from being stacked in the container.
        Fragment pop = getSupportFragmentManager().findFragmentByTag(tag);
        if (pop != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LiveDryFragment dryFragment = LiveDryFragment.instance();
        ft.add(R.id.fl_container, dryFragment, tag);
        ft.commit();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The header request starts before the list fragment is attached; the two loads run
        // independently of each other.
        presenter.start();
        updatePopActivation();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Only a day/night change is handled here; the null check covers events that arrive before
        // views are bound or after they are cleared.
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            if (appBarLayout != null)
                appBarLayout.updateOffectChange();
        }
    }

    @Override
    public void starRefresh() {
        // Called by LiveDryFragment on later pull-to-refresh gestures to reload the header data.
        presenter.start();
    }

    @Override
    public int getVerticalOffset() {
        // Returns the last value the header received in onOffsetChanged, which is 0 until the app
        // bar first reports a change.
        return appBarLayout.getVerticalOffset();
    }
}
