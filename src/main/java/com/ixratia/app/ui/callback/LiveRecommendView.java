/*
 * Declares one callback that delivers a list of LiveRecommendInfo.RecomLiveList entries to a view.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.live.LiveRecommendInfo;
import com.ixratia.app.base.presenter.AliveView;

import java.util.List;

public interface LiveRecommendView extends AliveView {
    void recommendList(List<LiveRecommendInfo.RecomLiveList> list);
}
