/*
 * Maps between this enum and KrFontSizeType in both directions, so of(t.toKrFontSizeType())
 * returns t for all four constants.
 */
package com.ixratia.app.entity;

/**
 * 文章字号：小、标准、大、特大（ml），与 {@link KrFontSizeType} 一一对应。
 */
public enum NewsDetailFontType {
    s, m, l, ml;

    public KrFontSizeType toKrFontSizeType() {
        switch (this) {
            case s:
                return KrFontSizeType.s;
            case l:
                return KrFontSizeType.l;
            case ml:
                return KrFontSizeType.xl;
            default:
                return KrFontSizeType.m;
        }
    }

    /**
     * A null type, or any KrFontSizeType without its own case, maps to m, and xl maps back to ml.
     */
    public static NewsDetailFontType of(KrFontSizeType type) {
        if (type == null) {
            return m;
        }
        switch (type) {
            case s:
                return s;
            case l:
                return l;
            case xl:
                return ml;
            default:
                return m;
        }
    }
}
