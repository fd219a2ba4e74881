/*
 * Holds the page address a custom tab fragment loads; start needs no work here, so it is left
 * empty.
 */
package com.ixratia.app.module.tabCustom;

import com.ixratia.app.base.presenter.BasePresenter;

public class TabCustomPresenter extends BasePresenter {

    private String url;

    TabCustomPresenter(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    @Override
    public void start() {

    }
}
