/*
 * Hosts the course tab as a refreshable list. kaikeHomePresenter loads CommonItem entries into a
 * KaikeHomeAdapter that uses this fragment as its click listener. onClick dispatches on the
 * clicked view's id and reads the tags holders set on the view to choose navigation, audio play or
 * pause, and analytics events. The EventBus subscription, held from onCreate to onDestroy, reloads
 * the presenter after login, logout or payment and adjusts the list's bottom padding for the audio
 * bar. Registering as an audio callback under AUDIO_CALLBACK_TAG lets play-state changes resync
 * the adapter with the presenter's playList. Results from the subscribed-list and WeChat-bind
 * screens refresh or reload the list.
 */
package com.ixratia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.core.storage.prefs.AppConfigHelper;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.LoopVpData;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.SubscribeGoods;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.detail.column.ColumnSubscribeFragment;
import com.ixratia.app.module.detail.kaikeDetail.KaikeWxBindFragment;
import com.ixratia.app.module.detail.kkcolumn.KaikeColumnActivity;
import com.ixratia.app.module.tabSubscribe.KaikeHomeAdapter;
import com.ixratia.app.module.tabSubscribe.holder.KrFreeHolder;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.module.tabSubscribe.kaikeHomePresenter;
import com.ixratia.app.module.tabSubscribe.subscribeAlready.SubscribedAlreadyFragment;
import com.ixratia.app.player.AudioDetailView;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开课tab
 */
