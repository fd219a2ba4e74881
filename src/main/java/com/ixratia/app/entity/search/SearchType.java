/*
 * Pairs a keyword with an int type given at construction; both stay public and writable.
 */
package com.ixratia.app.entity.search;

/**
 * 用于记录搜索上一页面的类型
 */

public class SearchType {

  public String keyWord;
  public int type;

  public SearchType(String key, int type) {
    keyWord = key;
    this.type = type;
  }
}
