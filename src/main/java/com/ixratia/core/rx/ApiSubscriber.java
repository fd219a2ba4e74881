/*
 * A base RxJava 1 subscriber that routes each outcome to two overridable hooks, onHandleSuccess
 * and onHandleError. When it is built with a view, results that arrive after the view stops being
 * alive are dropped. onError replaces most failures with a user-facing message and shows it as a
 * toast, except for login-required and JSON-parse failures. For a login-required error it opens
 * the account exception screen instead. onCompleted, onStart and setProducer are final, so
 * subclasses act only through the hooks.
 */
package com.ixratia.core.rx;

import com.ixratia.core.rx.exception.ApiErrorException;
import com.ixratia.core.rx.exception.LoginRequiredException;
import com.ixratia.app.base.exception.BaseException;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.AccountExceptionEntity;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ToastUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Producer;
import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

    private AliveView mMvpView = null;

    /**
     * True only when a non-null view was passed in. The no-argument constructor leaves it false,
     * so callbacks are always delivered.
     */
    private boolean isMvpFrame = false;

    public ApiSubscriber() {
    }

    public ApiSubscriber(AliveView mvpView) {
        mMvpView = mvpView;
        isMvpFrame = mMvpView != null;
    }


    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(T t) {
        if (isMvpFrame) {
            if (mMvpView == null || !mMvpView.isAlive()) {
                return;
            }
            onHandleSuccess(t);
        } else {
            onHandleSuccess(t);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void setProducer(Producer producer) {
        super.setProducer(producer);
    }

    @Override
    public final void onError(Throwable throwable) {
        // An error for a dead view returns before any mapping, so neither a toast nor
        // onHandleError runs.
        if (mMvpView != null && !mMvpView.isAlive()) {
            return;
        }
        // Branches are tested in order. If ApiErrorException or LoginRequiredException extends
        // BaseException, moving it below the BaseException branch would lose its own handling.
        if (throwable instanceof ApiErrorException) {
            // 业务异常
            showToast(throwable, throwable.getMessage());
        } else if (throwable instanceof HttpException) {
            // The message depends on whether the network is available at this moment, not on the
            // HTTP status code.
            if (!NetworkUtils.isAvailable()) {
                throwable = new BaseException("网络异常，点击屏幕重新加载");
            } else {
                throwable = new BaseException("服务器好像失联了");
            }
            showToast(throwable, throwable.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            // 超时
            throwable = new SocketTimeoutException("网络异常，点击屏幕重新加载");
            // The replacement keeps the SocketTimeoutException type, so onHandleError can still
            // tell a timeout from other errors.
            showToast(throwable, throwable.getMessage());
        } else if (throwable instanceof LoginRequiredException) {
            // No toast is shown. onHandleError still receives the original exception afterwards.
            handleAccountException(throwable);
        } else if (throwable instanceof com.google.gson.JsonParseException) {
            // 解析异常
            throwable = new JsonParseException("网络请求失败，点击屏幕重新加载");
        } else if (throwable instanceof BaseException) {
            showToast(throwable, throwable.getMessage());
        } else {
            throwable = new BaseException("服务器好像失联了");
            showToast(throwable, throwable.getMessage());
        }
        // isNetWork is sampled at this moment, after any toast has been shown.
        onHandleError(throwable, NetworkUtils.isAvailable());
    }

    private void httpError(HttpException he) {
        //取http请求码 2xx 3xx 4xx 5xx
        int code = he.code() / 100;
        String msg = "网络请求失败，点击屏幕重新加载";
        switch (code) {
            case 3:
            case 4:
            case 5:
                msg = "服务器好像失联了";
                break;
            default:
                break;
        }
        showToast(he, msg);
    }

    /**
     * Parses the exception message as an ApiResponse and picks a screen type. Data types 1, 2 and
     * 5 give 1002, types 3 and 4 give 1003, and any other type keeps 1000 but still passes the
     * server message. For example, code 99 with type 4 gives 1003. A message that does not parse,
     * or a code other than 99, gives 1000 with a null message.
     */
    private void handleAccountException(Throwable throwable) {
        // 不能改为直接new ApiResponse<AccountEntity> 这样会使type的值为Object Gson解析会转为LinkedTreeMap 最后转为Object的时候类型转换会异常
        Type type = new TypeToken<ApiResponse<AccountExceptionEntity>>() {}.getType();
        ApiResponse<AccountExceptionEntity> response = (ApiResponse<AccountExceptionEntity>) JsonUtils.parseJson(throwable.getMessage(), type);
        int accountMsgType = 1000;
        if (response != null && response.data != null && response.code == 99) {
            int type1 = response.data.type;
            if (type1 == 1 || type1 == 2) {
                accountMsgType = 1002;
            } else if (type1 == 3 || type1 == 4) {
                accountMsgType = 1003;
            } else if (type1 == 5) {
                accountMsgType = 1002;
            }
            AccountExceptionActivity.start(accountMsgType, response.data.message);
        } else {
            accountMsgType = 1000;
            AccountExceptionActivity.start(accountMsgType, null);
        }

    }


    /**
     * 请求成功时
     */
    protected void onHandleSuccess(T t) {

    }

    /**
     * 请求失败处理操作
     *
     * @param t         ApiException
     * @param isNetWork 网络是否连接
     */
    protected void onHandleError(Throwable t, boolean isNetWork) {

    }

    protected void showToast(Throwable t, String str) {
        if (isShowToast(t)) {
            ToastUtils.showMessage(str);
        }
    }

    /**
     * Returns true by default. A subclass can override it to silence the toast for chosen
     * exception types while onHandleError still runs.
     */
    protected boolean isShowToast(Throwable t) {
        return true;
    }


}
