/*
 * Callback interface with a single method, starRefresh, which takes no arguments and returns
 * nothing.
 */
package com.ixratia.app.ui.live;

public interface StarRefreshListener {
    void starRefresh();
}
