/*
 * Serializable holder placing one SettingMps under mps, so SettingMpsEntity reaches the switches
 * through getData().getMps().
 */
package com.android.app.entity;

import java.io.Serializable;

public class SettingMpsData implements Serializable{
	private static final long serialVersionUID = 1L;
	private SettingMps mps;
	public SettingMps getMps()
	{
		return mps;
	}
	public void setMps(SettingMps mps)
	{
		this.mps = mps;
	}
	
}
