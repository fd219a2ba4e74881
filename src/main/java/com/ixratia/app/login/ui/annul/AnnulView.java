/*
 * Callbacks the annul presenter uses to toggle a loading indicator and to deliver the result of
 * the account check.
 */
package com.ixratia.app.login.ui.annul;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.CheckInfo;

public interface AnnulView extends AliveView {
    void showProgress(boolean show);

    void checkInfo(CheckInfo checkInfo);
}
