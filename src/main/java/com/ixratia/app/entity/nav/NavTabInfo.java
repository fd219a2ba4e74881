/*
 * Describes one navigation tab and builds the built-in tabs. Fields are public and set directly.
 * Each static factory returns a new instance, so callers may change it freely. Five factories fill
 * in name, nick, navType 1 and a NavPath path. The news factory sets only a name and a fixed
 * navId.
 */
package com.ixratia.app.entity.nav;

import java.io.Serializable;

public class NavTabInfo implements Serializable {

  public int navId;
  public String navName;
  public String navIcon;
  public String navSelectIcon;
  public String navNick;
  public String icon;
  public String path;

  /**
   * 针对自定义栏目需要的字段
   */

  public int navType;
  public int hasLiving;
  public String url;
  public String route;
  public String navDarkIcon;
  public String navDarkSelectIcon;

  /**
   * Each of these five factories leaves navId at 0 and every icon, url and route field null.
   */
  public static NavTabInfo createHomeTab() {
    NavTabInfo info = new NavTabInfo();
    info.navName = "首页";
    info.navNick = "home";
    info.navType = 1;
    info.path = NavPath.NAV_FOOT_HOME;
    return info;
  }

  public static NavTabInfo createFoundTab() {
    NavTabInfo info = new NavTabInfo();
    info.navName = "动态";
    info.navNick = "discover";
    info.navType = 1;
    info.path = NavPath.NAV_FOOT_DYNAMIC;
    return info;
  }

  public static NavTabInfo createFlashTab() {
    NavTabInfo info = new NavTabInfo();
    info.navName = "快讯";
    info.navNick = "newsflash";
    info.navType = 1;
    info.path = NavPath.NAV_FOOT_NEWSFLASH;
    return info;
  }

  public static NavTabInfo createMeTab() {
    NavTabInfo info = new NavTabInfo();
    info.navName = "我的";
    info.navNick = "me";
    info.navType = 1;
    info.path = NavPath.NAV_FOOT_ME;
    return info;
  }

  public static NavTabInfo createAuviTab() {
    NavTabInfo info = new NavTabInfo();
    info.navName = "视听";
    info.navNick = "auvi";
    info.navType = 1;
    info.path = NavPath.NAV_FOOT_AUVI;
    return info;
  }

  /**
   * Unlike the others, this one sets navId 10001 but no path or nick, and navType keeps its
   * default of 0.
   */
  public static NavTabInfo createNewsTab() {
    NavTabInfo info = new NavTabInfo();
    info.navName = "资讯";
    info.navId = 10001;
    return info;
  }

}
