/*
 * Loads the hot-rank data and turns it into one flat row list for the fragment. The three rankings
 * in the response become sections, which are lists of rows kept in display order. Each ranking
 * shows ten rows at first and ten more each time addData is called for it, and the sections are
 * flattened for the adapter. getHotRank must finish its build step before addData runs, because
 * the section builders read hotList. sections and dataList are cleared only on refresh, while the
 * shown counters reset each time the sections are rebuilt.
 */
package com.ixratia.app.module.baseFunction;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFunctionPresenter extends IRefreshPresenter<List<FeedFlowInfo>> {


    /**
     * Data from the latest response; set in buildHotRankSections and read by the three section
     * builders.
     */
    HomeHotList hotList = null;
    /**
     * Rows currently shown for each ranking. Each counter grows by 10 per call and is capped at
     * that ranking's size.
     */
    private int hotRankShown = 0;
    private int remarkShown = 0;
    private int collectShown = 0;
    /**
     * Flattened rows produced by a load; this same list object is handed to the view.
     */
    private List<FeedFlowInfo> dataList;
    /**
     * Blocks of rows in display order. When a ranking is expanded, indexOfSection finds its block
     * and the block is swapped.
     */
    private List<List<FeedFlowInfo>> sections;

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * Both lists are created lazily and cleared only when refresh is true, so a non-refresh call
     * builds on what is already there.
     */
    public void getHotRank(final boolean refresh) {
        //基础功能
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (sections == null) {
            sections = new ArrayList<>();
        }
        if (refresh) {
            dataList.clear();
            sections.clear();
        }
        SensorTracker.pageMediaReadList("热榜", "page_hot", true);
        // The chain first replaces a null response or null data with empty objects. It then builds
        // and flattens the sections inside map, before the scheduler switch and the
        // loading-indicator dismissal are applied.
        ApiFactory.baseFactionApi().getHotRankList(1,1)
                .map(BaseFunctionPresenter::ensureResponseData)
                .map(ResponseFilters.filterData())
                .map(this::buildHotRankSections)
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<FeedFlowInfo>>() {
                    @Override protected void onHandleSuccess(final List<FeedFlowInfo> hotRanks) {
                        showResult(hotRanks);
                    }

                    protected void showResult(final List<FeedFlowInfo> hotRanks) {
                        // An empty result on refresh shows the empty page. Otherwise the rows go
                        // to the ListPageView, even when they are empty on a non-refresh call.
                        if (refresh && StringUtils.isEmpty(hotRanks)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) getMvpView()).showContent(hotRanks, refresh);
                        }
                    }

                    @Override protected void onHandleError(final Throwable e, final boolean isServerError) {
                        // Hides the indicator before showing the error page, and passes refresh
                        // along.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });

    }

    @Override
    public void onRefresh() {
        getHotRank(true);
    }

    @Override
    public void onLoadingMore() {

    }


    /**
     * Guarantees the later map steps a non-null response that carries non-null data.
     */
    private static ApiResponse<HomeHotList> ensureResponseData(ApiResponse<HomeHotList> response) {
        if (response == null) {
            response = new ApiResponse();
        }
        if (response.data == null) {
            response.data = new HomeHotList();
        }
        return response;
    }


    private List<FeedFlowInfo> buildHotRankSections(HomeHotList originData) {
        // Stored before building, because addData reads hotList both now and on later look-more
        // taps.
        hotList = originData;
        addHeaderSections(originData);
        // Appends the flattened rows to dataList and returns that same list.
        return flatten(sections, dataList);
    }

    /**
     * When all three rankings are non-empty, the sections end up as hot rows, remark title, remark
     * rows, collect title, collect rows, then footer. The hot ranking gets no title row.
     */
    private void addHeaderSections(HomeHotList originData) {
        if (originData == null) {
            return;
        }
        // The counters restart at 0, so every rebuild shows at most the first 10 rows of each
        // ranking.
        hotRankShown = 0;
        remarkShown = 0;
        collectShown = 0;
        //热榜
        addData(-400001, true);
        //评论排行榜
        addData(-400003, true);
        //收藏排行榜
        addData(-400004, true);


        // The footer is a one-row section of type 1, added last so that it ends the list.
        FeedFlowInfo feedFlowInfo12 = new FeedFlowInfo();
        TemplateMaterialInfo templateMaterial12 = new TemplateMaterialInfo();
        //列表底部留白
        templateMaterial12.hotListType = BaseFunctionFooterHolder.TYPE_FOOTER;
        feedFlowInfo12.templateMaterial = templateMaterial12;
        List<FeedFlowInfo> sectionNumber = new ArrayList<>();
        sectionNumber.add(feedFlowInfo12);
        sections.add(sectionNumber);
    }


    /**
     * Builds a one-row section of type 2, which the adapter shows with ListNameHolder.
     * hotListTitleType records which ranking the title heads.
     */
    private void addHotListTitle(int rankType) {
        FeedFlowInfo feedFlowInfo = new FeedFlowInfo();
        TemplateMaterialInfo templateMaterial = new TemplateMaterialInfo();
        //设置各种热榜标题类型
        templateMaterial.hotListType = 2;
        templateMaterial.hotListTitleType = rankType;
        feedFlowInfo.templateMaterial = templateMaterial;
        List<FeedFlowInfo> sectionRemark = new ArrayList<>();
        sectionRemark.add(feedFlowInfo);
        sections.add(sectionRemark);
    }

    /***
     * @param type       展示类型
     * @param isNeedFlow 是否需要 整个栏目
     * @return isNeedFlow 为 false 时返回展开后的列表, 否则为 null
     */
    public List<FeedFlowInfo> addData(int type, boolean isNeedFlow) {
        switch (type) {
            case -400003:
                addRemarkSection(isNeedFlow);
                break;
            case -400004:
                addCollectSection(isNeedFlow);
                break;
            case -400001:
                addHotRankSection(isNeedFlow);
                break;
        }
        // Only a partial call (isNeedFlow false) flattens all sections into a new list. A full
        // build returns null and leaves buildHotRankSections to flatten once at the end. An
        // unknown type changes no section but still returns the flattened list.
        List<FeedFlowInfo> feedFlowInfos = null;
        if (!isNeedFlow) {
            feedFlowInfos = new ArrayList<>();
            feedFlowInfos = flatten(sections, feedFlowInfos);
        }
        return feedFlowInfos;
    }


    private void addHotRankSection(boolean isNeedFlow) {
        if (hotList.hotRankList == null) {
            return;
        }
        int hotRankListSize = hotList.hotRankList.size();
        if (hotRankListSize <= 0) {
            return;
        }
        // Example: with 25 rows, successive calls show 10, 20, then 25, and hasMore turns false on
        // the third call.
        hotRankShown = hotRankShown + 10;
        boolean hasMore = true;
        if (hotRankListSize <= hotRankShown) {
            hotRankShown = hotRankListSize;
            hasMore = false;
        }
        List<FeedFlowInfo> sectionNumber = new ArrayList<>();
        for (int i = 0; i < hotRankShown; i++) {
            FeedFlowInfo feedFlowInfo = hotList.hotRankList.get(i);
            FeedFlowInfo feedFlowInfo1 = new FeedFlowInfo();
            TemplateMaterialInfo templateMaterial = new TemplateMaterialInfo();
            // The row's own templateMaterial is reused, so the objects inside hotList are the ones
            // edited and re-added on each call.
            templateMaterial = feedFlowInfo.templateMaterial;
            templateMaterial.hotListType = -400001;
            // Only the last row shown carries hasMore, so at most one row per section reports more
            // data.
            if (i == hotRankShown - 1) {
                templateMaterial.hasMoreData = hasMore;
            } else {
                templateMaterial.hasMoreData = false;
            }

            feedFlowInfo.templateMaterial = templateMaterial;
            // index_position holds the row's place within its ranking, counting from 0.
            feedFlowInfo.index_position = i;
            sectionNumber.add(feedFlowInfo);
        }
        if (!isNeedFlow) {// 部分插入
            // Swaps the existing block in place so the other sections keep their positions. If no
            // block is found, nothing changes.
            int index = indexOfSection(-400001);
            if (index > -1) {
                sections.remove(index);
                sections.add(index, sectionNumber);
            }
        } else {//全列表插入
            sections.add(sectionNumber);
        }
    }

    private void addRemarkSection(boolean isNeedFlow) {
        if (hotList.remarkList == null) {
            return;
        }
        int hotRemarkListSize = hotList.remarkList.size();
        if (hotRemarkListSize <= 0) {
            return;
        }
        // The title is added only on a full build, so a later expansion does not add a second
        // title.
        if (isNeedFlow) {
            addHotListTitle(-400003);
        }
        remarkShown = remarkShown + 10;
        boolean hasMore = true;
        if (hotRemarkListSize <= remarkShown) {
            remarkShown = hotRemarkListSize;
            hasMore = false;
        }
        List<FeedFlowInfo> sectionRemark = new ArrayList<>();

        for (int i = 0; i < remarkShown; i++) {
            FeedFlowInfo feedFlowInfo = hotList.remarkList.get(i);
            FeedFlowInfo feedFlowInfo1 = new FeedFlowInfo();
            TemplateMaterialInfo templateMaterial = new TemplateMaterialInfo();
            templateMaterial = feedFlowInfo.templateMaterial;
            templateMaterial.hotListType = -400003;

            if (i == remarkShown - 1) {
                templateMaterial.hasMoreData = hasMore;
            } else {
                templateMaterial.hasMoreData = false;
            }

            feedFlowInfo.templateMaterial = templateMaterial;
            feedFlowInfo.index_position = i;
            sectionRemark.add(feedFlowInfo);
        }
        if (!isNeedFlow) {// 部分插入
            int index = indexOfSection(-400003);
            if (index > -1) {
                sections.remove(index);
                sections.add(index, sectionRemark);
            }
        } else {//全列表插入
            sections.add(sectionRemark);
        }
    }

    private void addCollectSection(boolean isNeedFlow) {
        if (hotList.collectList == null) {
            return;
        }
        int collectRemarkListSize = hotList.collectList.size();
        if (collectRemarkListSize <= 0) {
            return;
        }
        if (isNeedFlow) {
            addHotListTitle(-400004);
        }
        // Uses the same 10-row step and size cap as the other two rankings.
        collectShown = collectShown + 10;
        boolean hasMore = true;
        if (collectRemarkListSize <= collectShown) {
            collectShown = collectRemarkListSize;
            hasMore = false;
        }
        List<FeedFlowInfo> sectionRemark = new ArrayList<>();


        for (int i = 0; i < collectShown; i++) {
            FeedFlowInfo feedFlowInfo = hotList.collectList.get(i);
            FeedFlowInfo feedFlowInfo1 = new FeedFlowInfo();
            TemplateMaterialInfo templateMaterial = new TemplateMaterialInfo();
            templateMaterial = feedFlowInfo.templateMaterial;
            templateMaterial.hotListType = -400004;

            if (i == collectShown - 1) {
                templateMaterial.hasMoreData = hasMore;
            } else {
                templateMaterial.hasMoreData = false;
            }

            feedFlowInfo.templateMaterial = templateMaterial;
            feedFlowInfo.index_position = i;
            sectionRemark.add(feedFlowInfo);
        }
        if (!isNeedFlow) {// 部分插入
            int index = indexOfSection(-400004);
            if (index > -1) {
                sections.remove(index);
                sections.add(index, sectionRemark);
            }
        } else {//全列表插入
            sections.add(sectionRemark);
        }
    }


    /**
     * Matches on the first row's hotListType, so title sections (type 2) and the footer (type 1)
     * never match a ranking type.
     */
    private int indexOfSection(int type) {
        for (int index = 0; index < sections.size(); index++) {
            List<FeedFlowInfo> feedFlowInfos = sections.get(index);
            if (feedFlowInfos == null) {
                continue;
            }
            // Every section built in this class has at least one row, so get(0) never runs on an
            // empty list.
            FeedFlowInfo feedFlowInfo = feedFlowInfos.get(0);
            if (feedFlowInfo == null) {
                continue;
            }
            TemplateMaterialInfo templateMaterial = feedFlowInfo.templateMaterial;
            if (templateMaterial == null) {
                continue;
            }
            if (templateMaterial.hotListType != type) {
                continue;
            }
            return index;
        }
        return -1;
    }


    /**
     * Appends every row to data in section order and returns data itself, not a copy.
     */
    private List<FeedFlowInfo> flatten(List<List<FeedFlowInfo>> sections, List<FeedFlowInfo> data) {
        for (int i = 0; i < sections.size(); i++) {
            List<FeedFlowInfo> section = sections.get(i);
            for (int j = 0; j < section.size(); j++) {
                data.add(section.get(j));
            }
        }
        return data;
    }
}
