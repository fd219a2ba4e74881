package com.ixratia.app.base.list.fragment;

import com.ixratia.core.rx.view.ApiView;
import com.ixratia.app.base.presenter.AliveView;

import java.util.List;

/**
 * View contract for paged lists. C is the list type handed to showContent, and the append flag is
 * passed to both content and error callbacks.
 */
public interface ListPageView<C extends List> extends ApiView, AliveView {

    /**
     * @param data data
     * @param append append
     */
    void showContent(C data, boolean append);

    /**
     * @param errMsg errMsg
     * @param append append
     */
    void showErrorPage(String errMsg, boolean append);

    /**
     * @param emptyMsg emptyMsg
     */
    void showEmptyPage(String emptyMsg);
}
