/*
 * Uploads one local image file as a multipart part and reports the outcome to an UploadView.
 * upload builds a request body from the path, with its content type taken from NetworkUtils. It
 * sends the body through the user API together with the file's MD5, passes the response through
 * ResponseFilters.filterCode and the shared scheduler switch, and hands the result to an
 * ApiSubscriber. A success carrying data calls onUploadSuccess; an error shows a toast and calls
 * onUploadFail.
 */
package com.ixratia.app.module.common;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.UpLoadImageInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadPresenter extends BasePresenter<UploadView> {

    @Override
    public void start() {
    }


    public void upload(String imageUrl) {

        // imageUrl is used as a local file path, not a URL, and the content type is looked up from
        // that same path string.
        final File imgFile = new File(imageUrl);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse(NetworkUtils.getFileContentType(imageUrl)), imgFile);
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("param.file", imgFile.getName(), requestBody);
        // retry(2) resubscribes after an error up to two more times, so up to three attempts run
        // before onHandleError. The MD5 argument is computed once, when the chain is built.
        ApiFactory.userAPI()
                .uploadFile(imgPart, StringUtils.getFileMD5(imgFile))
                .retry(2)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object t) {
                        handleUploadResponse((ApiResponse<UpLoadImageInfo>) t);
                    }

                    protected void handleUploadResponse(ApiResponse<UpLoadImageInfo> response) {
                        // A null response or null data ends silently, and the view gets neither
                        // onUploadSuccess nor onUploadFail.
                        if (response != null && response.data != null) {
                            ImageUploadPresenter.this.getMvpView().onUploadSuccess(response.data);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean hasShownNetError) {
                        // The base handling runs first, then the exception message is toasted and
                        // the view is told the upload failed.
                        super.onHandleError(t, hasShownNetError);
                        ToastUtils.showMessage(t.getMessage());
                        ImageUploadPresenter.this.getMvpView().onUploadFail();
                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        return super.isShowToast(t);
                    }

                });
    }
}
