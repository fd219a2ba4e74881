/*
 * Lists content tied to one tag, under a header that shows the tag and a follow button. The tag id
 * arrives as an intent extra and is handed to TagPresenter, whose results reach this screen
 * through setHeaderView, updateHeaderView, setExtraView and updateStatusView. Tapping an item
 * marks it read and jumps to its target with tag attribution. Tapping follow requires login,
 * updates the header at once and reverts it when the presenter reports failure. EventBus messages
 * re-check follow status after login and reload data after profile changes.
 */
package com.ixratia.app.module.detail.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.activity.BaseListWithHeaderActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.view.sh.HeaderData;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.recommand.NewsRecommendAdapter;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.utils.AudioPrefs;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class TagHomeActivity extends BaseListWithHeaderActivity<CommonItem, TagPresenter> implements TraceFieldInterface {

    /**
     * The extra key is shared by start and providePresenter, so the two must stay in step.
     */
    private static final String tagIdKey = "extra_tag_id";
    public NBSTraceUnit nbsTraceUnit;

    public static void start(Context context, String tagId) {
        Intent intent = new Intent(context, TagHomeActivity.class);
        intent.putExtra(tagIdKey, tagId);
        context.startActivity(intent);
    }

    @Override
    public TagPresenter providePresenter() {
        String tagId = "";
        Intent intent = getIntent();
        if (intent != null) {
            tagId = intent.getStringExtra(tagIdKey);
        }
        return new TagPresenter(tagId);
    }

    @Override protected void setupListDecoration() {
        // Adds a 2-pixel light divider inset 15dp on each side, with no divider after the last
        // item.
        super.setupListDecoration();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(ResourceUtils.getColor(R.color.divider_app_light))
                .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                .showLastDivider(false)
                .build());
    }

    @Override protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new NewsRecommendAdapter(this, this, null);
    }

    @Override public void onClick(View v) {
        // Every return path calls onClickEventExit to pair with this enter call, including the
        // early exit for a fast double click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (ClickUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.toolbar_action:
            case R.id.action:
                // When goLogin returns true, handling stops here. Follow is toggled only when it
                // returns false.
                boolean isLogin = UserManager.getInstance().goLogin(this);
                if (isLogin) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                toggleFollow(true);
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.layout_error:
                // Tapping the error layout restarts loading through presenter.start.
                presenter.start();
                NBSEventTraceEngine.onClickEventExit();
                return;
            default:
                break;
        }
        // list items carry their RecommendData as the view tag
        String entityType = null;
        String relatedId = null;
        if (v.getTag() instanceof RecommendData) {
            RecommendData recommendData = (RecommendData) v.getTag();
            if (recommendData != null) {
                entityType = recommendData.entity_type;
                relatedId = recommendData.entity_id;
            }
        }
        // Views without a RecommendData tag, or with an empty entity type, do nothing.
        if (TextUtils.isEmpty(entityType)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        tagClickTrack(v, entityType, relatedId);
        NBSEventTraceEngine.onClickEventExit();
    }

    private void tagClickTrack(View v, String entityType, String relatedId) {
        // The item is marked read only when its holder stored a TextViewReadListener under
        // holder_title_read; relatedId may be null here.
        if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
            ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
            AudioPrefs.saveReadArticle(relatedId);
        }

        // The jump carries sensor data built from the literals article and tag plus the
        // presenter's tagId.
        ForSensor forSensor = ForSensor.create("article", "tag", presenter.tagId);
        JumpUtils.jumpTo(this, new CommonData(entityType, relatedId), forSensor);
    }

    @Override public void setHeaderView(HeaderData headerData) {
        // onRefresh runs right after the header is installed, which ties the list load to the
        // arrival of the header.
        super.setHeaderView(headerData);
        presenter.onRefresh();
    }

    @Override public void updateHeaderView(HeaderData headerData) {
        // Updates are dropped while headerView is null, and the same guard applies in
        // setExtraView.
        if (headerView != null) {
            headerView.updateHeaderData(headerData);
        }
    }

    @Override public void setExtraView(String desc) {
        if (headerView != null) {
            headerView.updateContentView(desc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(MessageEvent event) {
        // After a login, follow status is fetched again because it depends on the user. A personal
        // info update reloads the data through refreshData.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            presenter.followStatus();
        } else if (event.MessageEventCode == MessageEventCode.UPDATE_PERSONAL_INFO) {
            presenter.refreshData();
        }
    }

    @Override public void updateStatusView(boolean isSuccess, int type, @Nullable Status status) {
        // Only type 2 is handled, and other types are ignored. On success with a status, the
        // header action view shows status.status. On failure, toggleFollow(false) flips the header
        // back with no request and no tracking, so a header moved to followed by a click returns
        // to not followed.
        switch (type) {
            case 2:
                if (isSuccess) {
                    if (status != null && headerView != null) {
                        headerView.updateActionView(false, status.status);
                    }
                } else {
                    toggleFollow(false);
                }
                break;
        }
    }

    private void toggleFollow(boolean trackClick) {
        // Flips whatever the header currently shows, so two calls restore the original state. When
        // there is no header, nothing changes.
        if (headerView == null) return;
        boolean follow = !headerView.isFollow();

        // Only user clicks send the request and show feedback. A follow is tracked and then shows
        // the guide dialog, while an unfollow shows a cancel toast and is not tracked.
        if (trackClick) {

            if (follow) {
                SensorTracker.clickContentFollow("tag", presenter.getTagId(), "tag");
            }

            presenter.follow(follow);
            if (follow) {
                FollowGuideDialog.showDialog(this);
            } else {
                ToastUtils.showMessage(R.string.follow_cancel);
            }
        }
        // The header updates in both modes, before any server reply. This is why a failed reply
        // has to call back with trackClick set to false to undo it.
        headerView.updateFollowStatus(follow);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports the class name to the trace agent before running the
        // superclass code.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
