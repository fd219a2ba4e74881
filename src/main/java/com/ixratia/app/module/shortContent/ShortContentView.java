/*
 * View contract that adds a single error callback, taking a message, to AliveView.
 */
package com.ixratia.app.module.shortContent;

import com.ixratia.app.base.presenter.AliveView;

public interface ShortContentView extends AliveView{


    void showErrorShortContent(String message);
}
