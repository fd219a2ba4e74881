/*
 * Refresh start and completion callbacks, both no-ops by default, so implementers override only
 * what they need.
 */
package com.ixratia.app.base.list.fragment;

public interface RefreshListener {

    default void onStartRefresh() {}

    default void onRefreshComplete() {}
}
