/*
 * Page transition callbacks; only pageInFailed has to be implemented.
 */
package com.ixratia.app.login.thirdparty;

public interface PageTransitionListener {

    default void pageInSuccess(){}
    default void pageOutSuccess(){}
    void pageInFailed(int source);
}
