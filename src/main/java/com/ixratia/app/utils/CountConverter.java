package com.ixratia.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts shown in ten-thousands (万) and the article font size handed to the web page.
 */
public class CountConverter {

    private CountConverter() {
    }

    /**
     * The count in ten-thousands with the given number of decimals, rounded half up, without the
     * unit: conversion(12345, 1) is "1.2", conversion(1000, 1) is "0.1".
     */
    public static String conversion(long count, int decimals) {
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(10000), Math.max(0, decimals), RoundingMode.HALF_UP);
        return value.toPlainString();
    }

    /** The font size chosen for articles, as the page script names it: s, m, l or xl. */
    public static String getNewsDetailSize() {
        return FontSizeUtils.getFontSize().name();
    }
}
