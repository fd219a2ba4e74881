/*
 * Sends profile edits, avatar uploads and profile lookups for the signed-in user to the account
 * and user APIs and reports results to a CommonCallback view. updateUserInfo and the avatar path
 * pass server responses through handleResponse, which reports failure or success to the view and
 * returns whether the code was 0; errors go through handleError. Changing the avatar is a two-step
 * chain: uploadAvatar uploads the file to get a hosted URL, then updateAvatar stores that URL on
 * the account and records it in avatarUrl. start loads the view and then fetches the editable
 * profile.
 */
package com.ixratia.app.ui.presenter;

import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.UpLoadImageInfo;
import com.ixratia.app.entity.UserEditInfo;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.ui.callback.CommonCallback;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<CommonCallback> {
    public static final int ACTION_UPDATE_AVATAR = 1;
    public static final int ACTION_UPDATE_INFO = 2;
    /**
     * Code passed to onFailure when there is no server code, such as a missing response or a
     * thrown error.
     */
    private final static int ERROR_CODE_UNKNOWN = -1;
    /**
     * Holds the last avatar URL the server accepted; set to null whenever either step of the
     * avatar chain fails.
     */
    private String avatarUrl;


    /**
     * Sends a single profile field chosen by action: -4 birthday, -3 sex, -5 introduction, 7
     * industry, 6 job; the local user is updated only after a response with code 0.
     */
    public void updateUserInfo(final UserInformation userInfo, int action) {
        // Runs before the action check, so tracking gets the new information even for an action
        // that sends no request.
        SensorTracker.setUserInformation(userInfo);
        String sex = null;
        String jobTitle = null;
        String industry = null;
        String birthday = null;
        String introduce = null;
        // only the field matching the action is sent; other actions send nothing
        switch (action) {
            case -4:
                birthday = userInfo.birthday;
                break;
            case -3:
                sex = userInfo.sex;
                break;
            case -5:
                introduce = userInfo.briefIntro;
                break;
            case 7:
                industry = userInfo.industry;
                break;
            case 6:
                jobTitle = userInfo.job;
                break;
            default:
                return;
        }
        ApiFactory.getAccountAPI()
                .updateUserInfo(userInfo.id, null, null, sex, jobTitle, birthday,
                        introduce, industry, null, null, null, null, null, null, null)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleUserInfoResult(response);
                    }

                    protected void handleUserInfoResult(ApiResponse response) {
                        // handleResponse also returns false when the view is gone, so the local
                        // user is then left unchanged even if the server accepted the edit.
                        if (handleResponse(response, ACTION_UPDATE_INFO)) {
                            UserManager.getInstance().updateUserInfo(userInfo);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isApiError) {
                        handleError(e);
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return super.isShowToast(throwable);
                    }
                });

    }

    /**
     * Returns true only with a view present and a response code of 0; a null response reports a
     * fixed failure message with ERROR_CODE_UNKNOWN, and a nonzero code reports the server message
     * and code.
     */
    private boolean handleResponse(ApiResponse response, int action) {
        if (getMvpView() == null) {
            return false;
        }
        if (response == null) {
            getMvpView().onFailure("网络请求失败，点击屏幕重新加载", ERROR_CODE_UNKNOWN);
            return false;
        }
        if (response.code != 0) {
            getMvpView().onFailure(response.msg, response.code);
            return false;
        }
        getMvpView().onSuccess(action, response.code, response.msg);
        return true;
    }

    /**
     * Does nothing once the view is gone; otherwise reports the error message with
     * ERROR_CODE_UNKNOWN.
     */
    private void handleError(Throwable e) {
        if (getMvpView() != null) {
            getMvpView().onFailure(e.getMessage(), ERROR_CODE_UNKNOWN);
        }
    }

    @Override
    public void start() {
        getMvpView().initView();
        getMvpView().initData();
        // Profile loading starts only after the view has set up its widgets and data.
        getUserEdit();
    }

    /**
     * Uploads the image at path as a multipart part together with the file's MD5, turns the
     * response into its hosted URL and passes that to updateAvatar.
     */
    public void uploadAvatar(String path) {
        File file = new File(path);
        String mediaType = NetworkUtils.getFileContentType(path);
        // create RequestBody instance
        final RequestBody requestFile = RequestBody.create(MediaType.parse(mediaType), file);
        // MultipartBody.Part is used to send also the actual file name
        final MultipartBody.Part body = MultipartBody.Part.createFormData("param.file", file.getName(), requestFile);
        ApiFactory.userAPI()
                .uploadFile(body, StringUtils.getFileMD5(file))
                .retry(2)
                .map(ResponseFilters.filterCode())
                .map(new Func1<ApiResponse<UpLoadImageInfo>, String>() {
                    @Override
                    public String call(ApiResponse<UpLoadImageInfo> response) {
                        // A missing response, data or URL is turned into an error so it reaches
                        // onHandleError rather than sending an empty avatar URL.
                        if (response == null || response.data == null || TextUtils.isEmpty(response.data.ossUrl)) {
                            throw new IllegalStateException("image url is empty");
                        }
                        return response.data.ossUrl;
                    }
                })
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        // Upload failures show no toast; they are reported through handleError
                        // instead.
                        return false;
                    }

                    @Override
                    protected void onHandleSuccess(String string) {
                        updateAvatarUrl(string);
                    }

                    protected void updateAvatarUrl(final String url) {
                        updateAvatar(url);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isApiError) {
                        avatarUrl = null;
                        handleError(e);
                    }
                });
    }

    /**
     * Stores the uploaded URL as the account avatar; this chain has no code filter, so
     * handleUpdateResult checks the code itself and avatarUrl is set only when it is 0.
     */
    private void updateAvatar(String url) {
        ApiFactory.getAccountAPI()
                .updateUserInfo(UserManager.getInstance().getUserId(), null, url, null,
                        null, null, null, null, null, null, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleUpdateResult(response);
                    }

                    protected void handleUpdateResult(ApiResponse response) {
                        avatarUrl = response != null && response.code == 0 ? url : null;
                        handleResponse(response, ACTION_UPDATE_AVATAR);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isApiError) {
                        avatarUrl = null;
                        handleError(e);
                    }
                });
    }

    /**
     * Null until an upload and account update have both succeeded, and null again after any later
     * failure.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * 获取用户信息
     */
    public void getUserEdit() {
        UserManager manager = UserManager.getInstance();
        String userId = manager.getUserId();
        // When the user is not signed in no request is made and the view never gets onUserEdit.
        if (manager.isLogin()) {
            ApiFactory.getAccountAPI().getUserEdit(userId)
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber<UserEditInfo>() {
                        @Override
                        protected boolean isShowToast(Throwable throwable) {
                            return false;
                        }

                        @Override
                        protected void onHandleSuccess(UserEditInfo userInfo) {
                            showUserEdit(userInfo);
                        }

                        protected void showUserEdit(UserEditInfo userInfo) {
                            getMvpView().onUserEdit(userInfo);

                        }

                        @Override
                        protected void onHandleError(Throwable e, boolean isApiError) {
                            super.onHandleError(e, isApiError);
                        }
                    });
        }
    }

    /**
     * Sends nickname, avatar URL and job in one request, then finishes the view whatever the
     * result.
     */
    public void modifyUserInfo(final UserInformation userInfo) {
        ApiFactory.getAccountAPI()
                .updateUserInfo(userInfo.id, userInfo.nickName, userInfo.faceUrl, null,
                        userInfo.job, null, null, null, null, null, null, null, null, null, null)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleModifyResult(response);
                    }

                    protected void handleModifyResult(ApiResponse response) {
                        // On success the local user is updated before the view finishes.
                        UserManager.getInstance().updateUserInfo(userInfo);
                        getMvpView().onModifyAndFinish();
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isApiError) {
                        // On error the message is shown and the view still finishes, with the
                        // local user left unchanged.
                        ToastUtils.showMessage(e.getMessage());
                        getMvpView().onModifyAndFinish();
                    }
                });
    }
}
