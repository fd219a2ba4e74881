/*
 * The list of live sub-channels for the channel page.
 */
package com.ixratia.app.entity.live;

import java.util.List;

/**
 * 直播子频道列表信息
 */

public class LiveModuleListInfo {
    public List<LiveModuleList> moduleList;
}
