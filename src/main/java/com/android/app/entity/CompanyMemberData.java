/*
 * Serializable grouping of three member sets by role, each in its own type, shared by
 * CompanyMemberEntity's data and CompanyEntity's member section. The three parts are set
 * independently, so any mix of them may be null, and each should be checked before it is rendered.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * @description 创投成员数据
 */
public class CompanyMemberData implements Serializable{
	private static final long serialVersionUID = 1L;

	private CompanyMemberFTData founderTeam;//创始团队
	private CompanyMemberTMData teamMember;//团队成员
	private CompanyMemberRMData resignedMember;//离职高管

	public CompanyMemberFTData getFounderTeam() {
		return founderTeam;
	}

	public void setFounderTeam(CompanyMemberFTData founderTeam) {
		this.founderTeam = founderTeam;
	}

	public CompanyMemberTMData getTeamMember() {
		return teamMember;
	}

	public void setTeamMember(CompanyMemberTMData teamMember) {
		this.teamMember = teamMember;
	}

	public CompanyMemberRMData getResignedMember() {
		return resignedMember;
	}

	public void setResignedMember(CompanyMemberRMData resignedMember) {
		this.resignedMember = resignedMember;
	}
}
