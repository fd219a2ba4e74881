/*
 * Data holder for one market operation slot with its route and material.
 */
package com.ixratia.app.entity;

// 市场运营位实体
public class MarketsOperationInfo {
    public String itemId;
    public int itemType;
    public String route;  // 热点路由
    public TemplateMaterialInfo templateMaterial;  // 热点信息
}
