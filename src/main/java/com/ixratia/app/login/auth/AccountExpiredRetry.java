/*
 * Turns a login-required failure of a request into a login round trip, as a function in the shape
 * RxJava's retryWhen takes. A LoginRequiredException opens the login screen and waits for the next
 * LoginResultEvent on RxBus. Success emits a value, which makes retryWhen resubscribe and so
 * repeat the request. A failed or cancelled login becomes a LoginException, which is turned into
 * an empty stream so the request completes without an error. Every other error passes through
 * unchanged.
 */
package com.ixratia.app.login.auth;

import com.ixratia.core.rx.exception.LoginRequiredException;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.exception.LoginException;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.bus.Lock;
import com.ixratia.app.utils.bus.RxBus;

import rx.Observable;
import rx.functions.Func1;

/**
 * 如果账号过期，则跳转登录，
 * 如果登录成功即重走网络请求。
 */
public class AccountExpiredRetry {

    /**
     * Only the first of types is used, as the login type; passing none gives type 0.
     */
    public static Func1<? super Observable<? extends Throwable>, ? extends Observable<?>> accountExpired(final int... types) {
        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (throwable instanceof LoginRequiredException) {
                            return loginForResult(types);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // This sits after flatMap, so the first failed or cancelled login ends the
                        // whole notification stream and no later retry can happen.
                        if (throwable instanceof LoginException) {
                            return Observable.empty();
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }

    private static Observable<?> loginForResult(int... types) {
        int type = 0;
        if (types != null && types.length > 0) {
            type = types[0];
        }
        LoginLauncher.start(KrApplication.getBaseApplication(), type, 2000, null);
        // take(1) ties the wait to the first result posted after subscribing; the subscription is
        // made right after the login screen is launched.
        return RxBus.getInstance().toObservable(LoginResultEvent.class)
                .take(1)
                .flatMap(new Func1<LoginResultEvent, Observable<?>>() {
                    @Override
                    public Observable<?> call(LoginResultEvent event) {
                        int resultCode = event.getLoginType();
                        if (resultCode == LoginResultEvent.RESULT_SUCCESS) {
                            return Observable.just(Lock.lock);
                        } else if (resultCode == LoginResultEvent.RESULT_FAILED) {
                            return Observable.error(new LoginException(ResourceUtils.getString(R.string.lgn_login_fail)));
                        } else {
                            // Any code other than success or failure, RESULT_CANCEL included, is
                            // treated as a cancelled login.
                            return Observable.error(new LoginException(ResourceUtils.getString(R.string.lgn_login_cancel)));
                        }
                    }
                });
    }
}
