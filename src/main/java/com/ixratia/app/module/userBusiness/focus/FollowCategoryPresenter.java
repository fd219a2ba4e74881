/*
 * Loads the followed-category list for one user id, page by page. Each response passes through
 * getList, which saves its pageCallback for the next load-more request.
 */
package com.ixratia.app.module.userBusiness.focus;

import androidx.annotation.NonNull;

import com.ixratia.api.ApiClient;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.EmptyUtils;

import java.util.List;

import rx.Observable;

public class FollowCategoryPresenter extends IPageRefreshPresenter2<FollowCategoryInfo, FollowCategoryInfo.CategoryList> {
    private String pageCallback;
    private int page;
    private String userId;

    public FollowCategoryPresenter(String userId) {
        this.userId = userId;
    }

    /**
     * An empty id is ignored, so the id from the arguments stays.
     */
    public void updateUserId(String userId) {
        if (EmptyUtils.isEmpty(userId)) {
            return;
        }
        this.userId = userId;
    }

    @Override
    protected Observable<ApiResponse<FollowCategoryInfo>> loadData(boolean pullToRefresh) {
        // A refresh clears the cursor and sends page 0. A load-more sends page 1 with the
        // pageCallback that the last response gave.
        if (pullToRefresh) {
            pageCallback = "";
            page = 0;
        } else {
            page = 1;
        }
        return ApiClient.getPersonalJavaApi().getFollowCategoryInfo(1L, 1L, userId, 20, page, pageCallback);
    }

    @Override
    protected List<FollowCategoryInfo.CategoryList> getList(@NonNull FollowCategoryInfo data) {
        pageCallback = data.pageCallback;
        return data.categoryList;
    }
}
