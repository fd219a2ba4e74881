/*
 * Argument-free callback for the my-followed-authors "all" action.
 */
package com.ixratia.app.module.common.hotrank;

public interface MyFollowAllAuthorListener {
    void onMyFollowAllAuthorClick();
}
