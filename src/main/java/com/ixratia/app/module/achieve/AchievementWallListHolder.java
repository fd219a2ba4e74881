/*
 * Fills one achievement-wall row from an AchievementList item, and the item's status decides which
 * labels, progress bar and acquire time are shown. The constructor works out once whether the wall
 * belongs to the logged-in user by comparing the passed userId with UserManager's current id. bind
 * reads that flag to choose between what the owner sees and what a visitor sees. Taps on the icon
 * area go to the caller's listener, which finds the row through the position stored as a tag.
 */
package com.ixratia.app.module.achieve;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class AchievementWallListHolder extends BaseViewHolder<AchievementList> {

    @BindView(R.id.iv_icon) ImageView ivIcon;
    @BindView(R.id.tv_achievement_title) TextView tvAchievementTitle;
    @BindView(R.id.tv_achievement_wear) TextView tvAchievementWear;
    @BindView(R.id.tv_achievement_rule) TextView tvAchievementRule;
    @BindView(R.id.ll_icon) LinearLayout llIcon;
    @BindView(R.id.tv_wearing) TextView tvWearing;
    @BindView(R.id.tv_progress) TextView tvProgress;
    @BindView(R.id.rl_progress) RelativeLayout rlProgress;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.tv_acquire_time) TextView tvAcquireTime;
    /**
     * True only when a current user id exists and equals userId; a null current id makes it false.
     */
    boolean isSelf;
    String userId;

    public AchievementWallListHolder(ViewGroup parent, View.OnClickListener itemClickListener, String userId) {
        super(R.layout.holder_achievment_wall_list, parent);
        this.clickListener = itemClickListener;
        this.userId = userId;
        isSelf = UserManager.getInstance().getUserId() != null && UserManager.getInstance().getUserId().equals(userId);
    }

    @Override
    public void bind(AchievementList achievementList, int pos) {
        // A null item changes nothing, so a recycled row keeps the content it was last bound to.
        if (achievementList == null) return;
        ImageLoader.instance().disImageAchievement(context, achievementList.achievementUrl, ivIcon);
        tvAchievementTitle.setText(achievementList.achievementName);

        llIcon.setOnClickListener(clickListener);
        // The position is stored under the R.id.ll_icon key, so the shared click listener must
        // read the tag with that same key to know which row was tapped.
        llIcon.setTag(R.id.ll_icon, pos);

        // Status 0 shows the condition and progress, status 1 shows the wear label to the owner
        // only, and status 2 shows the wearing label; any other value changes no visibility.
        switch (achievementList.status) {
            case 0:
                tvAchievementWear.setVisibility(View.GONE);
                tvWearing.setVisibility(View.GONE);
                tvAcquireTime.setVisibility(View.GONE);
                tvAchievementRule.setVisibility(View.VISIBLE);
                tvAchievementRule.setText(achievementList.acquireCondition);
                // A reachNum of zero or less hides the bar, and the progress text is still set
                // below. For example, reachNum 5 and finishedNum 2 give a max of 5, progress of 2,
                // and text formatted with 2 and 5.
                if (achievementList.reachNum > 0) {
                    rlProgress.setVisibility(View.VISIBLE);
                    progressBar.setMax(achievementList.reachNum);
                    progressBar.setProgress(achievementList.finishedNum);
                } else {
                    rlProgress.setVisibility(View.GONE);
                }
                tvProgress.setText(ResourceUtils.getString(R.string.achievement_progress, achievementList.finishedNum, achievementList.reachNum));

                // Zero finished steps selects the default text color and bar drawable; any other
                // count selects the second pair.
                if (achievementList.finishedNum == 0){
                    tvProgress.setTextColor(ResourceUtils.getColor(context,R.color.C_80262626_50FFFFFF));
                    progressBar.setProgressDrawable(ResourceUtils.getDrawable(context,R.drawable.horizontal_progreess_bar_default));
                }else {
                    tvProgress.setTextColor(ResourceUtils.getColor(context,R.color.C_80206CFF_80FFFFFF));
                    progressBar.setProgressDrawable(ResourceUtils.getDrawable(context,R.drawable.horizontal_progreess_bar));
                }
                break;
            case 1:
                if (isSelf) {
                    tvAchievementWear.setVisibility(View.VISIBLE);
                } else {
                    tvAchievementWear.setVisibility(View.GONE);
                }
                tvAchievementWear.setText(StringUtils.isEmpty(achievementList.statusFormat) ? ResourceUtils.getString(R.string.wear) : achievementList.statusFormat);
                tvWearing.setVisibility(View.GONE);
                tvAchievementRule.setVisibility(View.GONE);
                rlProgress.setVisibility(View.GONE);
                // Visitors see the acquire time, while the owner sees the wear label in its place.
                tvAcquireTime.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                tvAcquireTime.setText(ResourceUtils.getString(R.string.obtain, DateTimeUtils.parseyymmTimeDot(achievementList.acquireTime)));

                break;
            case 2:
                tvAchievementWear.setVisibility(View.GONE);
                tvWearing.setVisibility(View.VISIBLE);
                // An empty statusFormat falls back to the built-in wearing string, just as status
                // 1 falls back to the wear string.
                tvWearing.setText(StringUtils.isEmpty(achievementList.statusFormat) ? ResourceUtils.getString(R.string.wearing) : achievementList.statusFormat);
                tvAchievementRule.setVisibility(View.GONE);
                rlProgress.setVisibility(View.GONE);
                tvAcquireTime.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                tvAcquireTime.setText(ResourceUtils.getString(R.string.obtain, DateTimeUtils.parseyymmTimeDot(achievementList.acquireTime)));

                break;
        }

    }
}
