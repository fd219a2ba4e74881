/*
 * Fetches one short content's detail and opens its poster-share dialog. requestShortContentDetail
 * asks for the detail by id and keeps only the response data. On success it copies the detail's
 * widgetContent, with special characters removed, into the caller's paramBean and shows the dialog
 * for that bean; on failure it shows a request-failed toast. When paramBean is null nothing is
 * shown.
 */
package com.ixratia.app.module.common.share;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.app.R;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.dialog.ShortContentPosterShareDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

/**
 * @describe 工具类
 */
public class ShortContentShareHelper {


    public static void requestShortContentDetail(AppCompatActivity activity, String id, ShortContentDetailBean paramBean,int position,boolean isJingYu) {
        ApiFactory.shortContentAPI().shortContentDetail(1,1,id)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers()).subscribe(new ApiSubscriber() {
            @Override
            protected void onHandleSuccess(Object data) {
                // The cast expects the filtered data to be a ShortContentDetailBean; data of any
                // other type throws ClassCastException here.
                showPosterFromDetail((ShortContentDetailBean)data);
            }
            protected void showPosterFromDetail(ShortContentDetailBean result) {
                showPosterShareDialog(activity,result,position,isJingYu,paramBean);
            }

            @Override
            protected void onHandleError(Throwable throwable, boolean isNetError) {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.request_fail));
            }
        });
    }
    private static void showPosterShareDialog(AppCompatActivity activity,ShortContentDetailBean bean,int position,boolean isJingYu,ShortContentDetailBean paramBean) {
        if (paramBean != null){
            // Only widgetContent is taken from the fetched detail; every other field the dialog
            // shows comes from paramBean, which is changed in place.
            paramBean.widgetContent = ContentHelper.textRemoveSpecialCharHLB(bean.widgetContent);
            ShortContentPosterShareDialog.show(activity,paramBean,position,isJingYu);
        }
    }

}
