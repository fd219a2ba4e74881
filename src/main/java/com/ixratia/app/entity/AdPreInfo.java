/*
 * Pairs a placement id with its list of AdInfo entries, serializable as a whole.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * description： 广告列表
 */
public class AdPreInfo implements Serializable {
    public int positionId; // 定位id
    public List<AdInfo> preShowAdList;
}
