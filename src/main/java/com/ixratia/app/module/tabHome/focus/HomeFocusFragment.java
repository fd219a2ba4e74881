/*
 * Screen listing items from sources the user follows; HomeFocusAdapter supplies the header,
 * empty-state and login-prompt rows. The presenter is built from the fragment arguments, loads
 * pages, and calls back into showContent, showEmptyPage and showLoginPage. Every row holder sends
 * its taps to onClick, which dispatches by view id. Login and logout events from the event bus,
 * and any return from an activity started here, make the presenter refresh. Refresh starts are
 * reported to analytics as automatic or manual.
 */
package com.ixratia.app.module.tabHome.focus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.HomeFocus;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.userBusiness.focus.FocusActivity;
import com.ixratia.app.module.userBusiness.subscribe.SubscribeCenterActivity;
import com.ixratia.app.utils.AudioPrefs;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class HomeFocusFragment extends BaseLazyListFragment<HomeFocus, HomeFocusPresenter>
        implements View.OnClickListener, HomeFocusView {

    /**
     * Kept so the divider is added only once. onDestroyView nulls it, so a recreated RecyclerView
     * gets its own divider.
     */
    private HorizontalDividerItemDecoration dividerDecoration;

    @Override
    protected void registerEventBus() {
        // Paired with the unregister in onDestroy. Without the register, event() never runs;
        // without the unregister, the bus keeps a reference to the destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public HomeFocusPresenter providePresenter() {
        // Empty defaults apply when there are no arguments. The presenter treats an empty or null
        // api as a signal to look the feed up in the database by name.
        String feedName = "";
        String api = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            feedName = arguments.getString("key_feed_name");
            api = arguments.getString("key_api");
        }
        return new HomeFocusPresenter(feedName, api);
    }

    @Override
    protected void setupRecyclerView() {
        // Bottom padding of 50dp leaves space below the last row.
        mRecyclerView.setPadding(0, 0, 0, ResourceUtils.dp(50));
        if (dividerDecoration == null) {
            // One-pixel dividers are inset 15dp on both sides, with no divider after the last row.
            dividerDecoration = new HorizontalDividerItemDecoration.Builder(mContext).size(1).color(ResourceUtils.getColor(R.color.divider_app_light))
                    .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                    .showLastDivider(false)
                    .build();
            mRecyclerView.addItemDecoration(dividerDecoration);
        }
        // With no item animator, changes such as a greyed read title or a replaced page show at
        // once.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public void onDestroyView() {
        mPtr.notifyReset();
        dividerDecoration = null;
        super.onDestroyView();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<HomeFocus> createAdapter() {
        return new HomeFocusAdapter(mContext, this);
    }

    @Override
    public void showEmptyPage(String message) {
        // The presenter's message is ignored; this tab always shows its own fixed empty text.
        super.showEmptyPage(ResourceUtils.getString(R.string.empty_always_can_ban_focused));
    }

    /**
     * The presenter sets this on every load: true when the user is logged out, and false before a
     * logged-in request.
     */
    @Override
    public void showLoginPage(boolean isShowLogin) {
        ((HomeFocusAdapter) mAdapter).setShowLogin(isShowLogin);
    }

    @Override
    public void showContent(List<HomeFocus> data, boolean isClean) {
        super.showContent(data, isClean);
        // Only a clean load jumps back to the top; appended pages keep the scroll position.
        if (isClean && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Fast repeat taps are dropped. Every return path must call onClickEventExit to balance
        // the onClickEventEnter above.
        if (ClickUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.holder_article: {// 点击Item
                // HomeFocusHolder.bind stores the item as the row's tag. A row without a tag is
                // ignored, and exit tracking is still closed.
                RecommendData recommendData = (RecommendData) v.getTag();
                if (recommendData == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The jump carries the feed name as tracking context. The per-type tracking below
                // reports order, the item's 1-based position in its response page, set in
                // processItems.
                ForSensor forSensor = ForSensor.create("article", "channel", mPresenter.feedName);
                JumpUtils.jumpTo(mContext, new CommonData(recommendData.entity_type, recommendData.entity_id), forSensor);
                if ("post".equals(recommendData.entity_type)) {
                    SensorTracker.clickFollowListArticle(String.valueOf(recommendData.order), recommendData.entity_id);
                } else if ("video".equals(recommendData.entity_type)) {
                    SensorTracker.clickFollowListVideo(String.valueOf(recommendData.order), recommendData.entity_id);
                } else if ("audio".equals(recommendData.entity_type)) {
                    SensorTracker.clickFollowListAudio(String.valueOf(recommendData.order), recommendData.entity_id);
                }
                // 置为已读状态
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                    // The holder itself is stored under holder_title_read, so the title greys at
                    // once. The id is also saved, so later loads mark the item read through
                    // AudioPrefs.readArticle.
                    AudioPrefs.saveReadArticle(recommendData.entity_id);
                }
                break;
            }
            case R.id.container_focus_me: {
                SensorTracker.trackClick("click_subscription_mine");
                // Without a logged-in user id, the tap is tracked but opens nothing.
                String userId = UserManager.getInstance().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    break;
                }
                // Request codes 1001 and 1002 are not checked later; onActivityResult refreshes on
                // any return.
                startActivityForResult(FocusActivity.instance(mContext, userId), 1002);
                break;
            }
            case R.id.container_focus_more: {
                if (v.getId() == R.id.container_focus_more) {
                    SensorTracker.trackClick("click_subscription_more");
                }
                startActivityForResult(SubscribeCenterActivity.instance(mContext), 1002);
                break;
            }
            case R.id.tv_go_to_look: {
                if (v.getId() == R.id.container_focus_more) {
                    SensorTracker.trackClick("click_subscription_more");
                }
                startActivityForResult(SubscribeCenterActivity.instance(mContext), 1001);
                break;
            }
            case R.id.tv_login: {
                // A successful login comes back through event(), which refreshes the list.
                LoginActivity.startDirectly(mContext);
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Runs on the main thread, so the refresh can update views directly. Event codes other than
     * login and logout success are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL || event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL) {
            mPresenter.onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancel, refreshes the list, so follow changes made in the opened
        // screens show up.
        mPresenter.onRefresh();
    }

    @Override
    public void showLoadingIndicator(boolean isAuto) {
        super.showLoadingIndicator(isAuto);
        // Only automatic loads are logged here. Pull-to-refresh is logged in onRefreshBegin, and
        // appended pages are logged by the presenter as slideloading.
        if (isAuto) {
            SensorTracker.pageHomeList(mPresenter.feedName, "autorefresh");
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        SensorTracker.pageHomeList(mPresenter.feedName, "manualrefresh");
    }
}
