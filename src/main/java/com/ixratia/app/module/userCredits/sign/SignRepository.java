/*
 * Wraps the two sign-in calls of the personal API. Each request maps the response through
 * ResponseFilters.filterData(), applies RxSchedulers.switchSchedulers(), and reports through an
 * ApiSubscriber whose hooks forward to the caller's callback. signDetail hands over the detail
 * object, or null on error. sign hands over the score as a string, or calls onError.
 */
package com.ixratia.app.module.userCredits.sign;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.entity.UserSignDetailInfo;
import com.ixratia.app.entity.UserSignResultInfo;

public final class SignRepository {

    /**
     * A null listener is allowed: the request still runs, but nothing is reported.
     */
    public static void signDetail(SignDetailCallback listener) {
        ApiFactory.getPersonalJavaApi().getSignInDetail(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        // The cast expects filterData to yield a UserSignDetailInfo. A null
                        // payload reaches the listener as null, which the activity treats the same
                        // as a failed load.
                        UserSignDetailInfo info = (UserSignDetailInfo) data;
                        handleDetail(info);
                    }

                    protected void handleDetail(UserSignDetailInfo info) {
                        if (listener != null) {
                            listener.callback(info);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetwork) {
                        // Null is how failure is signalled to the listener; the throwable and
                        // isNetwork are not passed on.
                        if (listener != null) {
                            listener.callback(null);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }
                });
    }

    public static void sign(SignResultCallback listener) {
        ApiFactory.getPersonalJavaApi().sign(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        UserSignResultInfo result = (UserSignResultInfo) data;
                        handleResult(result);
                    }

                    protected void handleResult(UserSignResultInfo info) {
                        // A null result calls neither onSuccess nor onError, so the caller hears
                        // nothing back.
                        if (info != null) {
                            int score = info.score;
                            if (listener != null) {
                                // The score is sent as text, so a score of 5 arrives as "5".
                                listener.onSuccess(String.valueOf(score));
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetwork) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

}
