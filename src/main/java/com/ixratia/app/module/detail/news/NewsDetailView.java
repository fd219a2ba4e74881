/*
 * Callbacks the news detail presenter uses for download-bar, like, comment, play-state and praise
 * updates, on top of loading and alive-view behaviour. showPraiseState has an empty default, so
 * implementers may ignore praise results.
 */
package com.ixratia.app.module.detail.news;

import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.app.base.presenter.AliveView;

public interface NewsDetailView extends LoadingView, AliveView {

    //更新缓存进度条
    void updateDownLoadBar(String id, boolean exist);

    void showLikeOrNot(boolean like, boolean possess, boolean dislike);

    void showComment(Object comment);

    void updatePlayState(String state);

    default void showPraiseState(boolean isPraise, boolean isError) {
    }
}
