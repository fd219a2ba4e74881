/*
 * Declares callbacks that deliver a cached audio list and ask the view to initialize its data and
 * views.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.base.presenter.AliveView;

import java.util.List;

public interface CacheAudioView extends AliveView {
    void getCacheAudioList(List<AudioInfo> list);

    void initData();

    void initView();
}
