/*
 * Shows a column's home page, a header plus a feed list, with loading driven by a
 * ColumnHomePresenter built from the column id in the launching intent. Setting the header starts
 * the list refresh; clicks route to back, follow, retry or opening a feed item; bus events after
 * login or a profile change re-query follow status or reload. Follow requests go through a
 * FollowPresenter created on first use.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseListWithHeaderActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.DetailView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.view.sh.HeaderInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.adapter.OldFeedFlowAdapter;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColumnHomeActivity extends BaseListWithHeaderActivity<CommonItem, ColumnHomePresenter> implements DetailView {
    private static final String EXTRA_COLUMN_ID = "extra_column_id";
    private FollowPresenter followPresenter;

    /**
     * The id put here under EXTRA_COLUMN_ID is what providePresenter reads back.
     */
    public static void start(Context context, String columnId) {
        Intent intent = new Intent(context, ColumnHomeActivity.class);
        intent.putExtra(EXTRA_COLUMN_ID, columnId);
        context.startActivity(intent);
    }

    @Override
    public ColumnHomePresenter providePresenter() {
        Intent intent = getIntent();
        // A null intent gives an empty id, while an intent without the extra gives null from
        // getStringExtra.
        String columnId = intent != null ? intent.getStringExtra(EXTRA_COLUMN_ID) : "";
        return new ColumnHomePresenter(columnId);
    }

    @Override
    protected void addItemDivider() {
        super.addItemDivider();
        // Adds a 2-pixel divider inset 15dp on both sides, with none after the last row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(ResourceUtils.getColor(R.color.divider_app_light))
                .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                .showLastDivider(false)
                .build());
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new OldFeedFlowAdapter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.c_back:
                finish();
                break;
            case R.id.action:
            case R.id.toolbar_action:
                // Both follow buttons pass true, so a follow or unfollow request is sent.
                toggleFollow(true);
                break;
            case R.id.layout_error:
                // Tapping the error layout restarts loading through the presenter.
                presenter.start();
                break;
            default:
                String entityType = null;
                String entityId = null;
                if (v.getTag() instanceof RecommendData) {
                    RecommendData data = (RecommendData) v.getTag();
                    if (data != null) {
                        entityType = data.entity_type;
                        entityId = data.entity_id;
                    }
                }
                // Feed rows must carry a RecommendData tag with a non-empty entity_type; anything
                // else arrives here with a null type and the click is ignored.
                if (TextUtils.isEmpty(entityType)) return;

                // The title is marked read only when the view also carries a TextViewReadListener under
                // holder_title_read.
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                    ReadRecordUtils.saveReadArticle(entityId);
                }
                // The jump carries SensorInfo built from "article", "column" and
                // presenter.sourceId.
                SensorInfo info = SensorInfo.create("article", "column", presenter.sourceId);
                JumpUtils.jumpTo(this, new CommonData(entityType, entityId), info);
                break;
        }
    }


    @Override
    public void setHeaderView(HeaderInfo headerInfo) {
        super.setHeaderView(headerInfo);
        // The list refresh starts here, so feed items load only after the header has been set.
        presenter.onRefresh();
    }

    @Override
    public void updateHeaderView(HeaderInfo headerInfo) {
        if (headerView != null) {
            headerView.updateHeaderData(headerInfo);
        }
    }

    @Override
    public void setExtraView(String tips) {
        if (headerView != null) {
            headerView.updateContentView(tips);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // After login only the follow status is re-queried, while a profile update reloads the
        // page through the presenter.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            presenter.followStatus();
        } else if (event.MessageEventCode == MessageEventCode.UPDATE_PERSONAL_INFO) {
            presenter.reload();
        }
    }

    @Override
    public void updateStatusView(boolean request, int code, @Nullable Status result) {
        // Only results with code 2 are handled; with request true and a non-null result, the
        // header's action view is updated from result.status.
        if (code != 2) {
            return;
        }
        if (request) {
            if (result != null && headerView != null) {
                headerView.updateActionView(false, result.status);
            }
        } else {
            toggleFollow(false);
        }
    }

    /**
     * 切换关注状态
     *
     * @param isNeedRequest true需要进行关注/取消关注的网络请求，false不做处理
     */
    private void toggleFollow(boolean isNeedRequest) {
        if (headerView == null) return;
        // isFollow is the target state, the opposite of what the header shows: a followed column
        // gives false and leads to an unfollow request.
        boolean isFollow = !headerView.isFollow();
        if (isNeedRequest) {
            if (isFollow) {
                // Only follow taps are tracked; unfollow taps are not.
                SensorTracker.clickContentFollow("column", presenter.getColumnId(), "column");
            }
            if (followPresenter == null) {
                // Created once with 3 and attached to this activity, then reused for every later
                // tap.
                followPresenter = new FollowPresenter(3);
                followPresenter.attachView(this);
            }
            if (isFollow) {
                followPresenter.follow(presenter.getColumnId());
            } else {
                followPresenter.unfollow(presenter.getColumnId());
            }
        }
    }

    @Override
    public void onFollowsSuccess(String id, int type, int follows) {
        // A follows value of 1 marks the column followed and shows the follow guide dialog; any
        // other value marks it unfollowed.
        if (follows == 1) {
            FollowGuideDialog.showDialog(this);
            headerView.updateFollowStatus(true);
        } else {
            headerView.updateFollowStatus(false);
        }
    }
}
