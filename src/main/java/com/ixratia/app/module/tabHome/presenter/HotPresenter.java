/*
 * Builds the home hot tab from one server response that carries a rank list plus video,
 * most-commented and collected lists, fetched together with the user's hot-subscription status.
 * getHotRank zips the two requests, stores the response in homeHotList, and resetAndAddData
 * rebuilds the four per-type item lists that getData hands out by type code. Each list shows a
 * growing window of its source, tracked by a showed_*_count counter, and addData with clear false
 * widens one type's window. addData must not run before a successful getHotRank, since the
 * add*Items methods dereference homeHotList. Separate calls load the hot rule and a playlist, and
 * read or cancel the subscription flag kept in AppSettings.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HomeHotRule;
import com.ixratia.app.entity.HotPlayList;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.entity.SubscribeHotStatus;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.module.tabHome.adapter.HotAdapter;
import com.ixratia.app.module.tabHome.fragment.HotFragment;
import com.ixratia.app.module.tabHome.IHotView;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class HotPresenter extends IRefreshPresenter<List<FeedFlowInfo>> {

    public IHotView view;
    /**
     * Groups of feed items. flattenGroups concatenates them in order, and a refresh in getHotRank
     * clears them.
     */
    private List<List<FeedFlowInfo>> feedGroups = new ArrayList<>();
    /**
     * 热榜文章列表
     */
    private List<FeedFlowInfo> rankList;
    /**
     * Replaced by getHotRule on each successful response. Nothing is notified, so the view reads
     * it directly.
     */
    public HomeHotRule homeRule;
    /**
     * Last rank response. It stays null until the first getHotRank succeeds, and it is the source
     * every add*Items method reads.
     */
    HomeHotList homeHotList = null;
    /**
     * 已展示的数量
     */
    private int showed_rank_count = 0;
    private int showed_video_count = 0;
    private int showed_remark_count = 0;
    private int showed_collect_count = 0;
    /**
     * Per-type display lists returned by getData. They are cleared and refilled in place, so a
     * reference obtained from getData sees later rebuilds.
     */
    private List<FeedFlowInfo> rankItems = new ArrayList<>();
    private List<FeedFlowInfo> videoItems = new ArrayList<>();
    private List<FeedFlowInfo> remarkItems = new ArrayList<>();
    private List<FeedFlowInfo> collectItems = new ArrayList<>();
    /**
     * Written only by refreshSubscribeStatus.
     */
    private boolean showSubscribeHot = true;

    public HotPresenter(IHotView view) {
        this.view = view;
    }

    /**
     * The indicator is turned off on the getHotRank path, by the dismissLoadingIndicator step or
     * explicitly in its error handler.
     */
    @Override public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * Fetches the hot rule on the switched schedulers and keeps it in homeRule. No view callback
     * is made.
     */
    public void getHotRule(){
        ApiFactory.homeApi().getHotRule(1,1)
           .map(ResponseFilters.filterData())
           .compose(RxSchedulers.switchSchedulers())
           .subscribe(new ApiSubscriber(){
               @Override
               protected void onHandleSuccess(Object o) {

                   handleHotRule((HomeHotRule)o);

               }

               protected void handleHotRule(HomeHotRule hotRule) {
                   super.onHandleSuccess(hotRule);

                   homeRule = hotRule;
               }

           });
    }

    /**
     * 按Type获取数据集合
     */
    public List<FeedFlowInfo> getData(int hotListType) {
        // The returned list is the field itself, not a copy. For example, getData(-400002) yields
        // videoItems. Any unknown code gets a fresh empty list on each call, so additions to it
        // are lost.
        switch (hotListType) {
            case -400001: {
                return rankItems;
            }
            case -400002: {
                return videoItems;
            }
            case -400003: {
                return remarkItems;
            }
            case -400004: {
                return collectItems;
            }
        }
        return new ArrayList<>();
    }

    /**
     * 获取热榜
     */
    public void getHotRank(boolean clear) {
        if (rankList == null) {
            rankList = new ArrayList<>();
        }

        if(feedGroups == null){
            feedGroups = new ArrayList<>();
        }

        // A refresh empties both collections before the new response is merged.
        if (clear) {
            rankList.clear();
            feedGroups.clear();
        }

        // An analytics event is sent on every request, refresh or not.
        SensorTracker.pageMediaReadList("热榜","page_hot",true);
        // zip waits for both the rank list and the subscription status, and a failure of either
        // ends in onHandleError. normalizeResponse ensures filterData always receives a response
        // with non-null data.
        Observable.zip(ApiFactory.homeApi().getHotRankList(1,1).map(response -> normalizeResponse(response)).map(ResponseFilters.filterData()),
                ApiFactory.homeApi().getSubscribeHotRankStatus(1,1).map(ResponseFilters.filterData()), new Func2<HomeHotList, SubscribeHotStatus, List<FeedFlowInfo>>() {
            @Override
            public List<FeedFlowInfo> call(HomeHotList hotList, SubscribeHotStatus subscribeHotStatus) {
                if(subscribeHotStatus != null){
                    // The stored flag is true exactly when subStatus is 0. A null status leaves it
                    // unchanged here, whereas getSubscribeHotStatus stores false.
                    AppSettings.setSubscribeHotStatus(subscribeHotStatus.subStatus == 0);
                }
                // Must be assigned before resetAndAddData, because the add*Items methods read
                // homeHotList.
                homeHotList = hotList;
                // Every type is rebuilt as a first page here, so a fetch always restarts each
                // window.
                resetAndAddData(clear, hotList);
                return flattenGroups(feedGroups,rankList);
            }
        }).compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
            .subscribe(new ApiSubscriber(){
                @Override
                protected void onHandleSuccess(Object o) {
                    handleRankList((List<FeedFlowInfo>)o);
                }

                // The cast requires the MVP view to implement ListPageView; otherwise it throws
                // ClassCastException.
                protected void handleRankList(List<FeedFlowInfo> list) {
                    ((ListPageView) getMvpView()).showContent(list,clear);
                }

                @Override
                protected void onHandleError(Throwable e, boolean hasCache) {
                    // Turns the indicator off explicitly, because the error path skips the success
                    // handling.
                    getMvpView().showLoadingIndicator(false);
                    getMvpView().showErrorPage(e.getMessage(),clear);
                }

            });


    }

    /**
     * 保证响应及其data不为空
     */
    private static ApiResponse<HomeHotList> normalizeResponse(ApiResponse<HomeHotList> response) {
        // Returns the same instance when it is non-null and fills in only the missing data object.
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new HomeHotList();
        }
        return response;
    }

    /**
     * Loads the playlist, converts each entry to an Audio, and passes the result to the view only
     * when it is non-empty and the view is set. An empty playlist produces no callback.
     */
    public void getPlayList() {
        ApiFactory.homeApi().getHotPlayList(1,1)
           .map(ResponseFilters.filterData())
           .map(HotPresenter::toAudioList)
           .compose(RxSchedulers.switchSchedulers())
           .subscribe(new ApiSubscriber(){
               @Override
               protected void onHandleSuccess(Object o) {
                   handlePlayList((List<Audio>)o);
               }

               protected void handlePlayList(List<Audio> list) {
                   super.onHandleSuccess(list);

                   if (view != null && StringUtils.notEmpty(list)) {
                       view.onLoadHotPlayList(list);
                   }

               }

           });
    }

    /**
     * Never returns null. A null playlist or an empty audioList yields an empty list, which the
     * subscriber then skips.
     */
    private static List<Audio> toAudioList(HotPlayList playList) {
        List<Audio> audios = new ArrayList<>();
        if (playList != null && StringUtils.notEmpty(playList.audioList)) {
            for (AudioFlowInfo2.AudioInfo info : playList.audioList) {
                Audio audio = AudioConverter.convertAudioFlowInfo(info);
                // Every converted audio is tagged with the same fixed source string.
                audio.fromSource = "play_hot_fragment_one_key";
                audios.add(audio);
            }
        }
        return audios;
    }

    /**
     * Runs the database write on the io scheduler. The caller is not told when it finishes.
     */
    public void saveAudioToDB(List<Audio> audios) {
        Observable.just(audios)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe((List<Audio> list) -> {
                saveAudiosToDb(list);
            });
    }

    /**
     * Replaces the whole LaterOnSeeAudio table with rows built from the list. When
     * StringUtils.notEmpty rejects the list, the table is left as it is.
     */
    private static void saveAudiosToDb(List<Audio> list) {
        if (StringUtils.notEmpty(list)) {
            List<LaterOnSeeAudio> waitingList = new ArrayList<>();

            for (Audio audio : list) {
                LaterOnSeeAudio later = new LaterOnSeeAudio();
                // The article id is stored as its string form through concatenation.
                later.fromArtcleId = "" + audio.getArticleId();
                later.audioTitle = audio.getArticleTitle();
                later.audioCover = audio.getCover();
                later.audioUrl = audio.getUrl();
                later.audioRoute = audio.getRoute();
                later.audioDuration = audio.getDuration();
                later.fromSource = audio.fromSource;
                later.flashTabId = audio.flashTabId;
                // Every row written here gets audioType 1.
                later.audioType = 1;
                waitingList.add(later);
            }

            // Deleting first means the table holds only the most recent list passed in, not a
            // merge with earlier saves.
            LiteOrmManager.INSTANCE.delete(LaterOnSeeAudio.class);
            LiteOrmManager.INSTANCE.save(waitingList);
        }
    }

    /**
     * The two requests are independent, so either may complete first.
     */
    @Override public void onRefresh() {
        getHotRank(true);
        getHotRule();
    }

    /**
     * Does nothing. A type's window grows through addData with clear set to false.
     */
    @Override public void onLoadingMore() {
    }

    /**
     * A null response returns early, leaving the counters and all four lists as they were. The
     * clear argument is not consulted, so each type is rebuilt from its first page.
     */
    private void resetAndAddData(boolean clear, HomeHotList hotList) {
        if (null == hotList) return;
        showed_rank_count = 0;
        showed_video_count = 0;
        showed_remark_count = 0;
        showed_collect_count = 0;

        addData(-400001,true);
        addData(-400002,true);
        addData(-400003,true);
        addData(-400004,true);

    }

    /**
     * Adds a single marker item with type -600001 carrying operationTop, only when the response
     * has one. It reads homeHotList, so that field must be set.
     */
    private void appendOperationTop(List<FeedFlowInfo> list) {
        if (homeHotList.operationTop != null) {
            FeedFlowInfo flashInfo = new FeedFlowInfo();
            TemplateMaterialInfo materialInfo = new TemplateMaterialInfo();
            materialInfo.hotListType = -600001;
            materialInfo.operationTop = homeHotList.operationTop;
            flashInfo.templateMaterial = materialInfo;
            List<FeedFlowInfo> flashItems = new ArrayList<>();
            flashItems.add(flashInfo);
            list.addAll(flashItems);
        }
    }

    /**
     * Always appends exactly two marker items, with types 3 and then 1. The paging branches insert
     * new entries at size() - 2 so these two stay last.
     */
    private void appendTemplateItems(List<FeedFlowInfo> list) {
            List<FeedFlowInfo> foterItems = new ArrayList<>();
                FeedFlowInfo flashInfo = new FeedFlowInfo();
                TemplateMaterialInfo materialInfo = new TemplateMaterialInfo();
                materialInfo.hotListType = 3;
                flashInfo.templateMaterial = materialInfo;
                foterItems.add(flashInfo);

                FeedFlowInfo flashInfo1 = new FeedFlowInfo();
                TemplateMaterialInfo materialInfo1 = new TemplateMaterialInfo();
                materialInfo1.hotListType = 1;
                flashInfo1.templateMaterial = materialInfo1;
                foterItems.add(flashInfo1);
        list.addAll(foterItems);
    }

    /**
     * Dispatches to the matching add*Items method. With clear true it returns null, and otherwise
     * it returns a new list holding the flattened feedGroups. An unknown code skips straight to
     * that return.
     */
    public List<FeedFlowInfo> addData(int hotListType,boolean clear) {
        List<FeedFlowInfo> ret = null;
        switch (hotListType) {
            case -400001: {
                addRankItems(clear);
                break;
            }
            case -400002: {
                addVideoItems(clear);
                break;
            }
            case -400003: {
                addRemarkItems(clear);
                break;
            }
            case -400004: {
                addCollectItems(clear);
                break;
            }
        }

        if (!clear) {
            List<FeedFlowInfo> totalList = new ArrayList<>();
            ret = flattenGroups(feedGroups,totalList);
        }
        return ret;
    }

    /**
     * 热榜
     */
    private void addRankItems(boolean clear) {
        // A null or empty rank list returns early and leaves rankItems untouched.
        if(null == homeHotList.hotRankList)return;
        if (homeHotList.hotRankList.size() <= 0) {
            return;
        }
        // The first page shows 20 entries, and each later call adds 30.
        int add_items_count = clear ? 20 : 30;
        showed_rank_count = showed_rank_count + add_items_count;

        boolean hasMoreData = true;
        // The window is capped at 50 and at the list size. With 80 entries, calls show 20 and then
        // 50 with hasMoreData false. With 35 entries, calls show 20 and then 35.
        int totalCount = Math.min(homeHotList.hotRankList.size(), 50);
        if (totalCount <= showed_rank_count) {
            hasMoreData = false;
            showed_rank_count = totalCount;
        }
        //添加之前先清空
        rankItems.clear();
        // The operation-top marker precedes the rank entries.
        appendOperationTop(rankItems);

        List<FeedFlowInfo> list = new ArrayList<>();
        // The loop rewrites entries from index 0 each time, because rankItems was just cleared.
        for (int i = 0; i < showed_rank_count; i++) {
            FeedFlowInfo item = homeHotList.hotRankList.get(i);
            FeedFlowInfo itemWrap = new FeedFlowInfo();
            TemplateMaterialInfo material = new TemplateMaterialInfo();
            // material is the entry's own templateMaterial, so the fields below are written into
            // the response objects. Every entry must carry a non-null templateMaterial.
            material = item.templateMaterial;

            material.hotListType = -400001;
            // Only the last shown entry gets showLoadMore. Every shown entry gets the same
            // hasMoreData.
            material.showLoadMore = i == showed_rank_count - 1;
            material.hasMoreData = hasMoreData;
            item.templateMaterial = material;
            // index_position is the entry's 0-based position in hotRankList.
            item.index_position = i;
            list.add(item);
        }
        rankItems.addAll(list);
        if(homeHotList.ad != null){
            List<FeedFlowInfo> flashItems = new ArrayList<>();
            // When AdInfo.toObject yields null, prepareFeedItem returns a blank FeedFlowInfo, and
            // that blank item is added here.
            flashItems.add(prepareFeedItem(homeHotList.ad));
            rankItems.addAll(flashItems);
        }
        // The two template markers end the list, after any ad.
        appendTemplateItems(rankItems);
    }

    /**
     * 订阅热点按钮状态
     */
    private void refreshSubscribeStatus(boolean clear) {
        // Acts only on a refresh. A logged-out user always gets the button, and a logged-in user
        // gets it unless AppSettings reports a subscription.
        if (clear) {
            if (UserManager.getInstance().isLogin()) {
                showSubscribeHot = !AppSettings.hasSubscribeHot();
            } else {
                showSubscribeHot = true;
            }
        }
    }

    /**
     * 热点视频
     */
    private void addVideoItems(boolean clear) {
        if(null == homeHotList.videoList)return;
        if (homeHotList.videoList.size() <= 0) {
            return;
        }
        onHotListTypeChanged(-400002);
        // The window size before growth. On a later page, only entries from this index onward are
        // inserted.
        int shown_before = showed_video_count;
        // The window grows by 15 per call, capped at the list size with no 50 limit. With 40
        // videos, calls show 15, 30 and then 40 with hasMoreData false.
        int add_items_count = 15;
        showed_video_count = showed_video_count + add_items_count;
        boolean hasMoreData = true;
        if (homeHotList.videoList.size() <= showed_video_count) {
            hasMoreData = false;
            showed_video_count = homeHotList.videoList.size();
        }

        List<FeedFlowInfo> list = new ArrayList<>();
        // A refresh empties videoItems. A later page keeps them and inserts only the new tail.
        if (clear) {
            videoItems.clear();
        }
        for (int i = 0; i < showed_video_count; i++) {
            FeedFlowInfo item = homeHotList.videoList.get(i);
            FeedFlowInfo itemWrap = new FeedFlowInfo();
            TemplateMaterialInfo material = new TemplateMaterialInfo();
            material = item.templateMaterial;
            material.hotListType = -400002;
            // Entries are shared response objects already held in videoItems. Rewriting them
            // clears the previous last entry's showLoadMore and refreshes hasMoreData in place.
            material.showLoadMore = i == showed_video_count - 1;
            material.hasMoreData = hasMoreData;
            item.templateMaterial = material;
            item.index_position = i;
            list.add(item);
        }
        if(clear) {
            appendTemplateItems(list);
            videoItems.addAll(list);
        }
        else{
            // Inserts before the two template markers, so a clear pass must have run first. With
            // 15 shown, videoItems has 17 items, and the next call inserts entries 15 to 29 at
            // index 15, giving 32.
            videoItems.addAll(videoItems.size() - 2,list.subList(shown_before, list.size()));
        }
    }

    /**
     * 评论最多
     */
    private void addRemarkItems(boolean clear) {
        // Uses the same 15-per-call windowing as addVideoItems, here over remarkList.
        if(null == homeHotList.remarkList)return;
        if (homeHotList.remarkList.size() <= 0) {
            return;
        }
        onHotListTypeChanged(-400003);
        int shown_before = showed_remark_count;
        int add_items_count = 15;
        showed_remark_count = showed_remark_count + add_items_count;
        boolean hasMoreData = true;
        if (homeHotList.remarkList.size() <= showed_remark_count) {
            hasMoreData = false;
            showed_remark_count = homeHotList.remarkList.size();
        }

        List<FeedFlowInfo> list = new ArrayList<>();
        if (clear) remarkItems.clear();
        for (int i = 0; i < showed_remark_count; i++) {
            FeedFlowInfo item = homeHotList.remarkList.get(i);
            FeedFlowInfo itemWrap = new FeedFlowInfo();
            TemplateMaterialInfo material = new TemplateMaterialInfo();
            material = item.templateMaterial;
            material.hotListType = -400003;
            material.showLoadMore = i == showed_remark_count - 1;
            material.hasMoreData = hasMoreData;
            item.templateMaterial = material;
            item.index_position = i;
            list.add(item);
        }
        if(clear){
            appendTemplateItems(list);
            remarkItems.addAll(list);
        }
        else{
            // Inserts the new tail ahead of the two trailing template markers.
            remarkItems.addAll(remarkItems.size() - 2,list.subList(shown_before, list.size()));
        }
    }

    /**
     * 热点搜藏
     */
    private void addCollectItems(boolean clear) {
        // Uses the same 15-per-call windowing as addVideoItems, here over collectList.
        if(null == homeHotList.collectList)return;
        if (homeHotList.collectList.size() <= 0) {
            return;
        }

        onHotListTypeChanged(-400004);
        int shown_before = showed_collect_count;

        int add_items_count = 15;
        showed_collect_count = showed_collect_count + add_items_count;
        boolean hasMoreData = true;
        if (homeHotList.collectList.size() <= showed_collect_count) {
            hasMoreData = false;
            showed_collect_count = homeHotList.collectList.size();
        }

        List<FeedFlowInfo> list = new ArrayList<>();
        if (clear) collectItems.clear();
        for (int i = 0; i < showed_collect_count; i++) {
            FeedFlowInfo item = homeHotList.collectList.get(i);
            FeedFlowInfo itemWrap = new FeedFlowInfo();
            TemplateMaterialInfo material = new TemplateMaterialInfo();
            material = item.templateMaterial;
            material.hotListType = -400004;
            material.showLoadMore = i == showed_collect_count - 1;
            material.hasMoreData = hasMoreData;
            item.templateMaterial = material;
            item.index_position = i;
            list.add(item);
        }
        if(clear) {
            appendTemplateItems(list);
            collectItems.addAll(list);
        }
        else{
            // Inserts the new tail ahead of the two trailing template markers.
            collectItems.addAll(collectItems.size() - 2,list.subList(shown_before, list.size()));
        }
    }

    /**
     * 按type查找所在分组的位置
     */
    private int indexOfHotListType(int type) {
        // Returns the index of the first group whose first item has the given type, or -1. Each
        // non-null group must be non-empty, because get(0) is read.
        int ret = -1;
        for (int i = 0; i < feedGroups.size(); i++) {
            List<FeedFlowInfo> list = feedGroups.get(i);
            if (list != null && list.get(0) != null && list.get(0).templateMaterial != null && list.get(0).templateMaterial.hotListType == type) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    private void onHotListTypeChanged(int newType) {
    }

    /**
     * 拍平feedGroups
     */
    private List<FeedFlowInfo> flattenGroups(List<List<FeedFlowInfo>> groups, List<FeedFlowInfo> totalList) {
        // Appends every item of every group, in order, into totalList and returns that same list.
        for (int i = 0; i < groups.size(); i++) {
            List<FeedFlowInfo> group = groups.get(i);
            for (int j = 0; j < group.size(); j++) {
                FeedFlowInfo item = group.get(j);
                totalList.add(item);
            }
        }
        return totalList;
    }

    /**
     * For an ad, the input item is updated in place with the ad's image, title, logo, type -100003
     * and route, and then returned. A null item or a non-ad gets a new blank FeedFlowInfo instead.
     */
    private static FeedFlowInfo prepareFeedItem(FeedFlowInfo item) {
        FeedFlowInfo itemWrap = new FeedFlowInfo();
        if (null != item) {
            // The read flag is set even when the item turns out not to be an ad and is not
            // returned.
            item.isRead = ReadRecordUtils.INSTANCE.isRead(item.itemId);

            AdInfo adInfo = AdInfo.toObject(item.templateMaterial);
            if (null != adInfo) {
                item.templateMaterial.adInfo = adInfo;
                item.templateMaterial.widgetImage = adInfo.adContentInfo.imgUrl;
                item.templateMaterial.widgetTitle = adInfo.adContentInfo.title;
                item.templateMaterial.imgLogoUrl = adInfo.adContentInfo.imgLogoUrl;
                item.templateMaterial.hotListType = -100003;//标识为广告
                item.route = adInfo.adContentInfo.route();
                return item;
            }
        }
        return itemWrap;
    }

    /**
     * When logged in, it fetches the status, stores it, then updates the adapter row and the
     * view's button. When logged out, it stores false without any request.
     */
    public void getSubscribeHotStatus() {
        if(UserManager.getInstance().isLogin() ){
            ApiFactory.homeApi().getSubscribeHotRankStatus(1,1).map(ResponseFilters.filterData()).map(new Func1<SubscribeHotStatus, SubscribeHotStatus>() {
                @Override
                public SubscribeHotStatus call(SubscribeHotStatus status) {
                    // A null status counts as not subscribed.
                    if(status == null){
                        AppSettings.setSubscribeHotStatus(false);
                    }else{
                        AppSettings.setSubscribeHotStatus(status.subStatus == 0);
                    }
                    return status;
                }
            }).compose(RxSchedulers.switchSchedulers()).subscribe(new ApiSubscriber(){

                @Override
                protected void onHandleSuccess(Object response) {
                    super.onHandleSuccess(response);
                    handleSubscribeStatus((SubscribeHotStatus) response);
                }

                protected void handleSubscribeStatus(SubscribeHotStatus response) {
                    updateSubscribeHotRow();
                    if(null != view){
                        view.updateSubscribeHotButtonStatus();
                    }
                }
            });
        }
        else{
            AppSettings.setSubscribeHotStatus(false);
        }
    }

    /**
     * Acts only when the view is a HotFragment whose adapter is a HotAdapter. It edits the
     * adapter's own list in place, and only the first row with type -600002.
     */
    private void updateSubscribeHotRow() {
        if(!(view instanceof HotFragment) || !(((HotFragment)view).getAdapter() instanceof HotAdapter))
            return;
        HotAdapter adapter = (HotAdapter) ((HotFragment)view).getAdapter();
        List<FeedFlowInfo> lst = adapter.getList();
        if(lst == null) return;
        for(FeedFlowInfo item: lst){
            if(item != null && item.templateMaterial != null && item.templateMaterial.hotListType == -600002){
                item.templateMaterial.isShowSubscribeHot = !AppSettings.hasSubscribeHot();
                break;
            }
        }
    }

    /**
     * The stored flag changes only after the call succeeds. The adapter row is not touched here,
     * unlike in getSubscribeHotStatus.
     */
    public void cancelSubscribeHot() {
        ApiFactory.homeApi().unSubscribeHotRank(1,1).map(ResponseFilters.filterCode()).compose(RxSchedulers.switchSchedulers()).subscribe(new ApiSubscriber(){

            @Override
            protected void onHandleSuccess(Object response) {
                super.onHandleSuccess(response);
                handleCancelResponse((ApiResponse<Object>) response);
            }

            protected void handleCancelResponse(ApiResponse<Object> response) {
                AppSettings.setSubscribeHotStatus(false);
                if(null != view){
                    view.updateSubscribeHotButtonStatus();
                }
            }
        });
    }
}
