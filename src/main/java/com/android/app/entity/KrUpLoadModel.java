/*
 * Response wrapper holding a KrUploadData payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class KrUpLoadModel extends KrBaseEntity {
	private static final long serialVersionUID = 1L;

	private KrUploadData data;

	public KrUploadData getData() {
		return data;
	}

	public void setData(KrUploadData data) {
		this.data = data;
	}
	
}
