/*
 * Loads a user's articles 20 at a time. A refresh clears the cursor and requests page 0. A later
 * load requests page 1 with the cursor that convertArticles stored from the previous response, so
 * pages are chained through pageCallback rather than a page count.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.MyArticleInfo;

import java.util.List;

import rx.Observable;

/**
 * 用户主页-Tab-AllArticlePresenter
 */
public class UserHomeArticlePresenter extends IPageRefreshPresenter2<MyArticleInfo, MyArticleInfo.MyArticleItemList> {

    private String userId;

    private String pageCallback;
    private int page;

    @Override
    protected List<MyArticleInfo.MyArticleItemList> provideConverter(MyArticleInfo info) {
        return convertArticles(info);
    }

    public UserHomeArticlePresenter(String userId) {
        this.userId = userId;
    }

    @Override
    protected Observable<ApiResponse<MyArticleInfo>> requestData(boolean isRefresh) {
        if (isRefresh) {
            // Clearing the cursor makes the request start from the first page.
            pageCallback = "";
            page = 0;
        } else {
            page = 1;
        }
        return ApiFactory.getPersonalJavaApi()
                .getMyArticleInfo(1L, 1L, userId, 20, page, pageCallback);
    }

    protected List<MyArticleInfo.MyArticleItemList> convertArticles(MyArticleInfo user) {
        // The cursor from this response is kept for the next load-more request.
        pageCallback = user.pageCallback;
        return user.itemList;
    }
}
