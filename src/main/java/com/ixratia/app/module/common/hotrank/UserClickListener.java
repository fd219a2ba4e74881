/*
 * Single callback identifying the user only by an id string.
 */
package com.ixratia.app.module.common.hotrank;

public interface UserClickListener {
    void onUserClick(String id);
}
