/*
 * Source-only int constants marking the requested or reported follow state.
 */
package com.ixratia.app.module.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FollowState {
	int ON = 1;
	int OFF = 0;
}
