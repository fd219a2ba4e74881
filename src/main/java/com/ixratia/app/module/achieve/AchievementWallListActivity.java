/*
 * Shows a user's achievement wall as a three-column grid whose header row spans the full width,
 * under a header bar that fades in as the list scrolls. The user id comes from the intent and
 * decides whether this is the viewer's own wall. On each resume the AchievementListPresenter is
 * started, and it answers through showContent, which hands the grid rows to
 * AchievementWallListAdapter and keeps the raw achievement list. The adapter's holders use this
 * activity as their click listener, so onClick handles both the activity's own buttons and taps on
 * the header and on achievement cells.
 */
package com.ixratia.app.module.achieve;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.identity.IdentityDetailsFullScreenActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AchievementWallListActivity extends SwipeBackActivity implements View.OnClickListener, AchievementListView {
    private static final String EXTRA_SENSOR_BEAN_KEY = "sensor_bean";
    @BindView(R.id.tv_title)
    FakeBoldTextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_view_my_achievement)
    View tv_view_my_achievement;
    @BindView(R.id.tv_achievement_rule)
    TextView tvAchievementRule;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    AchievementWallListAdapter adapter;
    private List<AchievementList> achievementList;
    /**
     * Owner of the wall, set in configureSwipeBackLayout from the _ID extra; the adapter, the
     * title choice and the click routing all read it.
     */
    public String userId;
    /**
     * How far the first row has scrolled up, in pixels; it is only updated while that row is the
     * first visible one.
     */
    private int scrollOffset;

    @Override
    protected BasePresenter providePresenter() {
        return configureSwipeBackLayout();
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, AchievementWallListActivity.class);
        intent.putExtra("_ID", userId);
        context.startActivity(intent);
    }

    /**
     * Variant that also passes an analytics bean; initData2 logs a page view only when a bean with
     * a non-empty mediaSource was passed.
     */
    public static void start(Context context, String userId, MediaEventBuilder sensorBean) {
        Intent intent = new Intent(context, AchievementWallListActivity.class);
        intent.putExtra("_ID", userId);
        intent.putExtra(EXTRA_SENSOR_BEAN_KEY, sensorBean);
        context.startActivity(intent);
    }

    /**
     * Builds the presenter for providePresenter and, as a side effect, assigns userId.
     */
    protected AchievementListPresenter configureSwipeBackLayout() {
        userId = getIntent().getStringExtra("_ID");
        return new AchievementListPresenter(userId);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, true);
        adapter = new AchievementWallListAdapter(this, userId);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Header rows take all three columns and every other row takes one, so achievements sit
        // three per line below a full-width header.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == AchievementWallListAdapter.TYPE_HEADER) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(adapter);
        // A null current user id counts as someone else's wall.
        if (UserManager.getInstance().getUserId() != null && UserManager.getInstance().getUserId().equals(userId)) {
            //如果是自己
            tvTitle.setText(ResourceUtils.getString(R.string.my_achievement));
            tv_view_my_achievement.setVisibility(View.GONE);

        } else {
            //如果是其他人
            tvTitle.setText(ResourceUtils.getString(R.string.other_person_achievement));
            tv_view_my_achievement.setVisibility(View.VISIBLE);
            tv_view_my_achievement.setOnClickListener(this);
        }
        tvAchievementRule.setOnClickListener(this);

        MediaEventBuilder sensorBean = (MediaEventBuilder) getIntent().getSerializableExtra(EXTRA_SENSOR_BEAN_KEY);
        if (sensorBean != null && StringUtils.notEmpty(sensorBean.mediaSource)) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_source(sensorBean.mediaSource).setMedia_value_name("成就墙").setMedia_event_value("page_achievement_wall"));
        }

        // fade the header background in while the first item scrolls away
        recyclerview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Only the first row drives the fade; once it is off screen, the header is forced
                // fully opaque.
                if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
                    View view = recyclerview.getChildAt(0);
                    scrollOffset = -view.getTop();
                    // The fade distance is the system screen width divided by 1.38, minus
                    // ResourceUtils.dp(90). If that call returns 270, a 1080 px wide screen gives
                    // 1080 / 1.38 ≈ 782.6, minus 270, cast to 512.
                    int end = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 1.38 - ResourceUtils.dp(90));
                    if (scrollOffset <= end) {
                        // Linear ramp from 0 to 255 over that distance; with end 512, an offset of
                        // 256 gives 127.
                        int alpha = (int) (1f * (float) scrollOffset / end * 255f);
                        // mutate makes the alpha change apply to this drawable alone rather than
                        // to other drawables that share its state.
                        rlHeader.getBackground().mutate().setAlpha(alpha);
                        // While the header is fully transparent (alpha 0) it is disabled.
                        if (alpha < 1) {
                            rlHeader.setEnabled(false);
                        } else {
                            rlHeader.setEnabled(true);
                        }
                    } else {
                        rlHeader.getBackground().mutate().setAlpha(255);
                        rlHeader.setEnabled(true);
                    }
                } else {
                    // The check means a scroll past the first row resets alpha and enabled state
                    // only when they are not already at 255.
                    if (rlHeader.getBackground().mutate().getAlpha() != 255) {
                        rlHeader.getBackground().mutate().setAlpha(255);
                        rlHeader.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast relies on configureSwipeBackLayout having built an AchievementListPresenter;
        // start runs on every resume, not only the first.
        AchievementListPresenter presenter= (AchievementListPresenter) this.presenter;
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // A repeated tap within ClickUtils' window is still reported to analytics but is otherwise
        // ignored.
        if (ClickUtils.isFastDoubleClick(AchievementWallListActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_view_my_achievement:
                LoginActionWrapper.wrapAction(v.getId(), this, new int[]{7012});
                break;
            case R.id.tv_achievement_rule:
                // The rule page URL comes from shared preferences and is empty if nothing was
                // stored; the dark-mode parameter is appended before the web view screen opens.
                String url = SharedPrefs.get().get("achievement_link", "");

                WebViewToolbarActivity.toHere(this, 9, url + DarkModeUtils.getDarkModeParam(url));
                break;
            // Tap on an achievement cell, which reaches here because the adapter's holders use
            // this activity as their listener; the cell's number is stored as a tag under
            // R.id.ll_icon.
            case R.id.ll_icon:
                SensorTracker.trackClick("click_mine_achievement_wall");
                int id = (int) v.getTag(R.id.ll_icon);
                // A tag above zero is lowered by one before it is used as the achievementList
                // index, so tag 3 opens element 2; a tag of 0 stays 0.
                if (id > 0) {
                    id = id - 1;
                }
                // The owner gets the full-screen pager with wear and share actions, and anyone
                // else gets OtherAchieveDetailDialog over the same list.
                if (UserManager.getInstance().getUserId() != null && UserManager.getInstance().getUserId().equals(userId)) {
                    AchieveDetailsFullScreenActivity.start(this, achievementList, id);
                } else {
                    OtherAchieveDetailDialog otherAchieveDetailDialog = new OtherAchieveDetailDialog(achievementList, id);
                    otherAchieveDetailDialog.show(this);
                }
                break;
            // Tap on the header's achievement block, wired in AchievementWallListHeadHolder; both
            // branches open identity details and differ only in the analytics source.
            case R.id.ll_achievement:
                if (UserManager.getInstance().getUserId() != null && UserManager.getInstance().getUserId().equals(userId)) {
                    IdentityDetailsFullScreenActivity.start(this, userId, MediaEventBuilder.ofBean().setMedia_source("mine_achievement_wall"));
                } else {
                    IdentityDetailsFullScreenActivity.start(this, userId, MediaEventBuilder.ofBean().setMedia_source("other_achievement_wall"));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showContent(List<CommonItem> items, List<AchievementList> achievementList) {
        adapter.addList(items);
        this.achievementList = achievementList;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_achievement_wall;
    }

}
