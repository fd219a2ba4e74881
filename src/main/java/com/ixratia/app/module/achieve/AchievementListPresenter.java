/*
 * Fetches a user's achievement list and turns it into one list of display items: an identity-level
 * header item of type 0 first, then one type 1 item per achievement. start sends the request with
 * the fixed arguments 1, 1 and the stored userId, checks the response code through
 * ResponseFilters, and on success builds the list. It hands the list to showContent together with
 * the raw achievement list. Errors get only the base subscriber's handling, so the view is never
 * told about a failure.
 */
package com.ixratia.app.module.achieve;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.entity.AchievementListInfo;
import com.ixratia.app.entity.IdentityLevel;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AchievementListPresenter extends BasePresenter<AchievementListView> {
    public String userId;

    public AchievementListPresenter(String userId){
        this.userId = userId;
    }

    @Override
    public void start() {
        ApiFactory.getAchieveApi()
                .getAchievementList(1, 1, userId)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse<AchievementListInfo>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<AchievementListInfo> response) {
                        if (response.data != null) {
                            AchievementListInfo achievementListInfo = response.data;
                            List<CommonItem> commonItemList = new ArrayList<>();
                            // The header is built even when the achievement list is empty, and it
                            // goes in before any achievement items.
                            addIdentityLevelItem(achievementListInfo, commonItemList);
                            // showContent is called only when the achievement list is non-empty,
                            // so a response with a level but no achievements updates nothing, and
                            // the header built above is dropped.
                            if (StringUtils.notEmpty(achievementListInfo.achievementList)) {
                                for (AchievementList achievementList : achievementListInfo.achievementList) {
                                    CommonItem commonItem = new CommonItem();
                                    commonItem.object = achievementList;
                                    commonItem.type = 1;
                                    commonItemList.add(commonItem);
                                }
                                getMvpView().showContent(commonItemList, achievementListInfo.achievementList);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable ex, boolean isServer) {
                        super.onHandleError(ex, isServer);
                    }
                });
    }

    /**
     * Copies the level image, level text and num into a fresh IdentityLevel. Any value that
     * StringUtils.isEmpty rejects is stored as an empty string. When identityLevel is absent, the
     * image and text keep the defaults of a new IdentityLevel. The return value is the same list
     * that was passed in.
     */
    private List<CommonItem> addIdentityLevelItem(AchievementListInfo achievementListInfo,List<CommonItem> commonItemList){
        CommonItem commonItem = new CommonItem();
        IdentityLevel identityLevel = new IdentityLevel();
        if (achievementListInfo.identityLevel != null) {
            identityLevel.identityLevelImage = StringUtils.isEmpty(achievementListInfo.identityLevel.identityLevelImage) ? "" : achievementListInfo.identityLevel.identityLevelImage;
            identityLevel.identityLevelInfoStr = StringUtils.isEmpty(achievementListInfo.identityLevel.identityLevelInfoStr) ? "" : achievementListInfo.identityLevel.identityLevelInfoStr;
        }
        identityLevel.num = StringUtils.isEmpty(achievementListInfo.num) ? "" : achievementListInfo.num;
        commonItem.object = identityLevel;
        commonItem.type = 0;
        // Inserting at index 0 keeps the header first whatever the list already holds.
        commonItemList.add(0, commonItem);
        return commonItemList;
    }

}
