package com.ixratia.app.entity;

/**
 * Plain data holder; every field is public and starts as null.
 */
public class HeaderButtonInfo {
    public String type; //类型
    public String clickEvent; //点击事件
    public String clickEventSel; //点击选中事件
    public String text; //按钮文字
    /**
     * iconUrl holds several addresses, while iconLocal is one value.
     */
    public String[] iconUrl; //Icon图 地址
    public String iconLocal; //代表本地地址

}
