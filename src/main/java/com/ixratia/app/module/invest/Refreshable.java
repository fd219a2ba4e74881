/*
 * A single startRefresh callback for components that can be asked to reload.
 */
package com.ixratia.app.module.invest;

public interface Refreshable {

    void startRefresh();

}
