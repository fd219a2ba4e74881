/*
 * Shows one tab of a hot-ranking list and always places a synthetic "listen" header row at
 * position 0, ahead of the items the presenter returns. The integer index (0 to 3) picks the
 * ranking. Loading goes through setDate, which updates the header's date and asks the presenter
 * for the matching ranking; the presenter answers through showContent or showEmptyPage. The
 * header's play button drives the shared audio player: it either toggles the current playlist or
 * fetches a new one that onLoadHotPlayList starts. Player callbacks then switch the header icon
 * between the static and animated images, and item clicks either open an ad or route to the item
 * with tracking tagged by row type.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.HotListener;
import com.ixratia.app.module.common.templateholder.HmAllHotListenHolder;
import com.ixratia.app.module.common.templateholder.HmHotRankHolder;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.IHotView;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HmAllHotListFragment extends BaseLazyListFragment<FeedFlowInfo, HotTabListPresenter> implements IHotView, AudioPlayListener {

    /**
     * Bundle key under which newInstance stores the tab index read back in onPreCreate.
     */
    private static final String PARAM_INDEX_KEY = "PARAM_INDEX";
    /**
     * Tab index that selects the popular, video, comment or collect request in setDate, and is
     * compared with the host activity's type in loadData2.
     */
    private int index = 0;
    /**
     * Selected day as a yyyyMMdd string; onPreCreate sets it to today and setDate replaces it.
     */
    private String date;

    public static HmAllHotListFragment newInstance(int index) {
        HmAllHotListFragment fragment = new HmAllHotListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_INDEX_KEY, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onListReady() {
        super.onListReady();
        // Player callbacks are added once the list exists because every callback looks up the
        // header holder in mRecyclerView; onDestroyView removes them.
        KrAudioPlayer.addKRAudioCallback(this, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KrAudioPlayer.removeKRAudioCallback(this);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        if (getArguments() != null) {
            // Without arguments, index stays 0, the popular ranking.
            index = getArguments().getInt(PARAM_INDEX_KEY, 0);
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        date = DateTimeUtils.toyyyyMMdd(System.currentTimeMillis());

        // Runs once after 800 ms; the icon is only updated if the header holder at position 0 is
        // bound by then, because getPlayIcon returns null otherwise.
        ResourceUtils.postDelayed(this::restoreAudioPlayState, 800);
    }

    /**
     * Syncs the header icon with the player, but only when the current audio came from this
     * screen's one-key listen (audioType 2 and that fromSource): animated while playing, static
     * otherwise.
     */
    private void restoreAudioPlayState() {
        if (KrAudioPlayer.audioType == 2) {
            Audio audio = KrAudioPlayer.getCurrAudio();
            if (audio != null && "play_hot_fragment_one_key".equals(audio.fromSource)) {
                if (KrAudioPlayer.isPlaying()) {
                    onPlayOrResume(audio);
                } else {
                    onAllPlayEnd();
                }
            }
        }
    }


    @Override
    public void onPlayOrResume(Audio audio) {
        AudioPlayListener.super.onPlayOrResume(audio);
        // The icon is first set to static, so audio from any other source leaves the static image;
        // only this screen's playlist, while playing, gets the GIF.
        ImageView iv = getPlayIcon();
        if (iv != null) {
            iv.setImageResource(R.drawable.icon_all_hot_play);
            if (KrAudioPlayer.audioType == 2 && "play_hot_fragment_one_key".equals(audio.fromSource)) {
                if (KrAudioPlayer.isPlaying()) {
                    GlideHelper.with(iv).asGif().load(R.drawable.icon_all_hot_playing).into(iv);
                }else{
                    iv.setImageResource(R.drawable.icon_all_hot_play);
                }
            }
        }
    }

    @Override
    public void onPause(Audio audio) {
        AudioPlayListener.super.onPause(audio);
        if (getPlayIcon() != null) {
            getPlayIcon().setImageResource(R.drawable.icon_all_hot_play);
        }
    }

    @Override
    public void onPlayError() {
        AudioPlayListener.super.onPlayError();
        resetPlayIcon();
    }

    @Override
    public void onAllPlayEnd() {
        AudioPlayListener.super.onAllPlayEnd();
        resetPlayIcon();
    }

    private void resetPlayIcon() {
        if (getPlayIcon() != null) {
            getPlayIcon().setImageResource(R.drawable.icon_all_hot_play);
        }
    }

    /**
     * Returns null when the adapter is unset, position 0 has no bound holder (for example when
     * scrolled off screen), or that holder is not a listen holder, so every caller null-checks.
     */
    private ImageView getPlayIcon() {
        if (adapter != null) {
            RecyclerView.ViewHolder presenterHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
            if (presenterHolder instanceof HmAllHotListenHolder) {
                return ((HmAllHotListenHolder) presenterHolder).getPlayIv();
            }
        }
        return null;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_hm_all_hot_list;
    }

    @Override
    public void showContent(List<FeedFlowInfo> flowInfos, boolean b) {
        // The header item with templateType -600002 is prepended so getItemType routes position 0
        // to HmAllHotListenHolder; the presenter's items start at position 1.
        List<FeedFlowInfo> list = new ArrayList<>();
        FeedFlowInfo listenInfo = new FeedFlowInfo();
        listenInfo.templateType = -600002;
        list.add(listenInfo);
        list.addAll(flowInfos);
        adapter.setList(list);
        adapter.bindFooter(1);
        scrollListener.loadingFinish();
    }

    @Override
    protected void loadData2() {
        // Reloads the current date, then records a page view only when this fragment's index
        // equals the host activity's type; an index outside 0 to 3 sends an empty tab name.
        setDate(date);
        if (getActivity() != null && getActivity() instanceof HmAllHotListActivity) {
            int type = ((HmAllHotListActivity) getActivity()).getType();
            if (type == index) {
                String tabName = "";
                switch (index) {
                    case 0:
                        tabName = "人气";
                        break;
                    case 1:
                        tabName = "视频";
                        break;
                    case 2:
                        tabName = "热议";
                        break;
                    case 3:
                        tabName = "收藏";
                        break;
                }
                SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                        .setMedia_event_value("page_all_hot_list")
                        .setMedia_source("channel")
                        .setMedia_source_name("热榜")
                        .setMedia_value_name(tabName));
            }
        }
    }


    @Override
    public void showEmptyPage(String msg) {
        // The header row is kept on the empty page too, followed by one item with templateType -2,
        // and the message is handed to the adapter as its empty string.
        adapter.setEmptyString(msg);
        List<FeedFlowInfo> feedFlowInfos = new ArrayList<>();
        FeedFlowInfo listenInfo = new FeedFlowInfo();
        listenInfo.templateType = -600002;
        feedFlowInfos.add(listenInfo);
        FeedFlowInfo emptyInfo = new FeedFlowInfo();
        emptyInfo.templateType = -2;
        feedFlowInfos.add(emptyInfo);
        adapter.setList(feedFlowInfos);
        scrollListener.loadingFinish();
    }

    @Override
    public HotTabListPresenter providePresenter() {
        return new HotTabListPresenter(index, this);
    }

    /**
     * Returns a new list without the header, null items, items lacking templateMaterial, and ads
     * (non-empty adJsonContent). Example: [header, ad, A, B] gives [A, B].
     */
    public List<FeedFlowInfo> getData() {
        List<FeedFlowInfo> list1 = adapter.getList();
        List<FeedFlowInfo> list2 = new ArrayList<>();
        for (FeedFlowInfo bean : list1) {
            if (bean != null
                    && bean.templateType != -600002
                    && bean.templateMaterial != null
                    && TextUtils.isEmpty(bean.templateMaterial.adJsonContent)) {
                list2.add(bean);
            }
        }
        return list2;
    }

    public int getIndex() {
        return index;
    }

    public long getDate() {
        // Converts the yyyyMMdd string to a long through TimeFormatUtils.getTodayTime.
        long todayTime = TimeFormatUtils.getTodayTime(date);
        return todayTime;
    }

    public void setDate(String date) {
        // The header shows the date as MMdd, but only if its holder is bound at position 0; the
        // request below is sent either way.
        if (mRecyclerView != null) {
            RecyclerView.ViewHolder presenterHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
            if (presenterHolder != null && presenterHolder instanceof HmAllHotListenHolder) {
                ((HmAllHotListenHolder) presenterHolder).setDate(DateTimeUtils.yyyyMMddToMMdd(date));
            }
        }
        this.date = date;
        // When the chosen day equals today's yyyyMMdd string the presenter gets null, otherwise it
        // gets the string unchanged, so today's ranking is requested without a date.
        String date1 = DateTimeUtils.toyyyyMMdd(System.currentTimeMillis()).equals(this.date) ? null : this.date;
        // An index outside 0 to 3 sends no request.
        switch (index) {
            case 0:
                presenter3.requestPopularList(date1);
                break;
            case 1:
                presenter3.requestVideoList(date1);
                break;
            case 2:
                presenter3.requestCommentList(date1);
                break;
            case 3:
                presenter3.requestCollectList(date1);
                break;
        }
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedFlowInfo> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<FeedFlowInfo>(context) {
            @Override
            protected BaseViewHolder<FeedFlowInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // -600002 is the header sentinel set in showContent and showEmptyPage; the third
                // argument is true only on the popular tab.
                if (viewType == -600002) {
                    return new HmAllHotListenHolder(parent, true, index == 0, new HmAllHotListenHolder.HotListenListener() {
                        @Override
                        public void onOneKeyListen() {
                            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                    .setMedia_event_value("click_voice_broadcast")
                                    .setMedia_source("page_hot"));
                            // A second tap on this screen's own playlist toggles play and pause;
                            // otherwise the service is started and the presenter fetches a
                            // playlist, which arrives in onLoadHotPlayList.
                            if (KrAudioPlayer.getCurrAudio() != null && "play_hot_fragment_one_key".equals(KrAudioPlayer.getCurrAudio().fromSource)) {
                                KrAudioPlayer.playOrPause();
                            } else {
                                KrAudioPlayer.startAudioService(context);
                                presenter3.getPlayList();
                            }
                        }

                        @Override
                        public void onDateClick() {

                        }
                    });
                }
                // Every view type other than the header gets a rank holder, which also receives
                // viewType.
                return new HmHotRankHolder(parent, new HotListener() {
                    @Override
                    public void onHotRankClick(View view, FeedFlowInfo info, int viewType) {
                        // An item counts as an ad only when it has both ad JSON and a non-empty
                        // click URL list. Click URLs are reported even if AdInfo.toObject returns
                        // null, while routing and ad tracking need the parsed AdInfo.
                        if (info.templateMaterial != null
                                && !TextUtils.isEmpty(info.templateMaterial.adJsonContent)
                                && !StringUtils.isEmpty(info.templateMaterial.adClickUrlList)) {
                            AdInfo adInfo = AdInfo.toObject(info.templateMaterial);
                            if (adInfo != null) {
                                info.isAd = true;
                                UriRouter.router(getActivity(), adInfo.adContentInfo.route());
                                SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                            }
                            AdPresenter.adClick(info.templateMaterial.adClickUrlList);
                        } else {
                            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                            mediaEventBuilder.setMedia_event_value("热榜");
                            mediaEventBuilder.setMedia_columnname_type("page_hot");
                            // View types -400001 to -400004 map to tracking source names; any
                            // other type leaves the source unset.
                            switch (viewType) {
                                case -400001:
                                    mediaEventBuilder.setMedia_source("hot_popularity");
                                    break;
                                case -400002:
                                    mediaEventBuilder.setMedia_source("hot_video");
                                    break;
                                case -400003:
                                    mediaEventBuilder.setMedia_source("hot_comment");
                                    break;
                                case -400004:
                                    mediaEventBuilder.setMedia_source("hot_favourite");
                                    break;
                            }
                            // The reported position is 1-based: index_position 0 is sent as 1.
                            mediaEventBuilder.setMedia_index_number(info.index_position + 1);
                            UriRouter.router(context, info.route, mediaEventBuilder);
                        }
                        // Ads and normal items alike mark their title as read through the listener
                        // stored in the view's tag.
                        if (view.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                            ((TextViewReadListener) view.getTag(R.id.holder_title_read)).setTextViewRead();
                        }
                    }
                }, viewType);
            }

            @Override
            protected void bindItem(BaseViewHolder holder, int position) {
                super.bindItem(holder, position);
            }

            @Override
            protected int getItemType(int position) {
                // Rows inside the list report their own templateType, which is how the header
                // (-600002) and empty item (-2) reach onCreateViewHolderInner; positions past the
                // list, such as the footer, fall back to the base type.
                if (list != null && position >= 0 && position < list.size()) {
                    return list.get(position).templateType;
                }
                return super.getItemType(position);
            }
        };
    }

    @Override
    public void onLoadHotPlayList(List<Audio> audios) {
        // 先播放，在存到数据库
        if (StringUtils.notEmpty(audios.get(0).getUrl())) {
            KrAudioPlayer.reset(true);
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            KrAudioPlayer.openAudioList(audios);
            KrAudioPlayer.audioType = 2;
        }
        // The playlist is saved whether or not playback started.
        presenter3.saveAudioToDB(audios);
    }

    @Override
    public void updateSubscribeHotButtonStatus() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
    }
}
