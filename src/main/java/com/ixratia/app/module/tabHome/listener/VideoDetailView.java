/*
 * Callbacks, added to AliveView, that show a video's description, its extra praise data, or a load
 * error.
 */
package com.ixratia.app.module.tabHome.listener;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.VideoExtraInfo;
import com.ixratia.app.entity.VideoInfo;

public interface VideoDetailView extends AliveView {

	void onShowDesc(VideoInfo videoInfo);

	void onShowDescPraise(VideoExtraInfo videoExtraInfo);

	void onShowError();

}
