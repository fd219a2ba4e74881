/*
 * Loads an audio column for a list screen. start() fetches the column header into a ShareCardInfo,
 * while loadAudioList pages through the column's audios, turns each page into CommonItem rows for
 * the view and collects the audios in audioList. That shared audioList is what the play methods
 * hand to KrAudioPlayer, so playback covers only pages already loaded. columnType steers the flow:
 * TYPE_LOADING_ONLY skips the header request and the sort row, and TYPE_WITH_HEADER stops paging
 * and appends a load-more marker and a header row to each page. A sequence counter drops page
 * responses from refreshes that were superseded.
 */
package com.ixratia.app.module.detail.column;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseListWithHeaderContract;
import com.ixratia.app.entity.AudioConvergeInfo;
import com.ixratia.app.entity.AudioDetailInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.widget.Logger;
import java.util.ArrayList;
import java.util.List;

public class AudioHomePresenter extends BaseListWithHeaderContract.IListWithHeaderPresenter<List<CommonItem>> {

    /**
     * Holds every audio loaded since the last refresh, in display order. It is cleared at each
     * refresh, extended by convertAudioList, and searched by play(Audio, boolean) to find the
     * start index.
     */
    private List<Audio> audioList = new ArrayList<>();

    private String homeId;
    /**
     * True means newest-first; the request sends sort flag 0 for descending and 1 for ascending.
     */
    private boolean descOrder;
    private boolean playAllOnStart;
    private ShareCardInfo headerInfo;
    // play() 时播放此音频
    private Audio currentAudio;
    private String audioHomeName;
    /**
     * Decides whether the header is requested, whether paging continues and which extra rows are
     * added; see start(), onLoadingMore() and loadAudioList.
     */
    private @ColumnType
    int columnType = ColumnType.TYPE_DEFAULT;
    // Bumped on every refresh; a page response from an older request is dropped.
    private int listRequestSeq;

    /**
     * Leaves the first list load to the caller, unlike the public constructor, which requests the
     * first page at once.
     */
    AudioHomePresenter(String homeId, @ColumnType int columnType) {
        this.homeId = homeId;
        // descOrder is the inverse of the stored positive-order preference for this column.
        this.descOrder = !ReadPrefUtil.isKaikeAudioPositive(homeId);
        this.columnType = columnType;
    }

    public AudioHomePresenter(String homeId, boolean playAllOnStart,@ColumnType int columnType) {
        this.homeId = homeId;
        this.descOrder = !ReadPrefUtil.isKaikeAudioPositive(homeId);
        this.playAllOnStart = playAllOnStart;
        this.columnType = columnType;
        // Requests the first page right away, so in play-all mode the player can open as soon as
        // that page arrives.
        loadAudioList(true);
    }

