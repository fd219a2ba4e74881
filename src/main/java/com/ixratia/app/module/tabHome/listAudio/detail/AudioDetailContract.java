/*
 * Pairs the audio detail presenter base with the view callbacks it drives: the loaded audio,
 * comment and collect counts, and the collect and comment-shield flags. Only updateCollectCount
 * has a default, empty body.
 */
package com.ixratia.app.module.tabHome.listAudio.detail;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;

public interface AudioDetailContract {

    abstract class AudioDetailPresenter extends BasePresenter<AudioDetailView> {

    }

    interface AudioDetailView extends AliveView {

        void updateAudioDetail(RawAudio rawAudio, int from);

        void updateAudioCommentCount(long commentCount);

        void updateCollectStatus(int hasCollect);

        default void updateCollectCount(long statCollect) {

        }

        void isCommentShield(int hasCommentShield);

        void doShareForKK(String url);

        void updateCommentCount(String count);
    }


}
