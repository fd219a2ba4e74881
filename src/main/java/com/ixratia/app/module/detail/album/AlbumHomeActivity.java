/*
 * Album page that shows a header and a list supplied by an AlbumPresenter, built from the album id
 * in the launching intent. Once the header is set, the page reports a tracking event and loads the
 * list. Clicks are routed by view id to back, retry, follow, host page, follower avatar or a
 * recommended item. A follow click flips the header state at once and sends the request. The
 * result arrives in updateStatusView, which either refreshes the page or flips the state back.
 * Follower data is shown as a row at list position 0, inserted the first time and replaced after
 * that.
 */
package com.ixratia.app.module.detail.album;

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
import com.ixratia.app.entity.User;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.view.sh.HeaderData;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.utils.AudioPrefs;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ClickUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AlbumHomeActivity extends BaseListWithHeaderActivity<CommonItem, AlbumPresenter> implements AlbumView, TraceFieldInterface {

    public static final String KEY_FROM = "key_from";
    public NBSTraceUnit traceUnit;

    /**
     * Both overloads put the album id under "key_string". This one stores the origin as text under
     * KEY_FROM, the other as a ForSensor under "key_dialog", and setHeaderView reads whichever is
     * present.
     */
    public static void start(Context context, String albumId, String from) {
        Intent intent = new Intent(context, AlbumHomeActivity.class);
        intent.putExtra("key_string", albumId);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    public static void start(Context context, String albumId, ForSensor from) {
        Intent intent = new Intent(context, AlbumHomeActivity.class);
        intent.putExtra("key_string", albumId);
        intent.putExtra("key_dialog", from);
        context.startActivity(intent);
    }

    @Override
    public AlbumPresenter providePresenter() {
        String albumId = getIntent().getStringExtra("key_string");
        return new AlbumPresenter(albumId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new AlbumListAdapter(this, this);
    }

    @Override
    protected void initItemDecoration() {
        super.initItemDecoration();
        // Dividers are 2 thick with 15dp margins on both sides, and none is drawn after the last
        // item.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(ResourceUtils.getColor(R.color.divider_app_light))
                .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                .showLastDivider(false)
                .build());
    }

    @Override
    public void setHeaderView(HeaderData data) {
        super.setHeaderView(data);
        String from = getIntent().getStringExtra(KEY_FROM);
        ForSensor dialogFrom = getIntent().getParcelableExtra("key_dialog");
        // The source is the KEY_FROM text if it is non-empty, else the ForSensor's media_source,
        // else "". A launch through the ForSensor overload has no KEY_FROM text, so media_source
        // is used.
        SensorTracker.pageAlbum(presenter.pageId,
                TextUtils.isEmpty(from) ? dialogFrom == null ? "" : dialogFrom.media_source : from, "album");
        // The list is loaded only after the header has been set.
        presenter.onRefresh();
    }

    @Override
    public void updateHeaderView(HeaderData headerData) {
        if (headerView != null) headerView.updateHeaderData(headerData);
    }

    @Override
    public void setExtraView(String extra) {
        if (headerView != null) headerView.updateContentView(extra);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A fast double click skips the whole switch, but the exit trace below still runs, so the
        // enter and exit calls stay paired.
        if (!ClickUtils.isFastDoubleClick()) switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_error:
                presenter.start();
                break;
            case R.id.action:
            case R.id.toolbar_action:
                // When goLogin returns true the follow state is left unchanged.
                if (UserManager.getInstance().goLogin(this)) break;
                toggleFollow(true);
                break;
            case R.id.container_user:
                UserHomeActivity.start(this, String.valueOf(view.getTag()));
                SensorTracker.trackClick("click_album_compere");
                break;
            case R.id.holder_album_follower:
                // The user comes from the tag that AlbumFollowerHolder puts on each avatar.
                User user = (User) view.getTag(R.id.holder_album_follower);
                UserHomeActivity.start(this, String.valueOf(user.id));
                break;
            default:
                String type = null;
                String id = null;
                // Only views tagged with RecommendData supply a type and id. Any other view leaves
                // type null and stops at the empty check below.
                if (view.getTag() instanceof RecommendData) {
                    RecommendData itemRecommend = (RecommendData) view.getTag();
                    if (itemRecommend != null) {
                        type = itemRecommend.entity_type;
                        id = itemRecommend.entity_id;
                    }
                }
                if (TextUtils.isEmpty(type)) break;
                // Read marking happens only for views carrying a TextViewReadListener tag. The entity id
                // is saved as read.
                if (view.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    TextViewReadListener read = (TextViewReadListener) view.getTag(R.id.holder_title_read);
                    read.setTextViewRead();
                    AudioPrefs.saveReadArticle(id);
                }
                // The jump is reported as an article opened from this album page.
                ForSensor from = ForSensor.create("article", "album", presenter.pageId);
                JumpUtils.jumpTo(this, new CommonData(type, id), from);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateStatusView(boolean action, int type, @Nullable Status status) {
        switch (type) {
            // Type 2 is the follow result, and other types are ignored. When action is false,
            // toggleFollow(false) flips the header's follow state back without a new request,
            // undoing the flip made when the follow was clicked.
            case 2:
                if (action) {
                    if (status != null && headerView != null) {
                        headerView.updateActionView(false, status.status);
                        presenter.refresh();
                        SensorTracker.trackMediaFollow("album", "album", presenter.albumId, status.status);
                    }
                } else toggleFollow(false);
                break;
        }
    }

    private void toggleFollow(boolean action) {
        if (headerView != null) {
            // The new state is the opposite of the current one. If the header shows following,
            // status is false: an unfollow is requested and the cancel toast is shown.
            boolean status = !headerView.isFollow();
            if (action) {
                presenter.follow(status);
                if (status) FollowGuideDialog.showDialog(this);
                else ToastUtils.showMessage(R.string.follow_cancel);
            }
            headerView.updateFollowStatus(status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        if (msg.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL || msg.MessageEventCode != MessageEventCode.HIDE_AUDIO_BAR) {
        }
    }

    @Override
    public void showFollowers(DataList<User> followers) {
        // If the list is still empty, the followers are not shown at all.
        List<CommonItem> list = adapter.getList();
        if (!ListUtils.isEmpty(list)) {
            // A null presenter.followers is taken to mean no follower row exists yet, so one is
            // inserted at position 0. Otherwise the item at 0 is treated as that row and its data
            // is replaced.
            if (presenter.followers == null) {
                CommonItem item = new CommonItem();
                item.type = AlbumListAdapter.TYPE_FOLLOWER;
                item.object = followers;
                list.add(0, item);
                adapter.notifyItemInserted(0);
            } else {
                CommonItem item = list.get(0);
                item.object = followers;
                ((AlbumListAdapter) adapter).setRefresh(true);
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
        // The monitoring agent is told about start and stop before the base class handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
