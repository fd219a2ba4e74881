/*
 * Builds the feedback home list as typed CommonItem rows and hands it to the view. start resets
 * the list, adds a header row (type 1) and requests the home data. On success, handleHomeInfo puts
 * the unread reply count on the header and saves it in SharedPrefs. It then appends a blank row
 * (type 3), one row per common question (type 2) and, only when questions exist, a footer row
 * (type 4). On error the view gets the header-only list. The header item is kept across loads, so
 * only its object changes.
 */
package com.ixratia.app.module.feedback;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.FeedbackCommonQueInfo;
import com.ixratia.app.entity.FeekbackHomeInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHomePresenter extends BasePresenter<FeedbackHomeView> {
    private ArrayList<CommonItem> items;
    private CommonItem headerItem;

    @Override
    public void start() {
        // Clearing the reused list keeps repeated start calls from stacking rows from earlier
        // loads.
        if (items != null) items.clear();
        else items = new ArrayList<>();
        if (headerItem == null) {
            headerItem = new CommonItem();
            headerItem.type = 1;
        }
        items.add(headerItem);
        ApiFactory.getFeedbackApi().feedbackHome(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object object) {
                        handleHomeInfo((FeekbackHomeInfo) object);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetError) {
                        // isShowToast returns false, so the failure shows no toast, and the view
                        // still receives the list holding only the header.
                        super.onHandleError(t, isNetError);
                        getMvpView().showContent(items);
                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        return false;
                    }
                });
    }

    /**
     * A null response still shows the header row alone. With two questions, the list becomes
     * header, blank, two question rows and footer: five items.
     */
    protected void handleHomeInfo(FeekbackHomeInfo feekbackHomeInfo) {
        if (feekbackHomeInfo != null) {
            headerItem.object = feekbackHomeInfo.replyNotReadNum;
            // The same unread count set on the header is also saved under the key
            // feedback_unread_num.
            SharedPrefs.get().put("feedback_unread_num", feekbackHomeInfo.replyNotReadNum).commit();
            CommonItem blankItem = new CommonItem();
            blankItem.type = 3;
            items.add(blankItem);
            List<FeedbackCommonQueInfo> questionList = feekbackHomeInfo.questionList;
            // Without questions, neither question rows nor the footer are added, leaving header
            // and blank.
            if (StringUtils.notEmpty(questionList)) {
                for (FeedbackCommonQueInfo feedbackCommonQueInfo : questionList) {
                    CommonItem feedQuestionsItem = new CommonItem();
                    feedQuestionsItem.type = 2;
                    feedQuestionsItem.object = feedbackCommonQueInfo;
                    items.add(feedQuestionsItem);
                }
                CommonItem footerItem = new CommonItem();
                footerItem.type = 4;
                items.add(footerItem);
            }
        }
        getMvpView().showContent(items);
    }
}
