/*
 * Callbacks the column activity implements for column data, free-subscription state and
 * subscription-detail completion, plus inherited alive and news-detail callbacks.
 */
package com.ixratia.app.module.detail.kkcolumn;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.module.detail.news.NewsDetailView;

public interface KaiKeColumnView extends AliveView, NewsDetailView {

    void updateKKColumn(KKColumnModel kkColumnModel);

    void updateSubscribeState(boolean free, String id);

    void updateSubscribeDetail();

}
