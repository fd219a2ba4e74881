package com.ixratia.app.entity;

import java.util.List;

public class TemplateExtra {
    public String business_type; //: 内容样式: loose 弹性布局（每一块内容自适应高度） strict 紧凑布局（每一块上下间距固定）
    /**
     * entity_list may be null, and each entry carries its own template_info.
     */
    public List<MonographicEntity> entity_list;
}
