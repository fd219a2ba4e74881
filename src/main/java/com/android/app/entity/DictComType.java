/*
 * Dictionary entry that keeps its child list in two synced forms, the IndustryChild list and a
 * JSON string, so either form can be stored and the other rebuilt from it.
 */
package com.android.app.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.app.util.JsonUtils;
import com.ixratia.app.interfaces.DictBase;

import java.util.List;

public class DictComType extends DictBase {
    public List<IndustryChild> child;

    public String childString;

    public List<IndustryChild> getChild() {
        return child;
    }

    public void setChild(List<IndustryChild> child) {
        this.child = child;
        // A null list leaves childString as it was.
        if (child != null) {
            childString = JsonUtils.toJsonString(child);
        }
    }

    public String getChildString() {
        return childString;
    }

    public void setChildString(String childString) {
        this.childString = childString;
        // Null or empty text leaves child unchanged; any other text is parsed by fastjson into a
        // new IndustryChild list.
        if (!TextUtils.isEmpty(childString)) {
            child = JSON.parseArray(childString, IndustryChild.class);
        }
    }
}
