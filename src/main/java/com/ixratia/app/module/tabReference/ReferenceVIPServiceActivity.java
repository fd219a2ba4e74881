/*
 * Shows an assistant profile above a grid of domains whose push notifications the user can switch
 * on or off. initData2 binds the views, wires the grid and the loading layout's retry, and starts
 * loadData. loadData zips the profile request with the domain-list request, so the page is filled
 * only when both succeed and the error state shows if either fails. Tapping a domain flips its
 * subscribed flag at once, redraws the grid and sends a subscribe or unsubscribe call, after which
 * updatePushState keeps the flip or reverts it. The adapter and these callbacks share the same
 * DomainItem objects, so changing a flag changes what the grid draws on its next redraw.
 */
package com.ixratia.app.module.tabReference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.reference.DomainList;
import com.ixratia.app.entity.reference.ReferenceInfo;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.WrapContentGridView;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.widget.Logger;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements OnClickListener so that the generated binding can send back-button and contact-text
 * clicks into onClick.
 */
public class ReferenceVIPServiceActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.greeting)
    TextView mGreetingView;
    @BindView(R.id.summary)
    TextView mSummaryView;
    @BindView(R.id.wx)
    TextView mWXView;
    @BindView(R.id.content)
    ScrollView mContentView;
    @BindView(R.id.push_title)
    TextView mPushTitleView;
    @BindView(R.id.push_summary)
    TextView mPushSummaryView;
    @BindView(R.id.bp_title)
    TextView bpTitle;
    @BindView(R.id.bp_tips)
    TextView bpTips;
    @BindView(R.id.push_container)
    WrapContentGridView mPushContainerView;
    @BindView(R.id.layout_loading)
    LoadFrameLayout mLoadingView;
    /**
     * Created in initData2; bindData replaces its list, and toggleSubscribe and updatePushState
     * change its items in place.
     */
    VipPushAdapter pushAdapter;

    /**
     * The page-view event is recorded right after the start is requested, not when the page has
     * finished opening.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReferenceVIPServiceActivity.class);
        context.startActivity(intent);
        //页面浏览
        SensorTracker.trackPage("page_projectpush");
    }

    /**
     * The view fields stay null until ButterKnife.bind runs, so binding must come before the
     * adapter and listeners are set on them.
     */
    @Override
    protected void initData2(Bundle args) {
        StatusBarUtils.enableAdjustment(findViewById(R.id.c_toolbar), this, true);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarMode(this, false);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#E5CDA0"));
        pushAdapter = new VipPushAdapter(this);
        mPushContainerView.setAdapter(pushAdapter);
        // Each cell carries its DomainItem as a tag set in getView, so the click reads the item
        // from the view rather than from pos.
        mPushContainerView.setOnItemClickListener((parent, view, pos, id) -> {
            // While app notifications are disabled, no toggle is sent; the dialog's positive
            // button opens the app's detail settings, and the click ends there.
            if (!BrightnessUtils.isNotificationEnabled(this)) {
                KrDialog dialog = new KrDialog.Builder()
                        .content("请在系统设置中允许推送通知")
                        .positiveText("去设置").build();
                dialog.setListener((dialog1, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        BrightnessUtils.gotoAppDetailSettingIntent(this);
                    }
                });
                dialog.showDialog(getSupportFragmentManager());
                return;
            }

            DomainItem item = (DomainItem) view.getTag();
            if (item != null) {
                toggleSubscribe(item);
            }
        });
        // Retry puts the loading layout back to state 0 and issues both requests again, the same
        // as the first load.
        mLoadingView.setOnErrorClickListener(view -> {
            mLoadingView.bind(0);
            loadData();
        });
        mLoadingView.bind(0);
        loadData();
    }

    /**
     * The flag is flipped and the grid redrawn before the request is made. The offline check comes
     * first, so no flip happens without a network. The new value picks the call: for example, an
     * item with subscribed=false becomes true and subscribeDomain(item.id) is sent, and if the
     * response code is not 0, updatePushState flips it back to false.
     */
    private void toggleSubscribe(DomainItem item) {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.showMessage(R.string.error_view_net);
            return;
        }
        item.subscribed = !item.subscribed;
        pushAdapter.notifyDataSetChanged();
        if (item.subscribed) {
            ApiClient.newsApi()
                    .subscribeDomain(item.id)
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(response -> onSubscribeResponse(item, response), e -> onSubscribeError(item, e));
        } else {
            ApiClient.newsApi()
                    .unsubscribeDomain(item.id)
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(response -> onUnsubscribeResponse(item, response), e -> onUnsubscribeError(item, e));
        }
    }

    /**
     * Only code 0 counts as success; any other code takes the same revert path as an error.
     */
    private void onSubscribeResponse(DomainItem item, ApiResponse response) {
        boolean success = response.code == 0;
        updatePushState(success, item);
    }

    /**
     * A thrown error ends in the same revert as a nonzero code.
     */
    private void onSubscribeError(DomainItem item, Throwable e) {
        Logger.e();
        updatePushState(false, item);
    }

    private void onUnsubscribeResponse(DomainItem item, ApiResponse response) {
        boolean success = response.code == 0;
        updatePushState(success, item);
    }

    private void onUnsubscribeError(DomainItem item, Throwable e) {
        Logger.e();
        updatePushState(false, item);
    }

    /**
     * item.subscribed already holds the requested value, so the message is chosen from it. On
     * failure, the failure text is picked before the flag reverts, so it names the attempted
     * action: a failed switch-on shows push_on_failure and leaves subscribed false.
     */
    private void updatePushState(boolean success, DomainItem item) {
        if (success) {
            int msgRes = item.subscribed ? R.string.reference_vip_service_push_on : R.string.reference_vip_service_push_off;
            ToastUtils.showMessage(msgRes);
            //点击推送开关
            SensorTracker.clickProjectPushSwitch(item.name, item.subscribed);
        } else {
            int msgRes = item.subscribed ? R.string.reference_vip_service_push_on_failure : R.string.reference_vip_service_push_off_failure;
            ToastUtils.showMessage(msgRes);
            // Undoes the early flip so that the grid shows the state from before the tap.
            item.subscribed = !item.subscribed;
            pushAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // zip emits a single Pair only after each source has emitted, so a failure in either one
        // goes to onError and nothing is bound.
        Observable<ReferenceInfo> info = getMyAssistantInfo();
        Observable<List<DomainItem>> subscriptions = getSubscriptionStates();
        Observable.zip(info, subscriptions, Pair::create)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new Subscriber<Pair<ReferenceInfo, List<DomainItem>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // State 1 is the one whose error click runs the retry listener set in
                        // initData2.
                        mLoadingView.bind(1);
                    }

                    @Override
                    public void onNext(Pair<ReferenceInfo, List<DomainItem>> data) {
                        mLoadingView.bind(3);
                        bindData(data.first, data.second);
                    }
                });
    }

    /**
     * filterData unwraps the response envelope to its payload for the current user's id.
     */
    private Observable<ReferenceInfo> getMyAssistantInfo() {
        String userId = UserManager.getInstance().getUserId();
        return ApiClient.newsApi().referenceInfo(userId).map(ResponseFilter.filterData());
    }

    /**
     * The unwrapped list is turned into separate DomainItem objects, so toggling never changes the
     * response beans.
     */
    private Observable<List<DomainItem>> getSubscriptionStates() {
        return ApiClient.referenceAPI()
                .getDomains(20)
                .map(ResponseFilter.filterData())
                .map(ReferenceVIPServiceActivity::toDomainItems);
    }

    /**
     * A null item list yields an empty result, which leaves the push section in its layout's
     * default visibility.
     */
    private static List<DomainItem> toDomainItems(DomainList result) {
        List<DomainItem> subscribed = new ArrayList<>();
        List<DomainList.DomainBean> domains = result.getItems();
        if (domains != null) {
            for (DomainList.DomainBean domain : domains) {
                DomainItem item = new DomainItem();
                item.id = domain.getId();
                item.name = domain.getName();
                item.subscribed = domain.isSubscribe();
                subscribed.add(item);
            }
        }
        return subscribed;
    }

    /**
     * The profile and bp fields are set only when both info and assistant are present. The push
     * section is shown and handed to the adapter only for a non-empty list, after which the
     * content scrolls back to the top.
     */
    private void bindData(ReferenceInfo info, List<DomainItem> subscriptions) {
        if (info != null) {
            if (info.assistant != null) {
                ImageLoader.instance().disCropCircle(this, info.assistant.avatar_url, mCoverView);
                mGreetingView.setText(info.assistant.document_01);
                mSummaryView.setText(info.assistant.document_02);
                mWXView.setText(info.assistant.contact);
                bpTitle.setText(info.bp.title);
                bpTips.setText(info.bp.value);
            }
        }
        if (!subscriptions.isEmpty()) {
            mPushTitleView.setVisibility(View.VISIBLE);
            mPushSummaryView.setVisibility(View.VISIBLE);
            mPushContainerView.setVisibility(View.VISIBLE);
            pushAdapter.setData(subscriptions);
            mContentView.smoothScrollTo(0, 0);
        }
    }

    /**
     * The contact text is copied only when it is non-empty, so before data loads a tap copies
     * nothing and tracks nothing.
     */
    @OnClick({R.id.c_back, R.id.wx})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.c_back:
                closePage();
                break;
            case R.id.wx:
                String wxNumber = mWXView.getText().toString();
                if (!TextUtils.isEmpty(wxNumber)) {
                    ClickUtils.copyToClipBoard(KrApplication.getBaseApplication(), wxNumber);
                    ToastUtils.showMessage(R.string.reference_vip_service_wx_copy);
                    //点击联系
                    SensorTracker.trackClick("click_projectpush_contact");
                }
                break;
        }
    }

    /**
     * The back key finishes the page and still passes the event to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closePage() {
        finish();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_reference_vip_service;
    }

    /**
     * Holds per-domain state; subscribed is flipped in place by the toggle and by the revert.
     */
    private static class DomainItem {
        int id;
        boolean subscribed;
        String name;
    }

    /**
     * Keeps its own list: setData clears it and copies in the references, so later flips on those
     * objects appear on the next notifyDataSetChanged.
     */
    private static class VipPushAdapter extends BaseAdapter {
        private Context context;
        private List<DomainItem> items = new ArrayList<>();

        VipPushAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<DomainItem> list) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Uses the position as the id, since the items carry no stable id here.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, and sets every field and the tag each time,
         * because a recycled cell still holds the previous item's colours and tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_reference_vip_service_push, parent, false);
            }

            TextView nameView = view.findViewById(R.id.name);
            DomainItem item = items.get(position);
            nameView.setText(item.name);

            View container = view.findViewById(R.id.item);
            ImageView actionView = view.findViewById(R.id.icon);
            // Shown as on only when the item is subscribed and app notifications are enabled;
            // while notifications are off, a subscribed item shows as off without its flag
            // changing.
            boolean on = item.subscribed && BrightnessUtils.isNotificationEnabled(context);
            if (on) {
                //文字颜色
                nameView.setTextColor(context.getResources().getColor(R.color.color_262626));
                //item背景
                container.setBackgroundResource(R.drawable.bg_reference_vip_service_push_on);
                //点击开关的icon
                actionView.setImageResource(R.drawable.ic_reference_vip_service_push_on);
            } else {
                //文字颜色
                nameView.setTextColor(context.getResources().getColor(R.color.color_999CA0));
                //item背景
                container.setBackgroundResource(R.drawable.bg_reference_vip_service_push_off);
                //点击开关的icon
                actionView.setImageResource(R.drawable.ic_reference_vip_service_push_off);
            }
            // The grid's click listener reads this tag back to find the item.
            view.setTag(item);
            return view;
        }
    }
}
