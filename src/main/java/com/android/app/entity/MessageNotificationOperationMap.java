/*
 * Serializable pair of string values under the two choices AGREE and DISAGREE; the fields keep
 * their upper-case names, so the accessors are getAGREE, setAGREE, getDISAGREE and setDISAGREE.
 */
package com.android.app.entity;

import java.io.Serializable;

//operationMap表示这类消息所有的操作，operation是当前操作，如isApprove=1已经同意，则operation是disagree，表示用户只能选择不 同意
//邀请，agree和disagree是接口的参数
public class MessageNotificationOperationMap implements Serializable {
	
	private static final long	serialVersionUID	= 1L;
	private String				DISAGREE;
	private String				AGREE;
	
	public String getDISAGREE() {
		return DISAGREE;
	}
	
	public void setDISAGREE(String dISAGREE) {
		DISAGREE = dISAGREE;
	}
	
	public String getAGREE() {
		return AGREE;
	}
	
	public void setAGREE(String aGREE) {
		AGREE = aGREE;
	}
	
}
