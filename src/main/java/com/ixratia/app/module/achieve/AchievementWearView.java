/*
 * The view implements this to learn that a wear request succeeded.
 */
package com.ixratia.app.module.achieve;

import com.ixratia.app.base.presenter.AliveView;

public interface AchievementWearView extends AliveView{
    void onSuccess();
}
