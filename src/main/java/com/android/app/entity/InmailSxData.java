/*
 * Serializable pair of the canSxEdit flag and a raw string payload.
 */
package com.android.app.entity;

import java.io.Serializable;

public class InmailSxData implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false when never set.
	 */
	private boolean canSxEdit;
	private String data;

	public boolean getCanSxEdit() {
		return canSxEdit;
	}

	public void setCanSxEdit(boolean canSxEdit) {
		this.canSxEdit = canSxEdit;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
