/*
 * Serializable settings record: a uid string plus two boolean switches, inmailSwitch and
 * pushTimeSwitch, both false until set. SettingMpsData holds it under mps.
 */
package com.android.app.entity;

import java.io.Serializable;

public class SettingMps implements Serializable{
	private static final long serialVersionUID = 1L;
	private String uid;
	private boolean inmailSwitch;
	private boolean pushTimeSwitch;
	public String getUid()
	{
		return uid;
	}
	public void setUid(String uid)
	{
		this.uid = uid;
	}
	/**
	 * This boolean getter uses the get prefix rather than is, and so does getPushTimeSwitch.
	 */
	public boolean getInmailSwitch()
	{
		return inmailSwitch;
	}
	public void setInmailSwitch(boolean inmailSwitch)
	{
		this.inmailSwitch = inmailSwitch;
	}
	public boolean getPushTimeSwitch()
	{
		return pushTimeSwitch;
	}
	public void setPushTimeSwitch(boolean pushTimeSwitch)
	{
		this.pushTimeSwitch = pushTimeSwitch;
	}
	
}
