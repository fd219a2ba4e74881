/*
 * Declares one callback, showHistoryOrderView, for an implementing view to receive.
 */
package com.ixratia.app.module.tabMe;

public interface OrderHistoryView {

    void showHistoryOrderView();
}