    @Override
    public void start() {
        // Loading-only columns show no header, so the shade is lifted without a request.
        if (columnType == ColumnType.TYPE_LOADING_ONLY) {
            getMvpView().setShadeView(false, false);
            return;
        }
        ApiFactory.getContentApi()
                .getAudioColumnDetail(1L, 1L, homeId)
                .map(ResponseFilters.filterData())
                .map(AudioHomePresenter::toHeaderInfo)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object shareCardInfo) {
                        ShareCardInfo cardInfo = ((ShareCardInfo) shareCardInfo);
                        // Kept so that TYPE_WITH_HEADER pages can append it as their header row;
                        // audioHomeName is returned by getmAudioHomeName().
                        headerInfo = cardInfo;
                        audioHomeName = cardInfo.getName();
                        getMvpView().setHeaderView(cardInfo);
                        getMvpView().setShadeView(false, false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isBusinessError) {
                        Logger.e(throwable.toString());
                        // On failure the shade is still lifted, but with the second flag set
                        // instead of cleared.
                        getMvpView().setShadeView(false, true);
                    }
                });
    }

    private static ShareCardInfo toHeaderInfo(AudioConvergeInfo audioColumnDetail) {
        return new ShareCardInfo.ShareCardInfoBuilder()
                .isAudioColumn(true)
                .id(audioColumnDetail.categoryId)
                .name(audioColumnDetail.categoryTitle)
                .intro(audioColumnDetail.categorySummary)
                .isFollow(ResourceUtils.hasBoolean(audioColumnDetail.hasFollow))
                .cover(audioColumnDetail.categoryImage)
                .rssFlag(audioColumnDetail.rssFlag)
                .authorName(audioColumnDetail.authorName)
                .copyright(audioColumnDetail.copyright)
                .sourceUrl(audioColumnDetail.sourceUrl)
                .sourceName(audioColumnDetail.sourceName)
                .categoryTitle(audioColumnDetail.categoryTitle)
                .build();
    }

    @Override
    public void onRefresh() {
        loadAudioList(true);
    }

    @Override
    public void onLoadingMore() {
        // TYPE_WITH_HEADER columns show a single page only.
        if (columnType == ColumnType.TYPE_WITH_HEADER) return;
        loadAudioList(false);
    }

    public void setDesc(boolean descOrder) {
        this.descOrder = descOrder;
        // Changing the order restarts from the first page, because a refresh resets the page
        // cursor and the collected audios.
        this.onRefresh();
    }

    private void loadAudioList(final boolean isRefresh) {
        // A refresh drops the cursor and the collected audios and bumps listRequestSeq before the
        // request goes out.
        if (isRefresh) {
            requestKey = null;
            audioList.clear();
            listRequestSeq++;
        }
        // Captured for each request. For example, refresh A runs with seq 1 and refresh B raises
        // it to 2, so when A's page arrives 1 != 2 and the filter discards it before
        // convertAudioList can add its audios to audioList.
        final int seq = listRequestSeq;
        ApiFactory.getContentApi()
                .getAudioColumnList(1L, 1L, homeId, !descOrder ? 1 : 0, 20, invertFlag(isRefresh), requestKey)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .filter(page -> seq == listRequestSeq)
                .map(audioList -> convertAudioList(isRefresh, audioList))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List<CommonItem> commonItem = (List<CommonItem>) data;
                        // Play-all mode skips the list UI and hands everything collected so far to
                        // the player as one queue.
                        if (playAllOnStart) {
                            KrAudioPlayer.audioType = 1;
                            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                            KrAudioPlayer.openAudioList(audioList);
                        } else {
                            // convertAudioList returns an empty list only when the page had no
                            // audios, so the empty page appears only for an empty first page.
                            if (isRefresh && commonItem.isEmpty()) {
                                getMvpView().showEmptyPage(ResourceUtils.getString(R.string.home_empty));
                            } else {
                                //添加loadMore数据
                                if(columnType == ColumnType.TYPE_WITH_HEADER){
                                    // A load-more marker (-667) is added only while this page's
                                    // nextStatus is non-zero. The header row (-666) follows it at
                                    // the end of the list and carries whatever headerInfo start()
                                    // has stored by then.
                                    if(nextStatus != 0){
                                        CommonItem loadMore = new CommonItem();
                                        loadMore.type = -667;
                                        commonItem.add(loadMore);
                                    }
                                    CommonItem head = new CommonItem();
                                    head.type = -666;
                                    head.object = headerInfo;
                                    commonItem.add(head);
                                }
                                ((BaseListWithHeaderContract.ListWithHeaderView) getMvpView()).showContent(commonItem, isRefresh);
                            }

                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isBusinessError) {
                        // Play-all mode shows no error page.
                        if (playAllOnStart) return;
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(error.getMessage(), isRefresh);
                    }
                });
    }

    private List convertAudioList(boolean isRefresh, ResponseList.AudioList audioList) {
        List<CommonItem> commonItem = new ArrayList<>();
        // An empty page adds no rows and leaves requestKey and nextStatus unchanged.
        if (StringUtils.isEmpty(audioList.audioList)) return commonItem;
        CommonItem item = new CommonItem();
        // The first page begins with a type-1 row carrying descOrder, except in loading-only
        // columns.
        if (isRefresh && columnType != ColumnType.TYPE_LOADING_ONLY) {
            item.type = 1;
            item.object = descOrder;
            commonItem.add(item);
        }

        List<Audio> mAudioList = new ArrayList<>();
        for (AudioDetailInfo info : audioList.audioList) {
            CommonItem loadMore = new CommonItem();
            loadMore.type = 2;
            Audio audio = AudioConverter.toAudio(info);
            mAudioList.add(audio);
            loadMore.object = audio;
            commonItem.add(loadMore);
        }

        this.audioList.addAll(mAudioList);
        // Later pages are also appended to the player's queue; a refresh's audios reach the player
        // only through openAudioList.
        if (!isRefresh) KrAudioPlayer.addAudioList(mAudioList);
        // Stores the cursor and the more-pages flag for the next loadAudioList(false).
        this.requestKey = audioList.pageCallback;
        this.nextStatus = audioList.hasNextPage;
        return commonItem;
    }

    public String getHomeId() {
        return homeId;
    }

    /////////////////    audio media controller   /////////////////////

    public void play() {
        // currentAudio is set only by play(audio, false) or play(null, false), so nothing plays
        // before one of them has been called.
        if (currentAudio != null) play(currentAudio);
    }

    public void play(final Audio audio) {
        play(audio, true);
    }

    public void play(final Audio audio, final boolean autoPlay) {
        // There is nothing to play until a page has loaded.
        if (!StringUtils.notEmpty(audioList)) return;
        if (audio != null) {
            final int index;
            try {
                // Matching uses Audio.equals; an audio that is not in the list yields -1 and is
                // ignored.
                index = audioList.indexOf(audio);
            } catch (Exception e) {
                return;
            }
            if (index == -1) return;
            // With autoPlay, the whole collected list opens starting at the chosen audio; without
            // it, the audio is only remembered for play().
            if (autoPlay) {
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.openAudioList(audioList, index);
            } else {
                this.currentAudio = audio;
            }
        } else {
            // Without an audio, autoPlay starts the list from its first entry; otherwise the first
            // audio becomes the remembered one.
            if (autoPlay) {
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.openAudioList(audioList);
            } else {
                this.currentAudio = audioList.get(0);
            }
        }
    }

    public Audio findAudioById(long id) {
        // A linear scan that returns the first non-null audio with this id, or null if none
        // matches.
        for (Audio audio : audioList) {
            if (audio != null && audio.getId() == id) return audio;
        }
        return null;
    }

    public String getmAudioHomeName() {
        return audioHomeName;
    }

    public void setAudioColumnType(@ColumnType int type){
        // Affects later header, paging and row decisions; it does not restart loading.
        this.columnType = type;
    }
}
