/*
 * Binds the head holder's four view fields by looking up each id in the given root view, and nulls
 * them again on unbind. Construction needs a view that contains every listed id. Unbind works
 * once; a second call finds the target already null and throws.
 */
package com.ixratia.app.module.achieve;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AchievementWallListHeadHolder_ViewBinding implements Unbinder {

    private AchievementWallListHeadHolder target;

    public AchievementWallListHeadHolder_ViewBinding(AchievementWallListHeadHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different class.
        target.tvAchievementCount = Utils.findRequiredViewAsType(source, R.id.tv_achievement_count, "field 'tvAchievementCount'", TextView.class);
        target.LlAchievement = Utils.findRequiredViewAsType(source, R.id.ll_achievement, "field 'LlAchievement'", LinearLayout.class);
        target.ivAchievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'ivAchievement'", ImageView.class);
        target.tvAchieveRegistTime = Utils.findRequiredViewAsType(source, R.id.tv_achieve_regist_time, "field 'tvAchieveRegistTime'", TextView.class);
    }

    @Override
    public void unbind() {
        AchievementWallListHeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAchievementCount = null;
        target.LlAchievement = null;
        target.ivAchievement = null;
        target.tvAchieveRegistTime = null;
    }
}
