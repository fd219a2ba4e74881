/*
 * Extends KrBaseEntity with a RoundpicsData payload, so its RoundpicsInfo items are reached
 * through getData().getPics().
 */
package com.android.app.entity;

public class RoundpicsHttpEntity extends KrBaseEntity {

	public static final long serialVersionUID = 1L;
	private RoundpicsData data;
	
	public RoundpicsData getData()
	{
		return data;
	}
	
	public void setData(RoundpicsData data)
	{
		this.data = data;
	}
}
