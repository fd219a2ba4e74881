/*
 * Serializable pair of an organization's on-job and resigned member sections, held as separate
 * OrganizationOnJobMember and OrganizationResignedMember references that are set and read
 * independently; OrganizationMemberEntity carries it as data.
 */
package com.android.app.entity;

import java.io.Serializable;

// 创投机构-详情-成员
public class OrganizationMember implements Serializable {
	
	private static final long			serialVersionUID	= 1L;
	private OrganizationOnJobMember		onJobMember;
	private OrganizationResignedMember	resignedMember;
	
	public OrganizationOnJobMember getOnJobMember() {
		return onJobMember;
	}
	
	public void setOnJobMember(OrganizationOnJobMember onJobMember) {
		this.onJobMember = onJobMember;
	}
	
	public OrganizationResignedMember getResignedMember() {
		return resignedMember;
	}
	
	public void setResignedMember(OrganizationResignedMember resignedMember) {
		this.resignedMember = resignedMember;
	}
	
}
