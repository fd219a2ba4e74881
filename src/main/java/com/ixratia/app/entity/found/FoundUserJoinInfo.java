/*
 * A list of found-feed widgets with a pageCallback string but no more-pages flag.
 */
package com.ixratia.app.entity.found;

import java.util.List;

public class FoundUserJoinInfo {

    public List<FoundWidgetListInfo> widgetList;
    public String pageCallback;
}
