/*
 * One page of found-feed widgets, with a pageCallback string and a more-pages flag.
 */
package com.ixratia.app.entity.found;

import java.util.List;

public class FoundFlowInfo {

    public String pageCallback;
    public int hasNextPage;
    public List<FoundWidgetListInfo> widgetList;
}
