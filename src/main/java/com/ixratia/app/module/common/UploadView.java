/*
 * View contract for an image upload result; handling failure is optional.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.UpLoadImageInfo;

public interface UploadView extends AliveView {

	void onUploadSuccess(UpLoadImageInfo imageInfo);

	default void onUploadFail() {
	}

}
