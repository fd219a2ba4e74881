/*
 * One short-content list entry, pairing its template material with type, id, route, template type
 * and list-position fields, all public.
 */
package com.ixratia.app.entity.found;

import com.ixratia.app.entity.TemplateMaterialInfo;

public class FoundShortContentInfo {
    public TemplateMaterialInfo templateMaterial;
    public int                  itemType;
    public String               itemId;
    public int                  index_position;
    public String               route;
    public String               templateType;

    public int shortContentListPos;//数据在列表中的位置
}
