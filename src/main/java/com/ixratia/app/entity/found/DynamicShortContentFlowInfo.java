/*
 * One page of the short-content flow: pageCallback, a more-pages flag, and regular and operation
 * items.
 */
package com.ixratia.app.entity.found;

import java.util.List;

/**
 * 动态页面-> 快讯流
 */
public class DynamicShortContentFlowInfo {

    public String pageCallback;
    public int hasNextPage;
    public List<DynamicShortContentInfo> itemList;
    public List<DynamicShortContentInfo> operationList;
}
