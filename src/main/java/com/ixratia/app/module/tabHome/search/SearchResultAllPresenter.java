/*
 * Runs the combined search for a keyword. doSearch requests page one of every result category and
 * checks the response code. It turns the response into an ordered list of typed CommonItem rows
 * and hands that list to the attached ContentView as content, an empty page or an error page. When
 * no category yields rows, a fallback list of header rows plus recommended articles is built
 * instead. When rows exist, two more batch requests fetch follow status for the returned authors
 * and companies, write it onto those items and notify the view if it listens for follow changes.
 */
package com.ixratia.app.module.tabHome.search;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.BatchFollowStatusInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.tabHome.search.contract.FollowStatusListener;
import com.ixratia.app.module.tabHome.search.contract.SearchStateView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAllPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Last non-empty keyword passed to doSearch. It is set before the request is sent and read
     * later by the empty-page text and the empty-result tracking event.
     */
    public String keyword;

    /**
     * Narrows the attached view; the cast throws if the attached view is not a
     * SearchStateView.ContentView.
     */
    @Override
    public SearchStateView.ContentView getMvpView() {
        return (SearchStateView.ContentView) super.getMvpView();
    }

    /**
     * start, onRefresh and onLoadingMore are empty, so the base list machinery triggers no loading
     * here; results come only from searchKeyword or doSearch.
     */
    @Override
    public void start() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadingMore() {
    }

    /**
     * Entry point used for a fresh search; it always records the page-view event.
     */
    void searchKeyword(String keyword) {
        doSearch(keyword, true);
    }

    /**
     * isTrack lets callers repeat a search without sending the page-view event a second time.
     */
    void doSearch(final String keyword, boolean isTrack) {
        // An empty keyword returns at once, with no request, no tracking and keyword left
        // unchanged.
        if (StringUtils.isEmpty(keyword)) return;
        this.keyword = keyword;
        // Both paging values are fixed at 1, because this presenter only ever fetches the first
        // page.
        final long pageNo = 1, pageEvent = 1;
        ApiFactory.getSearchApi().searchAllResult(pageNo, pageEvent, this.keyword)
                .map(ResponseFilters.<ApiResponse<SearchResultInfo>>filterCode())
                .map(response -> buildSearchResults(keyword, response))
                .compose(RxSchedulers.<List<CommonItem>>switchSchedulers())
                .subscribe(new ApiSubscriber<List<CommonItem>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> list) {
                        showResults(list);
                    }

                    // An empty result shows the empty page with the stored keyword field, and a
                    // non-empty one shows the rows with the keyword this call was given.
                    protected void showResults(List<CommonItem> list) {
                        if (StringUtils.isEmpty(list)) {
                            SearchResultAllPresenter.this.getMvpView().showEmptyPage(
                                    ResourceUtils.getString(R.string.search_empty), SearchResultAllPresenter.this.keyword);
                        } else {
                            SearchResultAllPresenter.this.getMvpView().showContent(list, keyword);
                        }
                    }

                    // Every failure, network or server, ends on the same retry error page, and the
                    // base error handling is not called.
                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                        SearchResultAllPresenter.this.getMvpView().showErrorPage("网络请求失败，点击屏幕重新加载");
                    }
                });
        // Tracking fires as soon as the request is subscribed, not when it succeeds.
        if (isTrack) {
            SensorTracker.pageMediaReadList("搜索_综合", "page_search", true);
        }
    }

    /**
     * Appends category rows in display order. Each category gets its own title string and row type
     * code, and ContentHelper packages the rows. A null response or null data yields null instead
     * of a list.
     */
    private List<CommonItem> buildSearchResults(String keyword, ApiResponse<SearchResultInfo> rsp) {
        if (rsp == null || rsp.data == null) return null;
        List<CommonItem> list = new ArrayList<>();

        //优质作者
        ContentHelper.pkgSearchTopAuthor(list, rsp.data.getTopAuthor(), keyword, ResourceUtils
                .getString(R.string.search_user), -700024, "top_author");

        // 直播
        if (rsp.data.getLive().getItemList().size() > 0 && 2 == rsp.data.getLive().getItemList().get(0).widgetStatus) {
            ContentHelper.pkgSearchResult(list, rsp.data.getLive(), keyword, ResourceUtils.getString(R.string
                    .search_live), -700019, "live");
        }
        // 文章
        ContentHelper.pkgSearchResult(list, rsp.data.getArticle(), keyword, ResourceUtils.getString(R.string.search_post),
                -700002, "article");
        // 快讯
        ContentHelper.pkgSearchResult(list, rsp.data.getNewsflash(), keyword, ResourceUtils.getString(R.string
                .search_newsflash), -700003, "newsflash");
        // 项目
        ContentHelper.pkgSearchResult(list, rsp.data.getProject(), rsp.data.getProject() != null ? rsp.data.getProject()
                .route : "", ResourceUtils.getString(R.string.search_projects),
                -700023, "project");

        // 动态(轻内容)
        ContentHelper.pkgSearchResult(list, rsp.data.getMoments(), keyword, ResourceUtils.getString(R.string
                .search_short_content), -700022,
                "moments");

        // 直播
        if (rsp.data.getLive().getItemList().size() > 0 && 2 != rsp.data.getLive().getItemList().get(0).widgetStatus) {
            ContentHelper.pkgSearchResult(list, rsp.data.getLive(), keyword, ResourceUtils.getString(R.string
                    .search_live), -700019, "live");
        }

        // 视频
        ContentHelper.pkgSearchResult(list, rsp.data.getVideo(), keyword, ResourceUtils.getString(R.string.search_video),
                -700004, "video");

        // 有声
        ContentHelper.pkgSearchResult(list, rsp.data.getAudio(), keyword, ResourceUtils.getString(R.string.search_audio),
                -700005, "audio");

        // 专题
        ContentHelper.pkgSearchResult(list, rsp.data.getTopic(), keyword, ResourceUtils.getString(R.string
                .search_monographic), -700006, "topic");

        // 主题
        ContentHelper.pkgSearchResult(list, rsp.data.getTheme(), keyword, ResourceUtils.getString(R.string.search_theme),
                -700007, "theme");

        // 作者
        ContentHelper.pkgSearchResult(list, rsp.data.getAuthor(), keyword, ResourceUtils.getString(R.string.search_user),
                -700009, "author");
        //公司信息
        ContentHelper.pkgSearchResult(list, rsp.data.getCompany(), keyword, ResourceUtils.getString(R.string
                .search_company), -700021, "company");
        // If no category added any row, the fallback recommendation list replaces the result, and
        // follow status is not requested.
        if (list.isEmpty()) {
            //空搜结果页
            return buildEmptyResults(rsp.data);
        }
        // These requests start from inside the mapping step and only when rows exist. Their
        // callbacks later change the author and company objects in rsp.data.
        loadAuthorFollowStatus(rsp.data.getAuthor().getItemList());
        loadCompanyFollowStatus(rsp.data.getCompany().getItemList());
        return list;
    }

    /**
     * Builds two fixed header rows and then one row per recommended article. It also sends the
     * empty-search tracking event using the keyword field.
     */
    private List<CommonItem> buildEmptyResults(SearchResultInfo data) {
        SensorTracker.pageSearchEmpty(keyword);
        List<CommonItem> list = new ArrayList<>();
        CommonItem item = new CommonItem();
        item.type = -700012;
        list.add(item);
        CommonItem itemRecommend = new CommonItem();
        itemRecommend.type = -700017;
        list.add(itemRecommend);
        for (SearchResultInfo.RecomArticle article : data.getRecomArticleList()) {
            FeedFlowInfo feedFlowInfo = new FeedFlowInfo();
            CommonItem commonItem = new CommonItem();
            // Recommended articles without templateMaterial are skipped, so the list can hold only
            // the two header rows.
            if (article.templateMaterial != null) {
                feedFlowInfo.templateMaterial = article.templateMaterial;
                feedFlowInfo.route = article.route;
                // templateType 2 and 3 each get their own row type; every other value falls back
                // to the default row type.
                switch (feedFlowInfo.templateMaterial.templateType) {
                    case 2:
                        commonItem.type = -700015;
                        break;
                    case 3:
                        commonItem.type = -700016;
                        break;
                    default:
                        commonItem.type = -700014;
                }
                commonItem.object = feedFlowInfo;
                list.add(commonItem);
            }
        }
        return list;
    }

    /**
     * Asks the server for the follow state of every listed author in one call. If no authors were
     * returned, nothing is sent.
     */
    private void loadAuthorFollowStatus(final List<SearchResultInfo.Author> authors) {
        if (StringUtils.isEmpty(authors)) return;
        StringBuilder builder = new StringBuilder();
        for (SearchResultInfo.Author author : authors) {
            builder.append(author.authorId);
            builder.append(",");
        }
        String ids = builder.toString();
        if (StringUtils.isEmpty(ids)) return;
        final long pageNo = 1, pageEvent = 1;
        // Drops the trailing comma from the joined ids, so the ids 11 and 22 become "11,22".
        final String idList = ids.substring(0, ids.length() - 1);
        ApiFactory.userAPI().batchFollowStatus(pageNo, pageEvent, idList, 1)
                .map(ResponseFilters.<BatchFollowStatusInfo>filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<BatchFollowStatusInfo>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(BatchFollowStatusInfo batchFollowStatusInfo) {
                        applyFollowStatus(batchFollowStatusInfo);
                    }

                    // Matches each author to status entries by id with a nested loop. If an id
                    // appears more than once in statusList, the last matching status is the one
                    // kept. Authors with no match keep their current state.
                    protected void applyFollowStatus(BatchFollowStatusInfo batchFollowStatusInfo) {
                        super.onHandleSuccess(batchFollowStatusInfo);
                        for (SearchResultInfo.Author authorItem : authors) {
                            for (BatchFollowStatusInfo.StatusList list : batchFollowStatusInfo.statusList) {
                                if (authorItem.authorId.equals(list.followId)) {
                                    authorItem.setHasFollow(list.status);
                                }
                            }
                        }
                        // Only a view that implements FollowStatusListener is told to redraw;
                        // other views keep showing the old follow state.
                        if (SearchResultAllPresenter.this.getMvpView() instanceof FollowStatusListener) {
                            ((FollowStatusListener) SearchResultAllPresenter.this.getMvpView()).onFollowStatus();
                        }
                    }

                    // Failures go to the base handling only; the results already on screen stay as
                    // they are.
                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                        super.onHandleError(e, isNetWorkError);
                    }
                });
    }


    /**
     * Same flow as loadAuthorFollowStatus, keyed by company id instead of author id, and it sends
     * its own separate request.
     */
    private void loadCompanyFollowStatus(final List<SearchResultInfo.CompanyItem> companies) {
        if (StringUtils.isEmpty(companies)) return;
        StringBuilder builder = new StringBuilder();
        for (SearchResultInfo.CompanyItem item : companies) {
            builder.append(item.companyId);
            builder.append(",");
        }
        String ids = builder.toString();
        if (StringUtils.isEmpty(ids)) return;
        final long pageNo = 1, pageEvent = 1;
        final String idList = ids.substring(0, ids.length() - 1);
        ApiFactory.userAPI().batchFollowStatus(pageNo, pageEvent, idList, 1)
                .map(ResponseFilters.<BatchFollowStatusInfo>filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<BatchFollowStatusInfo>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(BatchFollowStatusInfo batchFollowStatusInfo) {
                        applyFollowStatus(batchFollowStatusInfo);
                    }

                    protected void applyFollowStatus(BatchFollowStatusInfo batchFollowStatusInfo) {
                        super.onHandleSuccess(batchFollowStatusInfo);
                        for (SearchResultInfo.CompanyItem companyItem : companies) {
                            for (BatchFollowStatusInfo.StatusList list : batchFollowStatusInfo.statusList) {
                                // companyId is compared with equals, so a null companyId in the
                                // results throws here once statuses arrive.
                                if (companyItem.companyId.equals(list.followId)) {
                                    companyItem.setHasFollow(list.status);
                                }
                            }
                        }
                        // Each of the two batch callbacks triggers its own notification, so a
                        // listening view can be told twice for one search.
                        if (SearchResultAllPresenter.this.getMvpView() instanceof FollowStatusListener) {
                            ((FollowStatusListener) SearchResultAllPresenter.this.getMvpView()).onFollowStatus();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                        super.onHandleError(e, isNetWorkError);
                    }
                });
    }
}
