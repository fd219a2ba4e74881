/*
 * One module in the recommendation feed; nickName names the module's kind using the NickName
 * constants, and moduleDetail holds its lists.
 */
package com.ixratia.app.entity.found;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DynamicModuleListInfo {
    public String moduleName;
    public DynamicModuleDetailInfo moduleDetail;
    public String nickName;
    public String allRoute;

    /**
     * Source retention only, so the annotation just groups string constants and is absent from
     * compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NickName {
        String NICKNAME_NEWS = "news";
        String NICKNAME_BANNER = "banner";
        /**
         * 热门圈子
         */
        String NICKNAME_HOT_CIRCLES = "recomRing";

    }
}
