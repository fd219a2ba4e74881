package com.ixratia.app.module.feedback;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

public interface FeedbackHomeView extends AliveView {

    /**
     * Receives the whole item list, also after request errors.
     */
    void showContent(List<CommonItem> items);
}
