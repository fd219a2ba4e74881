/*
 * Builds the follow tab's row list in two chained requests held in the shared items list: refresh
 * clears items, calls followRecom to add an author module (type 5) and an original-theme module
 * (type 6), and only then calls requestFeedFlow(true), which appends followed-feed rows after
 * them. Load-more calls requestFeedFlow(false), which clears items first and sends the cursor
 * saved from the last page. When a page has no feed items, tip, recommended-author and
 * recommended-theme rows are built instead, or an empty page is shown. Because items is shared,
 * the refresh path must keep requestFeedFlow(true) from clearing the modules that requestRecom
 * just added.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFollowPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Rows for the next showContent call; refresh fills it across both requests, and load-more
     * clears it so only the new page is delivered.
     */
    private List<CommonItem> items = new ArrayList<>();
    private FeedInfo feedInfo;

    /**
     * May be null; it is used only to report a refresh whose refreshResult is 0.
     */
    private FollowView resultListener;

    /**
     * A null FeedInfo is replaced by an empty one, so feedInfo is never null after construction.
     */
    public HomeFollowPresenter(FollowView resultListener, FeedInfo feedInfo1) {
        this.resultListener = resultListener;
        this.feedInfo = feedInfo1 == null ? new FeedInfo() : feedInfo1;
    }

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * Refresh goes through requestRecom, which clears items and then chains the first feed page.
     */
    @Override
    public void onRefresh() {
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", true);
        requestRecom();
    }

    @Override
    public void onLoadingMore() {
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", false);
        requestFeedFlow(false);
    }

    /**
     * If the recommendation request fails, the error page is shown and the feed request is never
     * made.
     */
    public void requestRecom() {
        items.clear();
        ApiFactory.followApi()
                .followRecom(1, 1, feedInfo.subnavId,
                        feedInfo.subnavType, feedInfo.subnavNick, feedInfo.homeCallback)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(ResponseFilters.filterCode())
                .map(ResponseFilters.filterData())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object dataBean) {
                        showRecomItems((FollowRecomInfo)dataBean);
                    }

                    protected void showRecomItems(FollowRecomInfo followRecomInfo) {
                        super.onHandleSuccess(followRecomInfo);
                        if (null != followRecomInfo) {
                            if (null != followRecomInfo.followAuthor && StringUtils
                                    .notEmpty(followRecomInfo.followAuthor.authorList)) {
                                // The author list is numbered from 1 before a sentinel entry with
                                // authorId 0 and the all_followed label is appended; for example,
                                // three authors become four entries, and the sentinel gets no
                                // index_position from this method.
                                CommonItem authorModule = new CommonItem();
                                authorModule.type = 5;
                                assignIndexPositions(followRecomInfo.followAuthor.authorList);
                                List<FollowRecomInfo.AuthorInfo> authorInfoList = followRecomInfo.followAuthor.authorList;
                                FollowRecomInfo.AuthorInfo allFollowed = new FollowRecomInfo.AuthorInfo();
                                allFollowed.authorId = 0L;
                                allFollowed.authorName = ResourceUtils.getString(R.string.all_followed);
                                authorInfoList.add(allFollowed);
                                followRecomInfo.followAuthor.authorList = authorInfoList;
                                authorModule.object = followRecomInfo.followAuthor;
                                items.add(authorModule);
                            }
                            if (null != followRecomInfo.followOriginalTheme
                                    && StringUtils.notEmpty(followRecomInfo.followOriginalTheme.themeList)) {
                                // Themes are numbered from 1 on their own, separate from the
                                // authors.
                                assignIndexPositions(followRecomInfo.followOriginalTheme.themeList);
                                CommonItem themeModule = new CommonItem();
                                themeModule.type = 6;
                                themeModule.object = followRecomInfo.followOriginalTheme;
                                items.add(themeModule);
                            }
                        }
                        // Runs even when followRecomInfo is null, so the feed still loads without
                        // modules.
                        requestFeedFlow(true);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isDataException) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), true);
                    }
                });
    }

    /**
     * 计算item排序
     */
    private void assignIndexPositions(List o) {
        // Numbers recognized entries from 1 in list order and skips any other types without
        // advancing the counter; for a FeedFlowInfo, its nested itemList children take the
        // parent's number.
        if (StringUtils.notEmpty(o)) {
            int index_position = 1;
            for (Object object : o) {
                if (object instanceof FollowRecomInfo.AuthorInfo) {
                    FollowRecomInfo.AuthorInfo authorInfo = (FollowRecomInfo.AuthorInfo)object;
                    authorInfo.index_position = index_position++;
                } else if (object instanceof FollowRecomInfo.ThemeInfo) {
                    FollowRecomInfo.ThemeInfo themeInfo = (FollowRecomInfo.ThemeInfo)object;
                    themeInfo.index_position = index_position++;
                } else if (object instanceof FeedFlowInfo) {
                    FeedFlowInfo feedFlowInfo = (FeedFlowInfo)object;
                    feedFlowInfo.index_position = index_position++;
                    TemplateMaterialInfo templateMaterial = feedFlowInfo.templateMaterial;
                    if (null != templateMaterial) {
                        List<FeedFlowInfo> itemList = templateMaterial.itemList;
                        if (StringUtils.notEmpty(itemList)) {
                            for (FeedFlowInfo feedFlowInfo1 : itemList) {
                                feedFlowInfo1.index_position = feedFlowInfo.index_position;
                                if (null != feedFlowInfo1.templateMaterial) {
                                    // Each nested child's material points back to the parent
                                    // itemId and gets "enterprise", "writer" or "theme" from the
                                    // parent material's userType, checked in that order.
                                    feedFlowInfo1.templateMaterial.mediaId = feedFlowInfo.itemId;
                                    feedFlowInfo1.templateMaterial.mediaType = UserRoleUtils.isCompany(
                                            templateMaterial.userType) ? "enterprise" :
                                            UserRoleUtils.isAuthor(templateMaterial.userType) ? "writer" : "theme";
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only filterCode is applied, so onHandleSuccess receives the whole ApiResponse and reads data
     * itself.
     */
    public void requestFeedFlow(boolean isNew) {
        // A refresh must keep the author and theme modules that requestRecom already put in items,
        // so only load-more clears.
        if (!isNew) {
            items.clear();
        }
        ApiFactory.followApi()
                .feedFlow(1, 1, feedInfo.subnavId,
                        20, isNew ? 0 : 1, cursor, feedInfo.homeCallback)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object dataBean) {
                        showFeedItems((ApiResponse<ResponseList.FlowList<FeedFlowInfo>>)dataBean);
                    }

                    protected void showFeedItems(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> response) {
                        // Hides the indicator here because this chain has no
                        // dismissLoadingIndicator step.
                        getMvpView().showLoadingIndicator(false);
                        ResponseList.FlowList<FeedFlowInfo> flowList = response.data;
                        if (null != flowList) {
                            List<FeedFlowInfo> feedFlowInfoList = flowList.followList;
                            // Cursor and next-page state are stored before the emptiness check, so
                            // an empty page still updates paging.
                            HomeFollowPresenter.this.cursor = flowList.pageCallback;
                            HomeFollowPresenter.this.nextState = flowList.hasNextPage;
                            ResponseList.FlowList.RecomAuthor recomAuthor = flowList.recomAuthor;
                            ResponseList.FlowList.RecomTheme recomTheme = flowList.recomTheme;
                            if (StringUtils.notEmpty(feedFlowInfoList)) {
                                // Numbering restarts at 1 on every page.
                                assignIndexPositions(feedFlowInfoList);
                                // Runs before this page's rows are added, so it only touches
                                // module rows left by requestRecom.
                                clearRedPoints(flowList);
                                for (FeedFlowInfo flowInfo : feedFlowInfoList) {
                                    CommonItem item = new CommonItem();
                                    item.type = flowInfo.templateType;
                                    item.object = flowInfo;
                                    items.add(item);
                                }
                                ((ListPageView)getMvpView()).showContent(items, isNew);
                                // A refresh that reports refreshResult 0 is passed to the listener
                                // after the content is shown.
                                if (isNew && flowList.refreshResult == 0 && resultListener != null) {
                                    resultListener.onShowResultZero();
                                }
                            } else {
                                // tipType 1 adds a row of type 7, tipType 2 adds type 8, and any
                                // other value adds no tip.
                                if (1 == flowList.tipType || 2 == flowList.tipType) {
                                    CommonItem tipsModule = new CommonItem();
                                    tipsModule.type = 1 == flowList.tipType ? 7 : 8;
                                    items.add(tipsModule);
                                }
                                // Recommended authors become a title row of type 2 followed by one
                                // type 4 row per author.
                                if (null != recomAuthor) {
                                    List<ResponseList.FlowList.RecomAuthor.Author> authorList = recomAuthor.authorList;
                                    if (StringUtils.notEmpty(authorList)) {
                                        CommonItem recomAuthorTitle = new CommonItem();
                                        recomAuthorTitle.type = 2;
                                        recomAuthorTitle.object = recomAuthor.title;
                                        items.add(recomAuthorTitle);
                                        for (ResponseList.FlowList.RecomAuthor.Author author : authorList) {
                                            CommonItem recomAuthorItem = new CommonItem();
                                            recomAuthorItem.type = 4;
                                            recomAuthorItem.object = author;
                                            items.add(recomAuthorItem);
                                        }
                                    }
                                }
                                // Recommended themes become a title row of type 1 followed by one
                                // type 3 row per theme.
                                if (null != recomTheme) {
                                    List<ResponseList.FlowList.RecomTheme.Theme> themeList = recomTheme.themeList;
                                    if (StringUtils.notEmpty(themeList)) {
                                        CommonItem item = new CommonItem();
                                        item.type = 1;
                                        item.object = recomTheme.title;
                                        items.add(item);
                                        for (ResponseList.FlowList.RecomTheme.Theme theme : themeList) {
                                            CommonItem item1 = new CommonItem();
                                            item1.type = 3;
                                            item1.object = theme;
                                            items.add(item1);
                                        }
                                    }
                                }
                                // These fallback rows are always shown as new content, even on
                                // load-more; with none at all the empty-page text depends on
                                // whether the user is logged in.
                                if (StringUtils.notEmpty(items)) {
                                    ((ListPageView)getMvpView()).showContent(items, true);
                                } else {
                                    getMvpView().showEmptyPage(ResourceUtils.getString(UserManager.getInstance()
                                                    .isLogin() ? R.string.theme_more : R.string.login_follow));
                                }
                            }
                        }
                        // On refresh, a stored follow red-point flag triggers a hide event, even
                        // when the response data was null.
                        if (isNew && SharedPrefs.get().get("FOLLOW_HAS_RED_POINT", false)) {
                            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.HIDE_FOLLOW_RED_POINT));
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isDataException) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), isNew);
                    }
                });
    }

    /**
     * 清除关注列表红点
     */
    private void clearRedPoints(ResponseList.FlowList<FeedFlowInfo> flowList) {
        // Does nothing when refreshResult is above 0; otherwise it sets hasRed to 0 for every
        // author inside any row whose object is a FollowRecomInfo.ModuleInfo.
        if (null != flowList) {
            if (flowList.refreshResult > 0) {
                return;
            }
            if (StringUtils.notEmpty(items)) {
                for (CommonItem item : items) {
                    Object object = item.object;
                    if (object instanceof FollowRecomInfo.ModuleInfo) {
                        FollowRecomInfo.ModuleInfo followAuthor = (FollowRecomInfo.ModuleInfo)object;
                        if (StringUtils.notEmpty(followAuthor.authorList)) {
                            for (FollowRecomInfo.AuthorInfo author : followAuthor.authorList) {
                                author.hasRed = 0;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The null check never fires here, because the constructor always sets feedInfo.
     */
    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }
}
