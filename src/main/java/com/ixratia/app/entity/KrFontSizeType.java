/*
 * Four font size levels s, m, l and xl, each carrying the display name that getFontSizeName
 * returns.
 */
package com.ixratia.app.entity;

public enum KrFontSizeType {
    /** 小 */
    s("小"),

 /** 标准 */
 m("标准"),

 /** 大 */
 l("大"),

 /** 特大 */
 xl("特大");

 private String fontSizeName;

 KrFontSizeType(String fontSizeName) {
     this.fontSizeName = fontSizeName;
 }

 public String getFontSizeName() {
     return fontSizeName;
 }
}
