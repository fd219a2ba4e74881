/*
 * Declares two integer item-type constants, first and second, on an annotation.
 */
package com.ixratia.app.module.circle;

public @interface CircleItemType {
    int ITEM_TYPE_FIRST = 1;
    int ITEM_TYPE_SECOND = 2;
}
