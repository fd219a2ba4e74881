package com.ixratia.app.base.fragment;

public interface FragmentSelector {

    /**
     * Gives the implementer the handler to consult on back presses.
     */
    void setSelectedFragment(BackPressHandler backPressHandler);
}
