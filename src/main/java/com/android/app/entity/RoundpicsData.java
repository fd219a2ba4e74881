/*
 * Serializable container for a list of RoundpicsInfo items under pics; RoundpicsHttpEntity holds
 * it as its data payload.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

public class RoundpicsData implements Serializable{
	
	public static final long serialVersionUID = 1L;
	private List<RoundpicsInfo> pics;

	public List<RoundpicsInfo> getPics() {
		return pics;
	}

	public void setPics(List<RoundpicsInfo> pics) {
		this.pics = pics;
	}

}
