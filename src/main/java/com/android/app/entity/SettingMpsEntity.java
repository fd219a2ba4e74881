/*
 * Extends KrBaseEntity with one SettingMpsData payload; the switches sit two levels down, at
 * data.mps.
 */
package com.android.app.entity;

public class SettingMpsEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
    private SettingMpsData data;

	public SettingMpsData getData()
	{
		return data;
	}

	public void setData(SettingMpsData data)
	{
		this.data = data;
	}
    
}
