/*
 * Callback contract: returns whether a back press was consumed.
 */
package com.ixratia.app.base.fragment;

public interface BackPressHandler {
    boolean onBackPressed();
}
