/*
 * Receives a user's sign-in detail, or null when loading fails.
 */
package com.ixratia.app.module.userCredits.sign;

import com.ixratia.app.entity.UserSignDetailInfo;

public interface SignDetailCallback {

    void callback(UserSignDetailInfo info);
}
