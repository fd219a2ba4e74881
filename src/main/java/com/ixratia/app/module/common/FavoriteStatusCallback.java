/*
 * Deprecated callback pairing a liveness check with a per-content status result. StatusSource is a
 * source-only marker annotation for int status sources.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.entity.login.Status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public interface FavoriteStatusCallback {

	String FAVORITE_KEY = "STATUS_FAVORITE";

	boolean isAlive();

	void onPostStatus(String contentId, Status status);

	@Retention(RetentionPolicy.SOURCE)
	@interface StatusSource {}
}
