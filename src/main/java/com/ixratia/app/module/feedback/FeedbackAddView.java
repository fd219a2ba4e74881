/*
 * View contract for the add-feedback screen: it receives initial data, then a commit success or
 * failure.
 */
package com.ixratia.app.module.feedback;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.feedback.FeedbackAddInitInfo;

public interface FeedbackAddView extends AliveView {

    void addInit(FeedbackAddInitInfo object);

    void commitSuccess();

    void commitFail();

}
