/*
 * Holds the FeedInfo given at construction and returns its url, or an empty string when the
 * FeedInfo is null; start does nothing.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.FeedInfo;

/**
 * used for feed url
 *
 */

public class FeedUrlPresenter extends BasePresenter {

    FeedInfo feedInfo;

    public FeedUrlPresenter(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    public String url() {
        return feedInfo == null ? "" : feedInfo.url;
    }

    @Override
    public void start() {

    }
}
