/*
 * Binds the ten view fields of an achievement-wall row holder by id from its root view, and nulls
 * them all on unbind so the holder no longer holds the views. The fields set here must match the
 * holder's @BindView fields. Unbind works once and throws if the target was already cleared.
 */
package com.ixratia.app.module.achieve;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AchievementWallListHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind.
     */
    private AchievementWallListHolder target;

    public AchievementWallListHolder_ViewBinding(AchievementWallListHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from the layout
        // or the view is not of the given class.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvAchievementTitle = Utils.findRequiredViewAsType(source, R.id.tv_achievement_title, "field 'tvAchievementTitle'", TextView.class);
        target.tvAchievementWear = Utils.findRequiredViewAsType(source, R.id.tv_achievement_wear, "field 'tvAchievementWear'", TextView.class);
        target.tvAchievementRule = Utils.findRequiredViewAsType(source, R.id.tv_achievement_rule, "field 'tvAchievementRule'", TextView.class);
        target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        target.tvWearing = Utils.findRequiredViewAsType(source, R.id.tv_wearing, "field 'tvWearing'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvAcquireTime = Utils.findRequiredViewAsType(source, R.id.tv_acquire_time, "field 'tvAcquireTime'", TextView.class);
    }

    @Override
    public void unbind() {
        AchievementWallListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call hits the null check and
        // throws instead of clearing twice.
        this.target = null;

        target.ivIcon = null;
        target.tvAchievementTitle = null;
        target.tvAchievementWear = null;
        target.tvAchievementRule = null;
        target.llIcon = null;
        target.tvWearing = null;
        target.tvProgress = null;
        target.rlProgress = null;
        target.progressBar = null;
        target.tvAcquireTime = null;
    }
}
