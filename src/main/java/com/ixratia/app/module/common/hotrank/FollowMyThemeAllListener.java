/*
 * Argument-free callback for the my-themes "all" action.
 */
package com.ixratia.app.module.common.hotrank;

public interface FollowMyThemeAllListener {
    void onFollowMyThemeAllClick();
}
