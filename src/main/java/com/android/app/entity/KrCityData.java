/*
 * Serializable holder for a list of KrCity entries.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

public class KrCityData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<KrCity> data;

	public List<KrCity> getData() {
		return data;
	}

	public void setData(List<KrCity> data) {
		this.data = data;
	}

}
