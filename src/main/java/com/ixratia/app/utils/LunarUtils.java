package com.ixratia.app.utils;

/**
 * 农历干支纪年。
 */
public class LunarUtils {

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    private LunarUtils() {
    }

    /**
     * The stem-branch name of the lunar year of the given (Gregorian) date, with its animal, e.g.
     * 2020-03-01 gives 庚子鼠年. Dates before the spring festival (taken as 4 February, the start of
     * spring) belong to the previous year.
     */
    public static String toGanzhi(int year, int month, int day) {
        int y = year;
        if (month < 2 || (month == 2 && day < 4)) {
            y--;
        }
        int offset = ((y - 4) % 60 + 60) % 60;
        return GAN[offset % 10] + ZHI[offset % 12] + ANIMALS[offset % 12] + "年";
    }
}
