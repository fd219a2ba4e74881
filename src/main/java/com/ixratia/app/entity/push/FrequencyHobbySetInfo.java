package com.ixratia.app.entity.push;

import java.util.List;

/**
 * The flags are ints except appPush, which is a String, so compare it as text, not as a number.
 */
public class FrequencyHobbySetInfo {


    /**
     * appPush : 是否升级为APP推送，0不是 1是
     * hasFreq : 1显示频率 0隐藏
     * hasPref : 1 title 隐藏，0 展示
     * hasPopup : 是否显示弹窗 1显示，其他不展示
     */
    public String appPush;
    public List<AppPrefBean> appPref;
    public int hasFreq;
    public int hasPref;
    public int hasPopup;
    public PopupText popupText;

    /**
     * The texts come in title and description pairs (part, all, other, top); any of them may be
     * null.
     */
    public static class PopupText {

        public String partDesc;
        public String allTitle;
        public String otherDesc;
        public String allDesc;
        public String topDesc;
        public String otherTitle;
        public String topTitle;
        public String partTitle;
    }
}
