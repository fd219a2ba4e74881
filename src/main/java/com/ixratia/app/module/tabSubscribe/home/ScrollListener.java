/*
 * Callback that the tab fragments use to report list scroll state to the screen.
 */
package com.ixratia.app.module.tabSubscribe.home;

public interface ScrollListener {

    void scrollChange(boolean toTop, boolean canNotScroll);

}
