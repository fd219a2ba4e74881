/*
 * Bare public holder of an int type and a list of city strings.
 */
package com.android.app.entity;

import java.util.List;

public class MeetingArrangmentItem {
	public int type;
	public List<String> cityList;

}
