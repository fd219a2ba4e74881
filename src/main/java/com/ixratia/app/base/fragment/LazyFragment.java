/*
 * Fragment that delays loadData2 until its view exists and it is visible, and loads once per view
 * unless forced. Both setUserVisibleHint and onActivityCreated feed preLoadData, so whichever of
 * the two comes last triggers the load.
 */
package com.ixratia.app.base.fragment;

import android.os.Bundle;

import com.ixratia.app.base.presenter.BasePresenter;

public abstract class LazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    protected boolean visibleToUser = false;

    protected boolean viewCreated;

    protected boolean dataLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        preLoadData(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // The hint is true by default when no pager sets it, so a plain fragment loads here.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            preLoadData(false);
        }
    }

    protected abstract void loadData2();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flags are reset so that the next view creation loads again.
        dataLoaded = false;
        viewCreated = false;
    }

    public void preLoadData(boolean forceLoadData) {
        // For example, viewCreated=true, visibleToUser=true, dataLoaded=true and force=false skip
        // the load, while force=true reloads.
        if (viewCreated && visibleToUser && (!dataLoaded || forceLoadData)) {
            loadData2();
            dataLoaded = true;
        }
    }

}
