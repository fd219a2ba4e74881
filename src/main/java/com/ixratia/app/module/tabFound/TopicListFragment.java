/*
 * Hosts the discussion list inside a toolbar container activity and acts as both the click
 * listener and the vote callback for TopicListAdapter. A vote is sent through VoteCommitPresenter
 * after the row index is stored in voteIndex. The result comes back to onVoteResult, which passes
 * that index to the adapter and clears it. A scroll listener asks the adapter to run the PK
 * animation whenever scrolling settles, and a refresh scrolls to the top and triggers the same
 * check after a delay. Taps on ads, banners, content and "more" lead to routing and analytics
 * events.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.module.tabFound.presenter.TopicPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TopicListFragment extends BaseListFragment<CommonItem,
        TopicPresenter> implements View.OnClickListener, VoteView, VotePlugView.VoteSelectedCallback, MessageCenterView {
    /**
     * Opens the fragment by class name inside ContainerToolbarActivity, with the all_discuss
     * string as the title and an empty argument bundle.
     */
    public static void start(Context context) {
        Bundle args = new Bundle();
        context.startActivity(ContainerToolbarActivity.newInstance(context, context.getString(R.string.all_discuss),
                TopicListFragment.class.getName(), args));
    }

    private VoteCommitPresenter votePresenter;
    /**
     * Index of the row whose vote is in flight; -1 means none, and updateVoteResult ignores -1.
     */
    private int voteIndex = -1;

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // This fragment is passed twice: once as the click listener and once as the vote callback,
        // for every holder the adapter creates.
        return new TopicListAdapter(getActivity(), this, this);
    }

    @Override
    protected void onSetupExtra() {
        // The vote presenter must exist before any vote callback arrives; the scroll listener
        // added here is removed again in onDestroyView.
        votePresenter = new VoteCommitPresenter();
        votePresenter.attachView(this);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public TopicPresenter providePresenter() {
        return new TopicPresenter();
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is dropped but is still reported to the autotrack helper, just as the
        // normal path does at its end.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.item_found_ad: {
                // Holders store the AdInfo under R.id.ad; if it or its content info is missing,
                // the tap does nothing.
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                if (adInfo != null && adInfo.adContentInfo != null) {
                    // Routes first, then records a media read with the position id as content id
                    // and an app ad click with position and plan ids, and finally hands the ad's
                    // click URL list to AdPresenter.
                    UriRouter.router(getActivity(), adInfo.adContentInfo.route());
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("found").setMedia_content_id
                            (String.valueOf(adInfo.positionId)).setMedia_content_type("ad"));
                    SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                    AdPresenter.adClick(adInfo.adClickUrlList);
                }
            }
            break;
            case R.id.item_banner: {
                // A banner with full ad info follows the ad path with a "banner" source; otherwise
                // the view's R.id.item_banner tag is routed as a plain route string.
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                if (adInfo != null && adInfo.adContentInfo != null) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("banner")
                            .setMedia_content_id(String.valueOf(adInfo.positionId)).setMedia_content_type("ad"));
                    UriRouter.router(getActivity(), adInfo.adContentInfo.route(),
                            MediaEventBuilder.ofBean().setMedia_source("banner"));
                    SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                    AdPresenter.adClick(adInfo.adClickUrlList);
                } else {
                    UriRouter.router(getActivity(), (String) v.getTag(R.id.item_banner), MediaEventBuilder.ofBean()
                            .setMedia_source("banner")
                            .setMedia_event_value("发现").setMedia_value_name("发现"));
                }
            }
            break;
            case R.id.fl_found_item:
            case R.id.comment_content: {
                // Content rows carry their FoundWidgetListInfo as the plain view tag, and its item
                // id is logged before routing.
                Object object = v.getTag();
                if (object instanceof FoundWidgetListInfo) {
                    FoundWidgetListInfo foundWidgetListInfo = (FoundWidgetListInfo) object;
                    SensorTracker.trackClick("", foundWidgetListInfo.templateMaterial.itemId, "",
                            "click_discover_content");
                    UriRouter.router(getActivity(), foundWidgetListInfo.route, MediaEventBuilder.ofBean()
                            .setMedia_source("found"));
                }
            }
            break;
            case R.id.comment_text_tips: {
                Object object = v.getTag();
                if (object instanceof FoundWidgetListInfo) {
                    // The R.id.comment_text_expand tag picks the event name: true logs
                    // click_discussion_text and false logs click_discussion_textall. No navigation
                    // happens here.
                    if ((Boolean) v.getTag(R.id.comment_text_expand)) {
                        SensorTracker.trackClick("", ((FoundWidgetListInfo) object).templateMaterial.itemId, "",
                                "click_discussion_text");
                    } else {
                        SensorTracker.trackClick("", ((FoundWidgetListInfo) object).templateMaterial.itemId, "",
                                "click_discussion_textall");
                    }
                }
            }
            break;
            case R.id.tv_more:
                SensorTracker.trackClick("", "", "", "click_discover_me");
                // Logged-in users open FoundUserJoinFragment; everyone else goes to
                // LoginLauncher.start with 7010.
                if (UserManager.getInstance().isLogin()) {
                    FoundUserJoinFragment.start(getActivity());
                } else {
                    LoginLauncher.start(getActivity(), 7010);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoadingIndicator(boolean read) {
        // true shows the pull-to-refresh loading indicator; false marks the refresh complete.
        if (read) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }

    @Override
    public void showContent(List<CommonItem> list, boolean isRefresh) {
        super.showContent(list, isRefresh);
        // A refresh replaces the list, so a saved vote index could point at the wrong row. The
        // index is cleared, the list jumps to the top, and after 1000L the PK check reruns through
        // the same idle path as real scrolling.
        if (isRefresh) {
            voteIndex = -1;
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
                ResourceUtils.postDelayed(this::triggerPkAnim, 1000L);
            }
        }
    }

    private void triggerPkAnim() {
        // Feeds a synthetic idle state to the listener so the visible-range logic is shared with
        // real scroll stops.
        scrollListener.onScrollStateChanged(mRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Skips all work once the activity is gone or finishing, which also covers the delayed
            // call posted from showContent.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null) {
                    // Requires a LinearLayoutManager on the list; the first and last visible
                    // positions are passed as an inclusive range.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    ((TopicListAdapter) adapter).pkAnimStart(linearLayoutManager, firstPosition, lastPosition);
                }
            }
        }
    };

    /**
     * Created lazily on first use with the fragment's context, then reused for every later show or
     * dismiss.
     */
    private KRProgressDialog loadingDialog;

    public void showLoadingDialog(boolean read) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(context);
        }
        if (read) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The refresh header is reset before the base class tears down the view; the vote
        // presenter is detached and the scroll listener removed after it.
        mPtr.notifyReset();
        super.onDestroyView();
        votePresenter.detachView();
        mRecyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onVoteResult(String itemId, List<VoteCardInfo> voteResult) {
        ((TopicListAdapter) adapter).updateVoteResult(itemId, voteIndex, voteResult);
        // Cleared after use so a later result cannot update the same row. If a refresh already
        // cleared the index, the adapter gets -1 and ignores it.
        voteIndex = -1;
    }

    @Override
    public void onSelectedCallback(VoteLocalInfo localInfo, String itemId) {
        // Only one index is kept, so a second vote before the first result overwrites it and both
        // results target the newer row.
        voteIndex = localInfo.localIndex;
        votePresenter.commitVoteData(localInfo, itemId);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_topic_list;
    }
}
