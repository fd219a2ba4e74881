/*
 * Hosts the user-join list and handles its clicks and votes. A row click reads the
 * FoundWidgetListInfo from the view's tag, logs a click event and opens its route. A vote goes to
 * onSelectedCallback, which remembers the row index and submits it through VoteCommitPresenter.
 * The presenter answers through onVoteResult, which updates that row and clears the index. The
 * vote presenter is attached in onSetupExtra and detached in onDestroyView.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.module.tabFound.presenter.FoundUserJoinPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Description:用户参与页面
 */

public class FoundUserJoinFragment extends BaseListFragment<CommonItem, FoundUserJoinPresenter> implements
    View.OnClickListener, VoteView, VotePlugView.VoteSelectedCallback {

    /**
     * Adapter index of the row whose vote is awaiting a result, or -1 when none. Only one is held,
     * so a second vote before the first result replaces it.
     */
    private int selectedIndex = -1;
    private VoteCommitPresenter voteCommitPresenter;

    // 进入发现页面的用户参与列表
    public static void start(Context context) {
        // Opens the toolbar container activity titled with the user_join string, which hosts this
        // fragment by class name.
        Intent intent = ContainerToolbarActivity.newInstance(
            context,
            ResourceUtils.getString(R.string.user_join),
            FoundUserJoinFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_found_user_join;
    }

    @Override
    public FoundUserJoinPresenter providePresenter() {
        return new FoundUserJoinPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new FoundUserJoinAdapter(getActivity(), this, this);
    }

    @Override
    protected void onSetupExtra() {
        mPtr.setEnabled(false);
        // The vote presenter must exist before any vote is chosen, since onSelectedCallback uses
        // it directly.
        voteCommitPresenter = new VoteCommitPresenter();
        voteCommitPresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still reported to the tracking helper but not acted on, so every
        // click is tracked once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Both IDs share one handler; nothing happens unless the tag is a FoundWidgetListInfo.
            case R.id.comment_content:
            case R.id.fl_found_item://整个item的点击事件
                Object tag = v.getTag();
                if (tag instanceof FoundWidgetListInfo) {
                    FoundWidgetListInfo widgetInfo = ((FoundWidgetListInfo) tag);
                    SensorTracker.trackClick("",widgetInfo.templateMaterial.itemId, "", "click_discover_content");
                    UriRouter.router(getActivity(), widgetInfo.route,
                        MediaEventBuilder.ofBean().setMedia_source("found"));
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSelectedCallback(VoteLocalInfo infoLocal, String voteForms) {
        // localIndex is used later as the adapter position for the result update.
        selectedIndex = infoLocal.localIndex;
        voteCommitPresenter.commitVoteData(infoLocal, voteForms);
    }

    @Override
    public void onVoteResult(String itemId, List<VoteCardInfo> voteCard) {
        ((FoundUserJoinAdapter) adapter).updateVoteResult(itemId, selectedIndex, voteCard);
        // Reset so a later result cannot reuse a stale index.
        selectedIndex = -1;
    }

    @Override
    public void onDestroyView() {
        voteCommitPresenter.detachView();
        super.onDestroyView();
    }

}
