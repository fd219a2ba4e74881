/*
 * The view callback for share data; on failure it receives null and false.
 */
package com.ixratia.app.module.achieve;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.AchievementShareInfo;

public interface AchievementShareView extends AliveView {
    void showAchievementShareInfo(AchievementShareInfo achievementShareInfo, boolean isSuccess);
}