public class KaikeHomeFragment extends BaseListFragment<CommonItem, kaikeHomePresenter>
        implements View.OnClickListener, AudioDetailView {

    /**
     * Request codes that onActivityResult matches. Each must differ from the other.
     */
    private static final int REQUEST_ALREADY = 1;
    private static final int REQUEST_WX_BIND = 2;//微信公众号绑定

    /**
     * Key used both to add the audio callback in initView and to remove it in onDestroy, so the
     * two calls must use the same value.
     */
    private static final String AUDIO_CALLBACK_TAG = "tag_kaike_audio";

    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.c_back) View c_back;

    @Override
    public kaikeHomePresenter providePresenter() {
        return new kaikeHomePresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_kaike_home;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new KaikeHomeAdapter(getActivity(), this);
    }

    @Override
    protected void initView() {
        toolbar_title.setText(R.string.main_tab_subscribe);
        c_back.setVisibility(View.GONE);
        // Paired with removeKRAudioCallback in onDestroy. Without that removal the player would
        // keep a reference to this fragment.
        AudioPlayer.addKRAudioCallback(AUDIO_CALLBACK_TAG, this);
        SensorTracker.tracKaiKeHomeVisit();
        SensorTracker.KaikeProfileSetOnce();
        SensorTracker.trackPage("page_kaike");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeats the three tracking calls from initView each time the tab is shown again.
        if (!hidden) {
            SensorTracker.tracKaiKeHomeVisit();
            SensorTracker.KaikeProfileSetOnce();
            SensorTracker.trackPage("page_kaike");
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Branches that return early call trackViewOnClick themselves, because returning skips the
        // shared call at the end of the method.
        switch (view.getId()) {
            case R.id.ly_root:
                // The tag is compared with localized resource strings. The subscribed label opens
                // the subscribed list for a result, and the order label opens
                // ColumnSubscribeFragment in mode 0. Any other string only falls through to
                // tracking.
                if (view.getTag() instanceof String) {//已订阅和全部订阅点击跳转
                    String strTag = (String) view.getTag();
                    if (ResourceUtils.getString(R.string.kaike_already).equals(strTag)) {
                        startActivityForResult(
                                ContainerToolbarActivity.newInstance(mActivity,
                                        ResourceUtils.getString(R.string.kaike_has_subscribe_title),
                                        SubscribedAlreadyFragment.class.getName()),
                                REQUEST_ALREADY);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (ResourceUtils.getString(R.string.kaike_order).equals(strTag)) {
                        ColumnSubscribeFragment.start(mActivity, 0, null, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                break;
            case R.id.holder_kaike_already:
                // A purchased item opens its subscribe home page, is tracked, and has its
                // published post total saved under its id. An unpurchased item opens the column
                // page with a fixed source string. A null tag or null goods only records the
                // click.
                SubscribeGoods data = (SubscribeGoods) view.getTag();
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Goods goods = data.getGoods();
                if (goods == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (data.is_purchased) {
                    SubscribeHomeActivity.start(mActivity, String.valueOf(goods.getId()));
                    SensorTracker.clickKaikeAbout("click_kaike_done", goods.getName());
                    AppConfigHelper.savePerSpecialColumnTotalCount(goods.getId(), goods.getCounters().getPublishedPostTotal());
                } else {
                    KaikeColumnActivity.start(mActivity, String.valueOf(goods.getId()),
                            "column_subscribed_list");
                }
                // Redraws the whole list after navigating, so holders rebind from current data.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.item_kaike_free:
                AudioDetail concern = (AudioDetail) view.getTag();
                if (concern == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SensorTracker.clickKaikeFree("click_kaike_free_audio", concern.className, concern.getTitle());
                // Ids are compared as strings. For example, concern id "123" while audio 123 is
                // playing pauses the player. Any other case opens the holder's playlist at the
                // clicked index.
                if (AudioPlayer.isPlaying() && concern.getId().equals(String.valueOf(AudioPlayer.getAudioId()))) {
                    AudioPlayer.pause();
                } else {
                    KrFreeHolder freeHolder = (KrFreeHolder) view.getTag(R.id.item_free);
                    if (freeHolder == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The index tag is unboxed to int, so it must be set alongside the holder tag
                    // under R.id.item_free.
                    int index = (int) view.getTag(R.id.item_free_index);
                    AudioPlayer.openAudioList(freeHolder.playerAudios, index);
                }
                break;
            case R.id.tv_more:
                Goods goods4kaikePurchase = (Goods) view.getTag();
                if (goods4kaikePurchase != null) {
                    String goodsId = String.valueOf(goods4kaikePurchase.getId());
                    startActivity(SubscribeHomeActivity.instance(mActivity, goodsId));
                    SensorTracker.clickKaikeFree("click_kaike_free_all", goods4kaikePurchase.getName(), "");
                }
                break;
            case R.id.kaike_scan_more:
                // The tag must be a Pair. Its first and second values are passed in that order to
                // mode 2, and its first value feeds both tracking calls.
                Pair<String, String> type2Tittle = (Pair<String, String>) view.getTag();
                ColumnSubscribeFragment.start(getActivity(), 2, type2Tittle.first, type2Tittle.second);
                SensorTracker.trackKiakeOperate(type2Tittle.first);
                SensorTracker.trackKaikeOperatelist(type2Tittle.first);
                break;
            case R.id.holder_kaike_course:
                // The view's plain tag and its R.id.kaike_course_name tag are passed to mode 1 in
                // the order title, then type.
                String type = (String) view.getTag();
                String tittle = (String) view.getTag(R.id.kaike_course_name);
                ColumnSubscribeFragment.start(mActivity, 1, tittle, type);
                SensorTracker.trackKiakeSort(tittle);
                break;
            case R.id.holder_loop_image:

                // The banner data is stored under a keyed tag that uses the view's own id.
                LoopVpData loop = (LoopVpData) view.getTag(R.id.holder_loop_image);
                String entityType = loop.entity_type;
                String entityId = loop.entity_id;
                String url = loop.url;
                SensorInfo sensorInfo = SensorInfo.create("article", "kaike", null);
                JumpUtils.jumpTo(mActivity, new CommonData(entityType, entityId, url), sensorInfo);
                // articleId stays 0 when entity_id is null or not numeric, because parseInt throws
                // NumberFormatException for both. The banner is then tracked as "specialcolumn"
                // when columnID is non-zero, else as "url" when the url is non-empty, else not at
                // all. In those two cases the id sent is "0". For example, entity_id "42" gives
                // ("42", "article").
                int articleId = 0;
                try {
                    articleId = Integer.parseInt(loop.entity_id);
                } catch (NumberFormatException e) {
                    Logger.e(e.toString());
                }
                if (articleId != 0) {
                    SensorTracker.clickSubscribeAllBanner(loop.entity_id, "article");
                } else if (loop.columnID != 0) {
                    SensorTracker.clickSubscribeAllBanner(String.valueOf(articleId), "specialcolumn");
                } else if (!TextUtils.isEmpty(loop.url)) {
                    SensorTracker.clickSubscribeAllBanner(String.valueOf(articleId), "url");
                }
                break;
            case R.id.holder_wechat_known:
                // An OK result for REQUEST_WX_BIND reloads the presenter in onActivityResult.
                startActivityForResult(KaikeWxBindFragment.instance(mActivity), REQUEST_WX_BIND);
                SensorTracker.trackClick("click_kaike_wechat");
                break;
            case R.id.layout_goods://点击跳转专栏或专栏单集
                Goods goods4Free = (Goods) view.getTag();
                if (goods4Free == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Same split as the subscribed-holder case: purchased goods open the subscribe
                // home page and save the published total. Otherwise the goods' own goodsType is
                // passed as the source.
                if (goods4Free.isPurchased()) {
                    String purchasedId = String.valueOf(goods4Free.getId());
                    SubscribeHomeActivity.start(mActivity, purchasedId);
                    AppConfigHelper.savePerSpecialColumnTotalCount(goods4Free.getId(), goods4Free.getCounters().getPublishedPostTotal());
                } else {
                    KaikeColumnActivity.start(mActivity, String.valueOf(goods4Free.getId()), goods4Free.goodsType);
                }
                SensorTracker.clickSpecialColumn(String.valueOf(goods4Free.getId()));
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
     * lifetime, including while it is hidden.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        AudioPlayer.removeKRAudioCallback(AUDIO_CALLBACK_TAG);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler touches the RecyclerView. Login, logout and
     * payment success reload the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(MessageEvent even) {
        if (even.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL
                || even.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL
                || even.MessageEventCode == MessageEventCode.SUBSCRIBE_PAY_FINISH_SUCCESS) {
            mPresenter.start();
        }
        else if (even.MessageEventCode == MessageEventCode.AUDIO_BAR_VISIBLE) {
            // Adds 60dp of bottom padding while the audio bar is visible and sets it back to zero
            // when the bar is hidden. Any left and right padding is also set to zero.
            mRecyclerView.setPadding(0, 0, 0, ResourceUtils.dp(60));
        } else if (even.MessageEventCode == MessageEventCode.HIDE_AUDIO_BAR) {
            mRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes. The null checks cover
        // results that arrive before the adapter or presenter exist.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_ALREADY && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_WX_BIND && mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Of the AudioDetailView callbacks, only play/pause refresh does any work here. The loading,
     * progress, navigation, controller and audio-info callbacks are left empty.
     */
    @Override public void refreshPlayPauseButton() {
        syncPlayState2();
    }

    @Override public void refreshLoading(boolean isBuffering) {

    }

    @Override public void refreshProgress() {

    }

    @Override public void refreshNavigation() {

    }

    @Override public void refreshControllerButton() {

    }

    @Override public void refreshAudioInfo(Audio audio) {

    }


    /**
     * Does nothing until the presenter and RecyclerView exist and the attached adapter is a
     * KaikeHomeAdapter. It then passes the presenter's playList to the adapter so it can update
     * its play state.
     */
    private void syncPlayState2() {
        if (mPresenter != null && mRecyclerView != null && mRecyclerView.getAdapter() instanceof KaikeHomeAdapter) {
            KaikeHomeAdapter adapter = (KaikeHomeAdapter) mRecyclerView.getAdapter();
            adapter.syncPlayState(mPresenter.playList);
        }
    }
}
