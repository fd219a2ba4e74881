/*
 * Shows the user's subscribed goods as a list, backed by SubscribeAlreadyPresenter and
 * SubscribeAlreadyAdapter, and acts as their view. Row clicks open a goods page by its kind and
 * purchase state, and the login button opens login. A menu item opens the trade record. It
 * registers with EventBus in onPreCreate and unregisters in onDestroy. Login, logout and
 * payment-success events restart presenter4.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SubscribeGoods;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.module.userBusiness.trade.TradeFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribedAlreadyFragment extends BaseListFragment<SubscribeGoods, SubscribeAlreadyPresenter> implements View.OnClickListener, SubscribeAlreadyView {

    @Override
    protected void onPreCreate() {
        EventBus.getDefault().register(this);
        SensorTracker.trackPage("page_subscibe_done");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onPreCreate so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public SubscribeAlreadyPresenter providePresenter() {
        // The no-argument presenter leaves its OrderHistoryView null.
        return new SubscribeAlreadyPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<SubscribeGoods> provideAdapter() {
        return new SubscribeAlreadyAdapter(context, this);
    }

    @Override
    public void showEmptyPage(String tip) {
        // The passed tip is ignored; the empty page always shows the same fixed text.
        super.showEmptyPage(getString(R.string.empty_subscribe_already_login));
    }


    /**
     * The presenter calls this with true when no user is logged in, and with false before loading.
     */
    @Override
    public void showLoginPage(boolean have) {
        ((SubscribeAlreadyAdapter) adapter).setNotLogin(have);
    }

    @Override
    public void showRedDot(boolean have) {

    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // getString needs the fragment attached, so the item is only added once isAdded is true.
        if (isAdded()) {
            menu.add(0, R.id.menu_already_subscribe, 0, getString(R.string.trade_record))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The trade-record item is handled here and returns true; any other item goes to super,
        // and both paths record the menu click.
        if (item.getItemId() == R.id.menu_already_subscribe) {
            TradeFragment.start(getContext());
            SensorTracker.trackClick("click_subscibe_done_buydetail");
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean b = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return b;
    }

    @Override
    protected void onSetupExtra() {
        setHasOptionsMenu(true);
        mRecyclerView.setPadding(0, 0, 0, ResourceUtils.dp(50));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The row's tag carries its SubscribeGoods. A null tag or null goods returns early, so
            // the click is tracked first because the shared tracking call at the end would be
            // skipped.
            case R.id.layout_goods:
                SubscribeGoods subscribeGoods = (SubscribeGoods) v.getTag();
                if (subscribeGoods == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Goods goods = subscribeGoods.getGoods();
                if (goods == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Goods classified "video_kr" open through their route_detail. Others open the
                // subscribe home when purchased, or the column page when not.
                if (!goods.classification.equals("video_kr")) {
                    if (subscribeGoods.is_purchased) {
                        SubscribeHomeActivity.start(getContext(), String.valueOf(goods.getId()));
                        ((SubscribeAlreadyAdapter) adapter).notifyCountChanged(subscribeGoods);
                        // Marks the host activity's result OK after a purchased goods is opened.
                        getActivity().setResult(Activity.RESULT_OK);
                    } else {
                        KaiKeColumnActivity.start(context, String.valueOf(goods.getId()), "column_subscribed_list");
                    }
                } else {
                    UriRouter.router(context, subscribeGoods.route_detail);
                    SensorTracker.trackKaikeLearnList(String.valueOf(goods.getId()), goods.getName(), "my_column");
                }
                break;
            case R.id.tv_login:
                // A successful login comes back as a MessageEvent handled by onEvent.
                LoginLauncher.start(context);
                break;
        }
        // Reached for every id except the early returns, including ids this switch does not match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showErrorPage(String tip, boolean showLabel) {
        // The passed tip is ignored in favour of a fixed string.
        super.showErrorPage(ResourceUtils.getString(R.string.kiake_already_empty), showLabel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only these three codes act; any other MessageEvent is ignored. Delivery is on the main
        // thread, so presenter4.start() runs there.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL || event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL || event.MessageEventCode == MessageEventCode.SUBSCRIBE_PAY_FINISH_SUCCESS) {
            presenter4.start();
        }
    }

}
