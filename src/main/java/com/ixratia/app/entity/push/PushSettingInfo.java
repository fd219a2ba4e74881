/*
 * Holds push preference settings as public flags and a list of preference items.
 */
package com.ixratia.app.entity.push;

import java.util.List;

public class PushSettingInfo {
    public int appFreq;
    public int appPrefPush;
    public int appPush;
    public List<AppPrefBean> appPref;
    public int hasFreq;
    public int hasPref;
    public int newsflashSubscr;
    public int columnSubscribe;
    /**
     * These three are Integer, so they can hold null, unlike the int fields, which default to 0.
     */
    public Integer hasNewComment;
    public Integer hasCommentReply;
    public Integer hasFollowUpdate;

    /**
     * Counts any nonzero appPush as on, so 1 and 2 both give true.
     */
    public boolean isAppPush() {
        return appPush != 0;
    }

}
