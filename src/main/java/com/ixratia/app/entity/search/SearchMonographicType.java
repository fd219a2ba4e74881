/*
 * Source-retention annotation naming int codes for monographic search items.
 */
package com.ixratia.app.entity.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchMonographicType {
    // 广告
    int TYPE_AD = 0;
    // 普通
    int TYPE_Monograph = 5000;
}
