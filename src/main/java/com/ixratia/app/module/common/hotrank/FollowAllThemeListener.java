/*
 * Argument-free callback for the follow-all-themes action.
 */
package com.ixratia.app.module.common.hotrank;

public interface FollowAllThemeListener {
    void onFollowAllThemeClick();
}
