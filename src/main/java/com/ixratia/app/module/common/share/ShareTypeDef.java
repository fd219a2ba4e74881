/*
 * Marker annotation for share-code parameters, kept in source only and gone at runtime.
 */
package com.ixratia.app.module.common.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareTypeDef {

}
