/*
 * Holds two integer mode constants, zero and one.
 */
package com.ixratia.app.base.presenter.state;

public class PresenterConstants {
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
}
