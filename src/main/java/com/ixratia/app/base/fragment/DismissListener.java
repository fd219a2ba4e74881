package com.ixratia.app.base.fragment;

public interface DismissListener {
    /**
     * Called from dismissAllowingStateLoss unless the subclass intercepts dismissal.
     */
    void onDismiss();
}
