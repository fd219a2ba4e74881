/*
 * Declares callbacks delivering theme recommendation lists, a later page with a has-next-page
 * flag, page failure, empty and error states, and a push-opened notice carrying a name.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.base.presenter.AliveView;

import java.util.List;

public interface ThemeView extends AliveView {
    void onOpenPushSuccess(String name);

    void onShowEmpty();

    void onShowError();

    void onShowTheme(List<ThemeRecommendInfo> list);

    void onShowThemeSecond(List<ThemeRecommendInfo> list, boolean isHasNextPage);

    void onShowThemeSecondFail();
}
