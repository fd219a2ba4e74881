/*
 * Declares callbacks that deliver author lists, a later page with a has-next-page flag, and empty,
 * error or page-failure states.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.app.base.presenter.AliveView;

import java.util.List;

public interface AuthorView extends AliveView {

    void onShowAuthor(List<AuthorClassInfo> list);

    void onShowAuthorSecond(List<AuthorClassInfo> list, boolean isHasNextPage);

    void onShowAuthorSecondFail();

    void onShowEmpty();

    void onShowError();
}
