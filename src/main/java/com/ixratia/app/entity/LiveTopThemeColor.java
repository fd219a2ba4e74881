/*
 * Wraps a single themeColor string.
 */
package com.ixratia.app.entity;

public class LiveTopThemeColor {

    public String themeColor;

}
