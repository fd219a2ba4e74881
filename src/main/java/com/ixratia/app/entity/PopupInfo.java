/*
 * Describes one popup by type and route, with optional material, identity, hobby, frequency and
 * achievement data attached.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.entity.push.FrequencyHobbySetInfo;

import java.util.List;

public class PopupInfo {

    public String route;

    public String popupType;

    public PopupDetailInfo popupMaterial;

    public IdentityLevelDetailInfo identityInfo;

    public List<AppPrefBean> hobbyInfo;

    public FrequencyHobbySetInfo frequencyInfo;

    public List<AchieveDetaiInfo> achieveList;

    /**
     * Non-static inner class that wraps a popup list, so creating one needs a PopupInfo instance.
     */
    public class PopupInfoList {
        public List<PopupInfo> popupList;

    }

}
