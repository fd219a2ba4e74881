/*
 * View callback told when push opening succeeds, with a title and two indices.
 */
package com.ixratia.app.module.tabHome;

import com.ixratia.app.base.presenter.AliveView;

public interface PushView extends AliveView {

    void onOpenPushSuccess(String title, int navIndex, int index);

}
