/*
 * Handles clicks inside the author popup of the news detail screen. It routes each click by the
 * clicked view's id and by the type of object in its tag. The popup, the current feed id and the
 * callBack hook are reached through the activity it holds. A fast double click, as reported by
 * ClickUtils, is ignored completely. Related articles open another detail screen, and investment
 * items and members open company, experience, person or team screens with a slide-in transition.
 */
package com.ixratia.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.app.entity.InvestItem;
import com.android.app.entity.LatestArticle;
import com.android.app.entity.Member;
import com.ixratia.app.R;
import com.ixratia.app.util.ActivityUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ToastUtils;

class NewsDetailActivityThree$16 implements View.OnClickListener {
    final NewsDetailActivityThree activity;

    NewsDetailActivityThree$16(NewsDetailActivityThree newsDetailActivityThree) {
        this.activity = newsDetailActivityThree;
    }

    @Override
    public void onClick(final View v) {
        if (!ClickUtils.isFastDoubleClick()) {
            // A click on the sv_pop view only closes the popup if one is showing; its tag is never
            // read.
            if (v.getId() == R.id.sv_pop) {
                if (activity.authorPopup != null && activity.authorPopup.isShowing()) {
                    activity.authorPopup.dismiss();
                }
                return;
            }
            Object tax = v.getTag();
            if (tax instanceof LatestArticle) {
                LatestArticle tal = (LatestArticle) tax;
                // An article with the same postId as the feed on screen gets a toast and leaves
                // the popup open. Any other article is launched, and the code then falls through
                // to close the popup.
                if (activity.feedId.equals(tal.postId)) {
                    ToastUtils.showMessage(activity, "你正在查看本篇文章，可以看看其他感兴趣的文章");
                    return;
                }
                ActivityUtils.startActivity(activity, NewsDetailActivityThree.newInstance(activity, tal.postId));
            }
            // Hiding the content view and calling callBack before dismiss puts the author header
            // back in its closed state.
            if (activity.authorPopup != null && activity.authorPopup.isShowing()) {
                activity.callBack();
                activity.authorPopup.getContentView().setVisibility(View.GONE);
                activity.authorPopup.dismiss();
            }
            if (tax instanceof InvestItem) {
                InvestItem iItem = (InvestItem) tax;
                // An item without a uid is opened as a company by its cid, so only items with a
                // uid reach the type check.
                if (TextUtils.isEmpty(iItem.uid)) {
                    CompanyActivity.startToCompanyActivity(activity, iItem.cid);
                    return;
                }
                int type = iItem.type;
                // Type 2 opens the investment experience list and type 1 the startup experience
                // list for the same uid. Any other type opens nothing.
                if (type == 2) {
                    activity.startActivity(MoreInvestExpActivity.startMoreInvestExp(activity, iItem.uid, true));
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    return;
                } else if (type == 1) {
                    activity.startActivity(MoreStartupExpActivity.startMoreInvestExp(activity, iItem.uid, true));
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    return;
                } else {
                    return;
                }
            } else if (tax instanceof Member) {
                Member mem = (Member) tax;
                String teamId = mem.getId();
                // A member with a team id opens the team list screen with mode 4 and that id.
                if (TextUtils.isEmpty(teamId)) {
                    // 个人
                    activity.startActivity(PersonActivity.getIntent(activity, mem.getUid()));
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    return;
                } else {
                    activity.startActivity(TeamListActivity.startToTeamListActivity(activity, 4, teamId));
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    return;
                }
            } else {
                return;
            }
        }
    }
}
