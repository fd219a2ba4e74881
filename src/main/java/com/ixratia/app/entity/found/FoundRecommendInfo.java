/*
 * Discover-page recommend payload: an ordered list of module descriptions.
 */
package com.ixratia.app.entity.found;

import java.util.List;

/**
 * 发现页　推荐
 */
public class FoundRecommendInfo {

	public List<FoundModuleListInfo> moduleList;
}
