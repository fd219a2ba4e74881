/*
 * Deprecated callback reporting a post result, its StatusSource-typed kind and its status.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.entity.login.Status;

@Deprecated
public interface PostStatusCallback {

	void onPostStatus(boolean result, @FavoriteStatusCallback.StatusSource int postType, Status status);
}
