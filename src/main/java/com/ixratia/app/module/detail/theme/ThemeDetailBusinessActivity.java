/*
 * Screen for one business theme: it shows the header built by ThemeBusinessHeader and a paged list
 * from ThemeDetailHomePresenter, and handles follow and item clicks. The presenter is created from
 * the _ID extra and loads the header first; setHeaderView then triggers the first list refresh and
 * sends a read event. A follow click updates the header at once through onFollowsChange, then
 * sends the request through a separate FollowPresenter. finish always returns RESULT_OK with the
 * category id and whether the follow state ended up different from where it started.
 */
package com.ixratia.app.module.detail.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseListWithHeaderActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.DetailView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.view.sh.AbstractHeader;
import com.ixratia.app.module.common.view.sh.HeaderInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ThemeDetailBusinessActivity extends BaseListWithHeaderActivity<CommonItem, ThemeDetailHomePresenter> implements DetailView{

    String categoryName;
    /**
     * Flipped on each follow change, so two toggles back to the original state leave it false.
     */
    private boolean followChanged = false;

    /**
     * Both start variants put the id under _ID and the sensor info under SENSOR_INFO, falling back
     * to SensorInfo.instance() when none is given, because setHeaderView reads that extra back.
     */
    public static void start(Context context, String categoryId, SensorInfo sensorInfo) {
        SensorInfo info = sensorInfo == null?SensorInfo.instance():sensorInfo;
        Intent intent = new Intent(context, ThemeDetailBusinessActivity.class);
        intent.putExtra("_ID", categoryId);
        intent.putExtra("SENSOR_INFO", info);
        context.startActivity(intent);
    }

    public static void start(Context context, long categoryId, SensorInfo sensorInfo) {
        start(context, String.valueOf(categoryId), sensorInfo);
    }

    /**
     * Puts the same extras as start, but the caller gets the follow result set in finish through
     * onActivityResult.
     */
    public static void startForResult(Activity context, long categoryId, SensorInfo sensorInfo, int REQUEST_CODE){
        SensorInfo info = sensorInfo == null?SensorInfo.instance():sensorInfo;
        Intent intent = new Intent(context, ThemeDetailBusinessActivity.class);
        intent.putExtra("_ID", String.valueOf(categoryId));
        intent.putExtra("SENSOR_INFO", info);
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override protected AbstractHeader createHeaderView() {
        return new ThemeBusinessHeader(this);
    }

    @Override public ThemeDetailHomePresenter providePresenter() {
        // Reads the category id that start or startForResult stored.
        String routeKey = getIntent().getStringExtra("_ID");
        return new ThemeDetailHomePresenter(routeKey);
    }

    @Override protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        // The activity is passed as the click listener, so item clicks arrive in onClick below.
        return new ThemeDetailBusinessAdapter(this, this);
    }

    @Override
    protected void initContent() {
        super.initContent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follow requests go through a second presenter attached to this view; onDestroy detaches
        // it.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
    }

    FollowPresenter followPresenter;

    @Override
    public void finish() {
        // The result is set on every finish, back presses included, so the caller can refresh when
        // isFollowChange is true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFollowChange", followChanged);
        bundle.putString("categoryId",getIntent().getStringExtra("_ID"));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override public void setHeaderView(HeaderInfo headerInfo) {
        super.setHeaderView(headerInfo);
        // The list load waits for the header, so the intro text is already stored when the first
        // refresh result adds it as a description row.
        presenter.onRefresh();
        categoryName = headerInfo.getName();
        // Relies on the SENSOR_INFO extra, which start and startForResult always put.
        SensorInfo info = (SensorInfo) getIntent().getSerializableExtra("SENSOR_INFO");
        info.contentType("business_theme").contentId(presenter.getCategoryId());
        SensorTracker.trackMediaRead(info);
    }

    @Override public void updateHeaderView(HeaderInfo headerInfo) {
        if (headerView != null) headerView.updateHeaderData(headerInfo);
    }

    @Override public void setExtraView(String desc) {
        if (headerView != null) headerView.updateContentView(desc);
    }

    @SensorsDataInstrumented
    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_feed:
                // Feed rows carry their FeedFlowInfo as the view tag; the route is only followed
                // when it has a template material.
                FeedFlowInfo feedFlow = (FeedFlowInfo) v.getTag();
                if(feedFlow!=null&&feedFlow.templateMaterial != null){
                    Router.router(this, feedFlow.route,SensorInfo.instance().mediaSource("business_theme").eventValue(categoryName));
                }
                // Marks the row's title as read if the holder registered a listener under this tag
                // key.
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case R.id.toolbar_action:
            case R.id.action: {
                // The header's activated state is the current follow state; status 1 means follow
                // and 0 means unfollow.
                boolean user = headerView.isFollow();
                // The header shows the new state before the request is sent, so it changes even
                // while the call is pending.
                onFollowsChange(presenter.getItemId(), 2, user ? 0 : 1);
                if (user) {
                    followPresenter.unfollow(presenter.getItemId(), 2);
                    SensorTracker.trackMediaFollow("themedetails","business_theme", presenter.getItemId(), false);
                } else {
                    followPresenter.follow(presenter.getItemId(), 2);
                    SensorTracker.trackMediaFollow("themedetails", "business_theme", presenter.getItemId(), true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            }
            default:
                // Other ids are only tracked; super.onClick above has already run for every click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }

    @Override
    public void onFollowsChange(final String id, int type, int status) {
        // Sets the header to the new state and toggles the flag that finish returns.
        headerView.updateFollowStatus(status == 1);
        followChanged = !followChanged;
    }

    @Override
    public void updateStatusView(boolean hideOrShow, int statusType, @Nullable Status status) {

    }

}
