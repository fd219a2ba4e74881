/*
 * Callbacks the detail presenter uses to push the short content, its recommendations, a vote, or a
 * vote error message to the screen.
 */
package com.ixratia.app.module.shortContent.detail;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentRecomBean;

public interface ShortContentDetailView extends AliveView {

    void onShowShortContentInfo(ShortContentDetailBean response);

    void onShowShortContentRecom(ShortContentRecomBean response);

    void onShowVote(VoteInfo info);

    void onShowError(String info);
}
