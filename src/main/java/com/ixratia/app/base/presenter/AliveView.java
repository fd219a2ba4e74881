/*
 * Lets presenters ask whether their view can still be updated.
 */
package com.ixratia.app.base.presenter;

public interface AliveView {

    boolean isAlive();

}
