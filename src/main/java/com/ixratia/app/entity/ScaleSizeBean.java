package com.ixratia.app.entity;

/**
 * Pairs a font size mode with int sizes for content, time and title text.
 */
public class ScaleSizeBean {


    public KrFontSizeType scaleMode;


    public int contentFontSize;


    public int timeFontSize;


    public int titleFontSize;

}
