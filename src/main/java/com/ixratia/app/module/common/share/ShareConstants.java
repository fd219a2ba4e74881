/*
 * Holds constants for sharing: integer share codes, content-type strings for share payloads, the
 * QQ app package name, and two helpers that load red-pack text from string resources. Every field
 * is public static final with a literal value, so Java inlines it into the code that reads it, and
 * changing a value needs every user recompiled. ShareFinishHandler matches shareCode6 in its
 * switch.
 */
package com.ixratia.app.module.common.share;

import android.content.Context;

import com.ixratia.app.R;

public class ShareConstants {
    /**
     * Share codes are plain ints with no range check, and constants with different names can hold
     * the same value.
     */
    public static final int shareCode1 = 1;
    public static final int shareCode2 = 2;
    public static final int shareCode3 = 3;
    public static final int shareCode4 = 4;
    public static final int shareCode10001 = 10001;
    /**
     * shareCode1Secondary equals shareCode1 and shareCode2Secondary equals shareCode2, so one
     * switch cannot use both names of a pair as case labels; the compiler rejects duplicate case
     * values.
     */
    public static final int shareCode1Secondary = 1;
    public static final int shareCode2Secondary = 2;
    public static final int shareCode6 = 6;
    public static final int shareCode12 = 12;
    public static final int shareCode13 = 13;
    public static final int shareCode14 = 14;
    public static final int shareCode15 = 15;
    public static final int shareCode16 = 16;
    public static final int shareCode17 = 17;
    public static final int shareCode18 = 18;
    public static final int shareCode19 = 19;
    public static final int shareCode20 = 20;
    public static final int shareCode22 = 22;

    /**
     * shareCode131 sits among the small codes but holds 131; the order of this list carries no
     * meaning.
     */
    public static final int shareCode131 = 131;
    public static final int shareCode23 = 23;
    public static final int shareCode24 = 24;
    public static final int shareCode25 = 25;
    public static final int shareCode26 = 26;
    public static final int shareCode27 = 27;
    public static final int shareCode28 = 28;
    public static final int shareCode29 = 29;
    public static final int shareCode30 = 30;
    public static final int shareCode31 = 31;
    public static final int shareCode32 = 32;
    public static final int shareCode33 = 33;
    public static final int shareCode34 = 34;
    public static final int shareCode35 = 35;
    public static final int shareCode36 = 36;
    public static final int shareCode37 = 37;
    public static final int shareCode38 = 38;
    public static final int shareCode39 = 39;
    public static final int shareCode40 = 40;
    public static final int shareCode41 = 41;
    public static final int shareCode42 = 42;
    public static final int shareCode43 = 43;
    public static final int shareCode44 = 44;
    public static final int shareCode45 = 45;
    public static final int shareCode46 = 46;
    public static final int shareCode47 = 47;
    public static final int shareCode48 = 48;
    public static final int shareCode49 = 49;
    public static final int shareCode50 = 50;
    public static final int shareCode51 = 51;
    public static final int shareCode52 = 52;
    public static final int shareCode53 = 53;
    public static final int shareCode54 = 54;
    public static final int shareCode55 = 55;
    public static final int shareCode56 = 56;
    public static final int shareCode57 = 57;
    public static final int shareCode58 = 58;
    public static final int shareCode59 = 59;
    public static final int shareCode60 = 60;
    public static final int shareCode61 = 61;
    public static final int shareCode62 = 62;
    public static final int shareCode63 = 63;
    public static final int shareCode64 = 64;
    public static final int shareCode65 = 65;
    /**
     * Same value as shareCode65, so any comparison by value cannot tell the two names apart.
     */
    public static final int shareCode65Secondary = 65;
    public static final int shareCode66 = 66;
    public static final int shareCode67 = 67;
    public static final int shareCode68 = 68;
    public static final int shareCode69 = 69;
    public static final int shareCode70 = 70;
    public static final int shareCode71 = 71;
    public static final int shareCode72 = 72;
    public static final int shareCode73 = 73;
    public static final int shareCode74 = 74;
    public static final int shareCode75 = 75;
    public static final int shareCode76 = 76;
    public static final int shareCode77 = 77;
    public static final int shareCode78 = 78;
    /**
     * Declared last but holds 0, which is also the default value of an unset int field or
     * variable.
     */
    public static final int shareCode0 = 0;

    /**
     * Content-type strings compared by value; posterType holds "poster" while posterTypeKey holds
     * "poster_type", so the two are not interchangeable.
     */
    public static final String webpageType = "webpage";
    public static final String audioType = "audio";
    public static final String audioKaikeType = "audio_kaike";
    public static final String videoType = "video";
    public static final String miniProgramType = "miniprogram";
    public static final String testType = "test";
    public static final String previewType = "preview";
    public static final String imageType = "img";
    public static final String posterType = "poster";
    public static final String posterTypeKey = "poster_type";

    /**
     * Android package id of the QQ app.
     */
    public static final String qqPackageName = "com.tencent.mobileqq";

    /**
     * inviteCode is passed as the format argument of the resource string through
     * Context.getString(int, Object...); context must not be null.
     */
    public static String getRedPackText(Context context, String inviteCode) {
        return context.getString(R.string.uo_share_subscribe_red_pack, inviteCode);
    }

    /**
     * Returns the resource string as it is, with no format arguments.
     */
    public static String getRedPackDes(Context context) {
        return context.getString(R.string.uo_share_subscribe_red_pack_des);
    }

}
