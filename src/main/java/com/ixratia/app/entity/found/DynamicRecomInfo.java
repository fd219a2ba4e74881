/*
 * Top-level recommendation data: an ordered list of modules, each tagged with its kind.
 */
package com.ixratia.app.entity.found;

import java.util.List;

/**
 * 动态-内容流推荐数据模型实体类
 */
public class DynamicRecomInfo {

    public List<DynamicModuleListInfo> moduleList;
}
