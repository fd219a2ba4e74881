/*
 * Extends KrBaseEntity with a single PersonStartupExp data field, read and written through a plain
 * getter and setter.
 */
package com.android.app.entity;

public class PersonStartupEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	private PersonStartupExp data;

	public PersonStartupExp getData() {
		return data;
	}

	public void setData(PersonStartupExp data) {
		this.data = data;
	}
}
