/*
 * Extends KrBaseEntity with data as a direct list of RoundpicsPics, whereas RoundpicsHttpEntity
 * nests its list inside RoundpicsData.
 */
package com.android.app.entity;

import java.util.List;

public class RoundpicsEntity extends KrBaseEntity {

    public static final long serialVersionUID = 1L;
	
	private List<RoundpicsPics> data;

	public List<RoundpicsPics> getData() {
		return data;
	}

	public void setData(List<RoundpicsPics> data) {
		this.data = data;
	}
}
