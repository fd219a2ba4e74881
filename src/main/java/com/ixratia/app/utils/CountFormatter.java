/*
 * Turns a count into display text: values from 0 to 9999 print as they are, larger ones become a
 * one-decimal figure inside the follow_count_wan or follow_count_yi string resource, and negatives
 * show as "0".
 */
package com.ixratia.app.utils;

import com.ixratia.app.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CountFormatter {

    /**
     * 根据规则格式化数字
     */
    public static String format(String count) {
        long size = 0;
        try {
            // Unparseable input, including null, leaves size at 0, so the result is "0".
            size = Long.valueOf(count);
        } catch (NumberFormatException ignored) {
        }
        return format(size);
    }

    /**
     * 根据规则格式化数字
     */
    public static String format(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        // DOWN truncates instead of rounding: 123456 / 10000 gives 12.3456, shown as "12.3".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (size < 0) {
            return String.valueOf(0);
        } else if (size <= 9999) {
            // 0到9999显示为具体数额
            return String.valueOf(size);
        } else if (size > 99999999) {
            // 亿
            return ResourceUtils.getString(R.string.follow_count_yi, decimalFormat.format(size / 100_000_000f));
        } else {
            // 万
            return ResourceUtils.getString(R.string.follow_count_wan, decimalFormat.format(size / 10000.0f));
        }
    }
}
