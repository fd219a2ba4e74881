/*
 * Holds a serializable list of hot words for search. Each word carries int flags for ad, hot
 * search and home page display, plus optional ad info.
 */
package com.ixratia.app.entity.search;

import com.ixratia.app.entity.AdInfo;

import java.io.Serializable;
import java.util.List;

public class SearchHotWordInfo implements Serializable {

  public List<HotWordBean> hotwordList;

  @Override public String toString() {
    return "SearchHotWordInfo{" +
        "hotwordList=" + hotwordList +
        '}';
  }

  /**
   * Inner rather than static, so each instance needs an enclosing SearchHotWordInfo.
   */
  public class HotWordBean implements Serializable {
    public String wordName;
    public int hasAd;
    public int hasHotSearch;
    public int hasHomePage;
    private boolean isAd;
    private boolean isHotSearch;
    private boolean isHomePage;
    public AdInfo adInfo;
    public boolean isLine;

    /**
     * Each of these three checks treats only the value 1 as true, so 0, 2 or -1 give false.
     */
    public boolean isAd() {
      return hasAd == 1;
    }

    public boolean isHotSearch() {
      return hasHotSearch == 1;
    }

    public boolean isHomePage() {
      return hasHomePage == 1;
    }

    @Override public String toString() {
      return "HotWordList{" + "wordName='" + wordName + '\'' + ", hasAd=" + hasAd + ", hasHotSearch=" + hasHotSearch + ", hasHomePage=" + hasHomePage + ", isAd=" + isAd + ", isHotSearch=" + isHotSearch + ", isHomePage=" + isHomePage + ", adInfo="
          + adInfo + ", isLine=" + isLine + '}';
    }
  }
}
