/*
 * Two independent requests on the content API. start loads the publish page header and hands it,
 * or null on error, to publishInit. publishInvest sends the text as a plain-text part with an
 * optional image part, then reports a boolean to publishSuccess. Every callback checks getMvpView
 * for null, because the page may be gone when the response arrives.
 */
package com.ixratia.app.module.tabInvest;

import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiClient;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.PublishInvestInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布投资快讯：start 取发布页头部信息，publishInvest 发送文字和可选的一张图片
 */
public class InvestPublishPresenter extends BasePresenter<InvestPublishView> {

    @Override
    public void start() {
        ApiClient.getContentApi().getInvestPublishInit(1L, 1L)
                .map(ResponseFilter.<PublishInvestInfo>filterData())
                .compose(RxSchedulers.<PublishInvestInfo>switchSchedulers())
                .subscribe(new ApiSubscriber<PublishInvestInfo>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(PublishInvestInfo info) {
                        // ResponseFilter.filterData unwraps the response data before it reaches
                        // this point.
                        if (getMvpView() != null) getMvpView().publishInit(info);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWork) {
                        // Any error becomes null, so the view has a single "no header" case to
                        // handle.
                        if (getMvpView() != null) getMvpView().publishInit(null);
                    }
                });
    }

    public void publishInvest(String content, String imagePath) {
        MultipartBody.Part image = null;
        // A null or empty path leaves image null and sends only the text.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            image = MultipartBody.Part.createFormData("image", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        ApiClient.getContentApi().publishInvest(1L, 1L,
                RequestBody.create(MediaType.parse("text/plain"), content), image)
                .compose(RxSchedulers.<ApiResponse<Object>>switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse<Object>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(ApiResponse<Object> response) {
                        // No ResponseFilter is used here, so the raw code decides the result. Only
                        // code 0 counts as success, and a null response counts as failure.
                        if (getMvpView() != null) getMvpView().publishSuccess(response != null && response.code == 0);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWork) {
                        if (getMvpView() != null) getMvpView().publishSuccess(false);
                    }
                });
    }
}
