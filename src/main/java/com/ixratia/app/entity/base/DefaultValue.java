/*
 * Default configuration values. The string getters turn null into "", the new-days value is parsed
 * from a string with a fallback, and the read and share limits are returned as plain ints.
 */
package com.ixratia.app.entity.base;

public class DefaultValue {
	private String wei_chat;
	private String report_service_platform;
	private String feed_new_days;
	private String score_mall_text;
	private int integral_read_times;
	private int integral_share_times;

	public String getWeiChat() {
		return wei_chat == null ? "" : wei_chat;
	}

	public String getReportServicelatform() {
		return report_service_platform == null ? "" : report_service_platform;
	}

	public int getNewDays() {
		// Falls back to 3 when feed_new_days is null or not a number: "7" gives 7, while "abc" or
		// null gives 3.
		int days = 3;
		try {
			days =  Integer.parseInt(feed_new_days);
		} catch (Exception e) {}
		return days;
	}

	public String getScoreMallText() {
		// Unlike the other string getters, this one can return null.
		return score_mall_text;
	}

	public int getReadTimesLimit() {
		return integral_read_times;
	}

	public int getShareTimesLimit() {return integral_share_times;}
}
