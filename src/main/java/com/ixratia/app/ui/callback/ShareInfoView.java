/*
 * Declares callbacks delivering a KrShareInfo on success or the Throwable on failure.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.base.presenter.AliveView;

public interface ShareInfoView extends AliveView {
    void onShareInfo(KrShareInfo krShareInfo);

    void onShareInfoFailure(Throwable th);
}
