/*
 * Measures and truncates text by a weighted length in which each char counts 1 or 2. The private
 * classifier helpers decide the weight, and the three public walkers step through the string one
 * char at a time and apply them in the same order: emoji, then uppercase or CJK, then single byte,
 * else 2. cutOutContentLength differs in one case: a char classed as emoji weighs 2 and is copied
 * together with the char after it.
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

public class ContentLengthUtils {

    /**
     * Only ever matched against one-char strings, so it tests whether that char is A–Z.
     */
    private static final String UPPER_CASE_REGEX = ".*[A-Z]+.*";
    private static final String CHINESE_OR_ALNUM_REGEX = ".*[\\u4e00-\\u9fa5a-zA-Z0-9]+.*";

    /**
     * @param content   输入的文字
     * @param maxLength 最大的长度
     */
    public static boolean checkContentLength(String content, int maxLength) {
        // Null or empty text counts as within the limit. The loop stops early once the total has
        // passed maxLength, and the final test accepts a total equal to maxLength; with maxLength
        // 3, "aB" gives 1+2=3 and returns true, while "aBc" reaches 4 and returns false.
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        int length = content.length();
        int totalLength = 0;
        for (int i = 0; i < length; i++) {
            if (totalLength > maxLength) {
                return false;
            }
            // A char classed as emoji adds only 1 here, but 2 in cutOutContentLength.
            if (isEmoji(content.charAt(i))) {
                totalLength++;
            } else if (containsUppercase(String.valueOf(content.charAt(i))) || isChineseChar(content.charAt(i))) {
                totalLength = totalLength + 2;
            } else if (isSingleByte(String.valueOf(content.charAt(i)))) {
                totalLength++;
            } else {
                // Chars that fail every test, such as full-width punctuation, weigh 2.
                totalLength = totalLength + 2;
            }
        }
        return !(totalLength > maxLength);
    }

    //获取内容长度
    public static int getContentLength(String content) {
        // Uses the same weights as checkContentLength but applies no limit; "Ab中" gives 2+1+2=5.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        int totalLength = 0;
        int length = content.length();
        for (int i = 0; i < length; i++) {
            if (isEmoji(content.charAt(i))) {
                totalLength++;
            } else if (containsUppercase(String.valueOf(content.charAt(i))) || isChineseChar(content.charAt(i))) {
                totalLength = totalLength + 2;
            } else if (isSingleByte(String.valueOf(content.charAt(i)))) {
                totalLength++;
            } else {
                totalLength = totalLength + 2;
            }
        }
        return totalLength;
    }

    /**
     * 分割文字输入框的长度
     * 算法比较简单：对于传进来的字符串，大写字母、中文及其他非单字节字符按2个字节处理
     * 循环计算长度直到到达传进来的目标长度
     */
    public static String cutOutContentLength(String content, int maxLength) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        int length = content.length();
        // trim removes leading and trailing chars up to U+0020, and the budget grows by that count
        // so surrounding whitespace does not use up the limit; "  ab" with maxLength 1 gets a
        // budget of 3 and returns "  a".
        int whiteSpaceCount = length - content.trim().length();
        maxLength = maxLength + whiteSpaceCount;
        //一个汉字是2个字节长度，单字节字符是一个字节
        int totalLength = 0;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Stops before the next char once the budget is met exactly.
            if (totalLength >= maxLength) {
                return result.toString();
            } else {
                String part = String.valueOf(content.charAt(i));
                // Chars in U+D800–U+DFFF are classed as emoji, so appending the following char
                // keeps both halves of a surrogate pair together; when such a char is the last
                // one, nothing is appended for it.
                if (isEmoji(content.charAt(i))) {
                    totalLength = totalLength + 2;
                    // Each branch adds the weight first and returns the text built so far if the
                    // total would pass the budget, so a 2-weight char is left out when only 1 unit
                    // remains.
                    if (totalLength > maxLength) {
                        return result.toString();
                    }
                    if (i + 1 <= length - 1) {
                        result.append(part + content.charAt(i + 1));
                        i++;
                    }
                } else if (containsUppercase(part)) {
                    totalLength = totalLength + 2;
                    if (totalLength > maxLength) {
                        return result.toString();
                    }
                    result.append(part);
                } else if (isChineseChar(content.charAt(i))) {
                    totalLength = totalLength + 2;
                    if (totalLength > maxLength) {
                        return result.toString();
                    }
                    result.append(part);
                } else if (isSingleByte(part)) {
                    totalLength++;
                    if (totalLength > maxLength) {
                        return result.toString();
                    }
                    result.append(part);
                } else {
                    totalLength = totalLength + 2;
                    if (totalLength > maxLength) {
                        return result.toString();
                    }
                    result.append(part);
                }
            }
        }
        return result.toString();
    }


    /**
     * @param content 文字内容
     * @return 是否包含中文、字母或数字
     */
    public static boolean isContainsChineseOrLetterOrNumber(String content) {
        // The leading and trailing .* let matches(), which must cover the whole string, succeed on
        // a single qualifying char anywhere; null content throws NullPointerException.
        return content.matches(CHINESE_OR_ALNUM_REGEX);
    }

    /**
     * @param content 文字内容
     * @return 是否包含大写字母
     */
    private static boolean containsUppercase(String content) {
        return content.matches(UPPER_CASE_REGEX);
    }

    /**
     * 长度为一个字节
     */
    private static boolean isSingleByte(String content) {
        // True for U+0000–U+00FF, i.e. ASCII plus Latin-1.
        return content.matches("[\\x00-\\xff]");
    }

    /**
     * 匹配中文，中文的话字节长度为2
     *
     * @param content 字符
     */
    private static boolean isChineseChar(char content) {
        return String.valueOf(content).matches("[\\u4E00-\\u9FA5]");
    }

    /**
     * True for control chars other than tab, LF and CR, for U+D800–U+DFFF (the halves of surrogate
     * pairs), and for U+FFFE–U+FFFF.
     */
    public static boolean isEmoji(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x100000) && (codePoint <= 0x10FFFF)));
    }
}
