/*
 * View callback that the praise-detail presenter uses to show a load error.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import com.ixratia.app.base.presenter.AliveView;

public interface PraiseDetailView extends AliveView {

    void showErrorPraiseDetail(String s);
}
