/*
 * Holds one page of short-content items and operation items, plus the fields used for paging.
 */
package com.ixratia.app.entity.found;

import java.util.List;

public class FoundShortContentFlowInfo {
    public String                   pageCallback;
    public List<FoundShortContentInfo>   itemList;
    public List<FoundShortContentInfo>   operationList;
    public int                      hasNextPage;
}
