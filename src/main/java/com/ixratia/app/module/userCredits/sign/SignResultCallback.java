/*
 * Reports a sign attempt: the score as text, or a failure.
 */
package com.ixratia.app.module.userCredits.sign;

public interface SignResultCallback {
    void onSuccess(Object result);

    void onError();
}
