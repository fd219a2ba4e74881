/*
 * Loads a user's video feed page by page, removes items already shown since the last refresh, and
 * turns ad entries into displayable items. Each page goes through ensureResponse, the response
 * filters and parseVideos. parseVideos stores the cursor and the next-page flag and builds the new
 * list. Separately, updatePraiseCount and updateCommentCount store pending changes by itemId.
 * notifyChangedPraiseAndCommentList writes those changes into the shown list, refreshes the
 * adapter and clears them. start only shows the loading indicator; data loads when onRefresh or
 * onLoadingMore is called.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

public class UserHomeVideoPresenter extends IRefreshPresenter<List<FeedVideoInfo>> {
    /**
     * Keys of every item shown since the last refresh. It is used to drop repeats across pages.
     */
    private Set<String> seenKeys = new HashSet<>();

    private String userId;
    /**
     * Pending changes keyed by itemId. They stay here until notifyChangedPraiseAndCommentList
     * completes.
     */
    private Map<String, Boolean> praiseStates = new HashMap<>(); //用来存储点赞状态
    private Map<String, Integer> commentCounts = new HashMap<>(); //用来存储评论的数量

    public UserHomeVideoPresenter(String id) {
        userId = id;
    }

    @Override
    public void onRefresh() {
        loadVideos(true);
    }

    @Override
    public void onLoadingMore() {
        loadVideos(false);
    }

    protected void loadVideos(final boolean refresh) {
        // A refresh forgets the shown keys and the cursor, so the first page is never filtered
        // against older pages.
        if (refresh) {
            seenKeys.clear();
            cursor = "";
        }
        // Requests index 0 on refresh and 1 otherwise, with a page size of 20. ensureResponse
        // replaces a null response or null data with empty ones before filterData runs.
        // parseVideos runs after the scheduler switch, and that is where cursor, nextState and
        // seenKeys change.
        ApiFactory.getPersonalJavaApi().getMyVideoInfo(1L, 1L, userId, 20, refresh ? 0 : 1, cursor)
                .map(ResponseFilters.<ApiResponse<ResponseList.FlowList<FeedVideoInfo>>>filterCode())
                .map(response -> ensureResponse(response))
                .map(ResponseFilters.<ResponseList.FlowList<FeedVideoInfo>>filterData())
                .compose(RxSchedulers.<ResponseList.FlowList<FeedVideoInfo>>switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .flatMap(flowList -> {
                    return parseVideos(flowList);
                })
                .subscribe(new ApiSubscriber<List<FeedVideoInfo>>() {

                    @Override
                    protected void onHandleSuccess(List<FeedVideoInfo> list) {
                        showVideos(list);
                    }

                    protected void showVideos(List<FeedVideoInfo> list) {
                        // Only an empty first page shows the empty page. An empty later page still
                        // goes to showContent.
                        if (refresh && StringUtils.isEmpty(list)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) getMvpView()).showContent(list, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isResponseError) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }

    /**
     * Never returns null. Either the response or its data may be replaced with an empty object,
     * and an empty FlowList then yields an empty page in parseVideos.
     */
    private static ApiResponse<ResponseList.FlowList<FeedVideoInfo>> ensureResponse(ApiResponse<ResponseList.FlowList<FeedVideoInfo>> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            ResponseList.FlowList<FeedVideoInfo> flowList = new ResponseList.FlowList<>();
            response.data = flowList;
        }
        return response;
    }

    private Observable<List<FeedVideoInfo>> parseVideos(ResponseList.FlowList<FeedVideoInfo> flowList) {
        // The cursor and the next-page flag are stored before itemList is checked, so a page with
        // a null itemList still updates them.
        if (flowList != null) {
            cursor = flowList.pageCallback;
            nextState = flowList.hasNextPage;
        }
        if (flowList == null || flowList.itemList == null) {
            return Observable.just(new ArrayList<>());
        }
        List<FeedVideoInfo> resultData = new ArrayList<>();
        for (FeedVideoInfo item : flowList.itemList) {
            // Items of type 0 are treated as ads when AdInfo.toObject returns non-null; the ad
            // content fields are copied onto templateMaterial. If it returns null, the item stays
            // a plain entry.
            if (item.itemType == 0) { // 如果广告
                AdInfo adInfo = AdInfo.toObject(item.templateMaterial);
                if (adInfo != null) {
                    item.isAd = true;
                    item.templateMaterial.adInfo = adInfo;
                    item.templateMaterial.widgetTitle = adInfo.adContentInfo.title;
                    item.templateMaterial.widgetImage = adInfo.adContentInfo.imgUrl;
                    item.templateMaterial.url = adInfo.adContentInfo.videoUrl;
                    item.templateMaterial.authorName = adInfo.adContentInfo.logoDesc;
                    item.templateMaterial.authorFace = adInfo.adContentInfo.imgLogoUrl;
                    item.templateMaterial.btnDesc = adInfo.adContentInfo.btnDesc;
                    item.route = adInfo.adContentInfo.route();
                }
            }
            // The key combines itemId and itemType. For example, if page one returns A and B and
            // page two returns B and C, only C is added from page two. Items with an empty key are
            // never recorded, so they are never filtered.
            String key = ResourceUtils.distinctKeyItemIdItemType(item.itemId, item.itemType);
            /* 过滤重复数据项 begin */
            // 检测到已经加载过该项，忽略掉
            if (seenKeys.contains(key)) {
                continue;
            }

            // 记录区间段内已经加载过的数据
            if (StringUtils.notEmpty(key)) {
                seenKeys.add(key);
            }
            /* 过滤重复的项 end */

            resultData.add(item);
        }
        return Observable.just(resultData);
    }

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * 判断是否存在了用户点赞的操作，并刷新
     *
     * @param baseRefreshLoadMoreAdapter adapter
     * @param list localExistList
     */
    public void notifyChangedPraiseAndCommentList(BaseRefreshLoadMoreAdapter<FeedVideoInfo> baseRefreshLoadMoreAdapter, List<FeedVideoInfo> list) {
        // Returns early when nothing is pending, so the adapter is not refreshed for nothing.
        if (praiseStates.size() == 0 && commentCounts.size() == 0) {
            return;
        }
        // doOnNext updates each item in place. onCompleted then refreshes the adapter and clears
        // both maps, so each stored change is applied once. On error nothing happens and the maps
        // keep their entries.
        Observable.from(list)
                .doOnNext(createPraiseUpdater())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new Observer<FeedVideoInfo>() {
                    @Override
                    public void onCompleted() {
                        if (baseRefreshLoadMoreAdapter != null) {
                            baseRefreshLoadMoreAdapter.notifyDataSetChanged();
                        }
                        commentCounts.clear();
                        praiseStates.clear();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FeedVideoInfo feedVideoInfo) {

                    }
                });
    }

    private Action1<FeedVideoInfo> createPraiseUpdater() {
        return homeItemInfo -> applyPraiseAndComment(homeItemInfo);
    }

    private void applyPraiseAndComment(FeedVideoInfo data) {
        String itemId = data.itemId;
        if (praiseStates.containsKey(itemId)) {
            //根据itemId 从记录的点赞过的内容拿出点赞状态并更改
            VideoInfo videoInfo = data.templateMaterial;
            Boolean isPraised = praiseStates.get(itemId);
            // A null stored value counts as not praised.
            int newPraise = (isPraised == null ? false : isPraised) ? 1 : 0;
            // Moves the count one step toward the stored state, e.g. 10 becomes 11 when praised
            // and 9 when not. This happens only when the item's state actually changed.
            if ((videoInfo.hasPraise == 1) != (newPraise == 1)) {
                videoInfo.statPraise += newPraise == 1 ? 1 : -1;
            }
            videoInfo.hasPraise = newPraise;
        }
        if (commentCounts.containsKey(itemId)) {
            //根据itemId 拿出记录的评论数量并更改
            VideoInfo videoInfo = data.templateMaterial;
            Integer count = commentCounts.get(itemId);
            // A null count leaves the item's comment count unchanged.
            if (count != null) {
                videoInfo.statCommon = count;
            }
        }
    }

    /**
     * 将文章之前的点赞状态记录下, k => itemId, v => 点赞状态
     */
    public void updatePraiseCount(KVEntity<String, Boolean> value) {
        // A later event for the same itemId replaces the earlier one, so only the latest state is
        // applied.
        praiseStates.put(value.id, value.value);
    }

    /**
     * 将文章最新的评论数量记录下, k => itemId, v => 评论数量
     */
    public void updateCommentCount(KVEntity<String, Integer> value) {
        commentCounts.put(value.id, value.value);
    }
}
