/*
 * The contract the achievement list screen implements: it receives the header and achievement
 * items along with the raw achievements.
 */
package com.ixratia.app.module.achieve;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

public interface AchievementListView extends AliveView {
    void showContent(List<CommonItem> commonItemList, List<AchievementList> achievementLists);
}
