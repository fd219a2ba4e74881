/*
 * Keeps the push preference options behind the preference screen, loads them from the push API and
 * sends the checked set back. loadData takes the server's option list and puts a made-up "all"
 * item at index 0, checked when every real option is checked, then hands the list to the view.
 * setChecked keeps that row and the running checkedCount in step as rows toggle.
 * getCheckedOptionKeyStr joins the real checked keys for setPushPref. Code that reads
 * prefList.get(0) as the "all" row assumes a load has already succeeded.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.entity.push.PushSettingInfo;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PushPreferencePresenter extends IRefreshPresenter<List<AppPrefBean>> {




    /**
     * Replaced by each successful load; this is the list passed to showContent.
     */
    private List<AppPrefBean> prefList = new ArrayList<>();
    /**
     * Counts checked real options, leaving out the "all" row; setChecked adjusts it in steps.
     */
    private int checkedCount;//选中的数量

    @Override
    public void start() {
        // Only shows the indicator; the request itself starts from onRefresh.
        getMvpView().showLoadingIndicator(true);
    }


    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        // Load more issues the same full request as a refresh.
        loadData(false);
    }


    /**
     * 加载数据
     *
     * @param refresh true表示刷新
     */
    public void loadData(boolean refresh) {
        // The response is filtered to its data, switched between threads, and the loading
        // indicator is dismissed before the subscriber runs.
        ApiFactory.getPushApi().getPushSettingInfo(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<PushSettingInfo>() {
                    @Override
                    protected void onHandleSuccess(PushSettingInfo pushSettingInfo) {
                        onSettingLoaded(pushSettingInfo);
                    }

                    protected void onSettingLoaded(PushSettingInfo item) {
                        // Uses the response's list directly, and the "all" item is inserted into
                        // it.
                        prefList = item.appPref;
                        if (StringUtils.notEmpty(prefList)) {
                            AppPrefBean allItem = new AppPrefBean();
                            allItem.name = ResourceUtils.getString(R.string.push_preference_option_all);
                            allItem.desc = ResourceUtils.getString(R.string.push_preference_option_all_desc);
                            // Counted before the "all" item is added. With three options, three
                            // checked gives 3 >= 3, so 1; two checked gives 0.
                            allItem.hasCheck = countCheckedOptions() >= prefList.size() ? 1 : 0;
                            allItem.isAll = true;
                            prefList.add(0, allItem);
                            getMvpView().showContent(prefList, true);
                        } else {
                            // An empty or missing option list shows the error page instead of an
                            // empty list.
                            getMvpView().showErrorPage("服务器好像失联了", true);
                        }
                    }

                    // Failures produce no view callback here.
                    @Override
                    protected void onHandleError(Throwable t, boolean allowRetry) {
                    }
                });
    }

    /**
     * Recounts from scratch and stores the result in checkedCount as a side effect.
     */
    private int countCheckedOptions() {
        checkedCount = 0;
        for (AppPrefBean optionBean : prefList) {
            if (!optionBean.isAll) {
                if (ResourceUtils.hasBoolean(optionBean.hasCheck)) {
                    checkedCount++;
                }
            }
        }
        return checkedCount;
    }

    /**
     * 提交选中的推送偏好
     */
    public void setPushPref(String pref) {
        // The last argument is 1 when no key is checked and 0 otherwise. Here the code filter runs
        // after the scheduler switch, unlike loadData.
        ApiFactory.getPushApi().setPushFref(1L, 1L, pref, StringUtils.isEmpty(pref) ? 1 : 0)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse>() {

                    @Override
                    protected void onHandleSuccess(ApiResponse pushTimeResponse) {
                        onPrefSet(pushTimeResponse);
                    }

                    protected void onPrefSet(ApiResponse item) {
                        // On success, records through PushUtil that a push frequency or preference
                        // was set.
                        PushUtil.saveIsSetPushFreqOrPref();
                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        return true;
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean allowRetry) {
                    }
                });
    }

    public void setChecked(AppPrefBean item, boolean hasCheck) {
        // Ignores the call when no list is loaded or the item is null.
        if (StringUtils.isEmpty(prefList) || item == null) {
            return;
        }
        if (item.isAll) {//所有业务,点击
            if (hasCheck) {
                prefList.get(0).hasCheck = 1;
                // The loop covers every row, including the "all" row at index 0.
                for (AppPrefBean it : prefList) {
                    it.hasCheck = 1;
                }
                // Leaves out the "all" row: with all plus 3 options, the count becomes 3.
                checkedCount = prefList.size() - 1;
            } else {
                prefList.get(0).hasCheck = 0;
                for (AppPrefBean it : prefList) {
                    it.hasCheck = 0;
                }
                checkedCount = 0;
            }
        } else {//子项点击
            if (item != null) {
                item.hasCheck = hasCheck ? 1 : 0;
                // Steps the count without checking the old state, so callers must pass the
                // opposite of the row's current value. With 3 options and 2 checked, checking the
                // third gives 3, which sets the "all" row.
                checkedCount = hasCheck? (++checkedCount): (--checkedCount);
            }
            if(checkedCount >= prefList.size()-1){
                prefList.get(0).hasCheck = 1;
            }else{
                prefList.get(0).hasCheck = 0;
            }
        }
    }

    /**
     * Joins checked real-option keys, e.g. keys "a" and "c" give "a,c". None checked gives "",
     * which setPushPref sends with flag 1.
     */
    public String getCheckedOptionKeyStr() {
        if (StringUtils.isEmpty(prefList)) {
            return "";
        }
        String keyStr = "";
        for (AppPrefBean it : prefList) {
            if (!it.isAll) {
                if (ResourceUtils.hasBoolean(it.hasCheck)) {//保存选中的item,非所有业务
                    keyStr += it.key + ",";
                }
            }
        }
        keyStr = keyStr.length() > 0 ? keyStr.substring(0, keyStr.length() - 1) : keyStr;
        return keyStr;
    }



}
