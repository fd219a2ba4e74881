package com.ixratia.app.entity.push;

public class AppPrefBean {
	/**
	 * hasCheck : 是否选中，1 选中
	 * isAll: 是否全选
	 */

	public String key;
	/**
	 * Checked state is an int, while isAll is a boolean, so the two are tested differently.
	 */
	public int hasCheck;
	public String name;
	public String desc;
	public boolean isAll;
}
