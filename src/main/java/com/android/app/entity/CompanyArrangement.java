/*
 * Serializable holder for one string describing the founding team layout; the field stays null
 * until setArrangement runs.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * @description 创投第二步 团队的实体
 */
public class CompanyArrangement implements Serializable{
	private static final long serialVersionUID = 1L;

	private String arrangement;//创始团队人员的布局

	public String getArrangement() {
		return arrangement;
	}

	public void setArrangement(String arrangement) {
		this.arrangement = arrangement;
	}

	
	
}
