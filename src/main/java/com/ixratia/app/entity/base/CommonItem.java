/*
 * One generic list entry: a type code, an untyped payload object, an optional tag, a second item
 * type and two display flags for selection and vertical spacing.
 */
package com.ixratia.app.entity.base;

public class CommonItem {

    /**
     * {@link TemplateType}
     */
    public int type;

    public Object object;

    public Object tag;

    public int itemType;   /* item的类型  */

    public boolean isSelected;
    public boolean hasSpace;    /*是否需要显示上下间距*/

    public CommonItem() {
    }

    public CommonItem(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    /**
     * Sets all three values; the other constructors leave itemType at its default of 0.
     */
    public CommonItem(int type, Object object, int itemType) {
        this.type = type;
        this.object = object;
        this.itemType = itemType;
    }

}
