/*
 * Groups an operation area's light and dark background images with its list of operation slots.
 */
package com.ixratia.app.entity;

import java.util.List;

// 市场热点推荐实体
public class MarketsOperationRecommendInfo {
	public OperationHotImage image;  // 运营位图片
	public List<MarketsOperationInfo> operationHotList;  // 运营位列表

	public class OperationHotImage {
		public String image3x;        // 背景图
		public String imageDark3x; // 暗黑模式背景图
	}
}
