package com.ixratia.app.module.detail.referenceDetail;

import com.ixratia.app.base.presenter.AliveView;

/**
 * The project / reference detail pages as their presenter reports to them: the collected state after a
 * collect call and the BP download progress text.
 */
public interface ReferenceView extends AliveView {

    /** 只有能收藏的页面（项目详情）需要 */
    default void collectReference(boolean isCollection) {
    }

    void showDownLoadProgress(String text);
}
