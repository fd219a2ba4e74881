/*
 * Integer share type constants; each value equals the number in its name.
 */
package com.ixratia.app.module.common.share;

/**
 * 分享类型常量
 */
public class ShareTypeConstants {
    public static final int SHARE_TYPE_3  = 3;
    public static final int SHARE_TYPE_22 = 22;
    public static final int SHARE_TYPE_44 = 44;
    public static final int SHARE_TYPE_63 = 63;
}
