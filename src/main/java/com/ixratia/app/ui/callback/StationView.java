/*
 * Declares callbacks that show a StationInfo list, or an empty or error page, each with a message
 * string.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.base.presenter.AliveView;

import java.util.List;

public interface StationView extends AliveView {
    void showContent(List<StationInfo> list);

    void showEmptyPage(String str);

    void showErrorPage(String str);
}
