/*
 * Loads the followed-author list a page at a time using a cursor. A refresh clears the cursor and
 * sends flag 0; loading more sends flag 1 with the cursor from the previous response. Each
 * response updates the cursor and the base class's nextState.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.PushFollowAuthorInfo;

import java.util.List;

import rx.Observable;

/**
 * 我的关注作者列表
 */
public class PushFollowAuthorListPresenter extends IPageRefreshPresenter2<PushFollowAuthorInfo, PushFollowAuthorInfo.PushFollowAuthor> {

    /**
     * The cursor from the most recent response. A refresh resets it to an empty string.
     */
    private String pageCursor;

    @Override
    protected List<PushFollowAuthorInfo.PushFollowAuthor> provideConverter(PushFollowAuthorInfo o) {
        return convertAuthors(o);
    }

    @Override
    protected Observable<ApiResponse<PushFollowAuthorInfo>> requestData(boolean isRefresh) {
        int flag = 0;
        if (isRefresh) {
            pageCursor = "";
        } else {
            flag = 1;
        }
        // Asks for up to 20 authors per page.
        return ApiFactory.getPushApi().getPushFollowAuthorList( 1L, 1L, 20, flag, pageCursor);
    }

    protected List<PushFollowAuthorInfo.PushFollowAuthor> convertAuthors(PushFollowAuthorInfo authorInfo) {
        // Saves the next-page state and the cursor before returning the rows, so the next
        // load-more call continues from this page.
        nextState = authorInfo.hasNextPage;
        pageCursor = authorInfo.pageCallback;
        return authorInfo.authorList;
    }
}
