/*
 * Loads one hot list board in full and hands it to the view in a single showContent call; a
 * load-more answers at once with an empty list. index picks which request a refresh runs, and each
 * request remembers its date so a later refresh reloads the same day. The presenter also fetches a
 * hot play list for the view and can store those audios in the database as the listen-later queue.
 */
package com.ixratia.app.module.tabHome.hotlist;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HotPlayList;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.module.tabHome.IHotView;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 全部热榜的一个榜单（index 0 人气、1 视频、2 评论、3 收藏），按日期取整榜，一次给全，不分页。
 * 条目的 templateType 为各榜的 -400001 / -400002 / -400003 / -400004，供 HmHotRankHolder 区分；
 * “一键收听”头（templateType -600002）由页面 HmAllHotListFragment 加在第一行。
 */
public class HotTabListPresenter extends IRefreshPresenter<List<FeedFlowInfo>> {

    /**
     * 1, 2 and 3 choose the video, comment and collect boards; any other value loads the popular
     * board.
     */
    private final int index;
    /**
     * Receives the play list; board results go to getMvpView instead.
     */
    private final IHotView view;
    /**
     * null 表示当天
     */
    private String date;

    public HotTabListPresenter(int index, IHotView view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public void start() {
        // Loads the stored date, which stays null until a request method sets it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Reuses the last requested date, so refreshing after picking a day keeps that day.
        request(date);
    }

    /**
     * 整榜一次返回，没有下一页
     */
    @Override
    public void onLoadingMore() {
        // No request is made; the view gets an empty list right away.
        if (getMvpView() != null) {
            getMvpView().showContent(new ArrayList<>(), false);
        }
    }

    /**
     * Each request method records the date before loading so that onRefresh repeats it. It then
     * passes its board's template type on for tagging.
     */
    public void requestPopularList(String date) {
        this.date = date;
        load(ApiFactory.homeApi().getHotPopularList(1, 1, date), -400001);
    }

    public void requestVideoList(String date) {
        this.date = date;
        load(ApiFactory.homeApi().getHotVideoList(1, 1, date), -400002);
    }

    public void requestCommentList(String date) {
        this.date = date;
        load(ApiFactory.homeApi().getHotCommentList(1, 1, date), -400003);
    }

    public void requestCollectList(String date) {
        this.date = date;
        load(ApiFactory.homeApi().getHotCollectList(1, 1, date), -400004);
    }

    private void request(String date) {
        // Example: index 2 calls requestCommentList, which tags items -400003 and reads
        // remarkList.
        switch (index) {
            case 1:
                requestVideoList(date);
                break;
            case 2:
                requestCommentList(date);
                break;
            case 3:
                requestCollectList(date);
                break;
            default:
                requestPopularList(date);
                break;
        }
    }

    private void load(Observable<ApiResponse<HomeHotList>> observable, final int hotListType) {
        // The whole board arrives in one response, so there is never a next page.
        nextState = 0;
        observable.map(ResponseFilters.filterData())
                .map(hotList -> toItems(hotList, hotListType))
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<FeedFlowInfo>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<FeedFlowInfo> list) {
                        // The view may have detached while the request was in flight.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().showLoadingIndicator(false);
                        // An empty result shows the empty page instead of content; toItems also
                        // returns an empty list for a null board or a null list.
                        if (StringUtils.isEmpty(list)) {
                            getMvpView().showEmptyPage("");
                        } else {
                            getMvpView().showContent(list, true);
                        }
                    }
                });
    }

    /**
     * 取该榜单对应的列表，每条标上榜单类型和从 0 开始的名次
     */
    private static List<FeedFlowInfo> toItems(HomeHotList hotList, int hotListType) {
        // The response's own items are changed in place, not copied.
        List<FeedFlowInfo> items = new ArrayList<>();
        if (hotList == null) {
            return items;
        }
        List<FeedFlowInfo> source;
        switch (hotListType) {
            case -400002:
                source = hotList.videoList;
                break;
            case -400003:
                source = hotList.remarkList;
                break;
            case -400004:
                source = hotList.collectList;
                break;
            // -400001 and any other type read hotRankList.
            default:
                source = hotList.hotRankList;
                break;
        }
        if (source != null) {
            int position = 0;
            for (FeedFlowInfo item : source) {
                // Null entries are dropped without using up a rank, so ranks stay consecutive: [a,
                // null, b] gives a rank 0 and b rank 1.
                if (item == null) {
                    continue;
                }
                item.templateType = hotListType;
                if (item.templateMaterial != null) {
                    item.templateMaterial.hotListType = hotListType;
                }
                item.index_position = position++;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 热门播单，交给页面播放
     */
    public void getPlayList() {
        ApiFactory.homeApi().getHotPlayList(1, 1)
                .map(ResponseFilters.filterData())
                .map(playList -> toAudioList(playList))
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<Audio>>() {
                    @Override
                    protected void onHandleSuccess(List<Audio> list) {
                        // 空播单不通知页面
                        if (view != null && StringUtils.notEmpty(list)) {
                            view.onLoadHotPlayList(list);
                        }
                    }
                });
    }

    private static List<Audio> toAudioList(HotPlayList playList) {
        List<Audio> audios = new ArrayList<>();
        if (playList != null && StringUtils.notEmpty(playList.audioList)) {
            for (AudioFlowInfo2.AudioInfo info : playList.audioList) {
                Audio audio = AudioConverter.convertAudioFlowInfo(info);
                // saveAudioToDB copies this source tag into each saved row.
                audio.fromSource = "play_hot_fragment_one_key";
                audios.add(audio);
            }
        }
        return audios;
    }

    /**
     * 播单存为稍后听队列，整表替换；在 io 线程写库
     */
    public void saveAudioToDB(List<Audio> audios) {
        // Runs entirely on the io scheduler, so the caller's thread does not wait on the database.
        Observable.just(audios)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(list -> {
                    // An empty list leaves the stored queue untouched rather than clearing it.
                    if (StringUtils.notEmpty(list)) {
                        List<LaterOnSeeAudio> waitingList = new ArrayList<>();
                        for (Audio audio : list) {
                            LaterOnSeeAudio later = new LaterOnSeeAudio();
                            // The article id is stored as text through string concatenation.
                            later.fromArtcleId = "" + audio.getArticleId();
                            later.audioTitle = audio.getArticleTitle();
                            later.audioCover = audio.getCover();
                            later.audioUrl = audio.getUrl();
                            later.audioRoute = audio.getRoute();
                            later.audioDuration = audio.getDuration();
                            later.fromSource = audio.fromSource;
                            later.flashTabId = audio.flashTabId;
                            later.audioType = 1;
                            waitingList.add(later);
                        }
                        // Delete runs before save; swapping the two would wipe out the new rows as
                        // well.
                        LiteOrmManager.INSTANCE.delete(LaterOnSeeAudio.class);
                        LiteOrmManager.INSTANCE.save(waitingList);
                    }
                });
    }
}
