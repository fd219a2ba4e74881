/*
 * Holds a list of message items plus a pageCallback string; each item tracks its read state in
 * hasRead, where 0 marks a new message.
 */
package com.ixratia.app.entity;

import java.util.List;

public class MessageCenterInfo {
  public String pageCallback;

  public List<ItemList> itemList;

  public class ItemList {
    public int commentStatus = 100;
    /** 标题  */
    public String title;
    /** 是否读，当hasRead=0时，为新的信息。 */
    public int hasRead;
    /** 小图标  */
    public String icon;
    /** 内容  */
    public String content;
    /** 时间  */
    public long publishTime;
    /** 链接     */
    public String route;
    /** 原文    */
    public String originRoute;

    /**
     * Any nonzero hasRead counts as read, not only the value 1 that setRead writes.
     */
    public boolean isRead() {
      return hasRead != 0;
    }

    public void setRead() {
      hasRead = 1;
    }
  }
}
