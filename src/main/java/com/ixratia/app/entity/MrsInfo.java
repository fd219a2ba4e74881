/*
 * Holds one project's profile: name, logo path, intro texts and trade tags, along with nested
 * lists of team members and financing rounds, and three highlight texts. All fields are public and
 * nothing checks them, so any list or string may be null.
 */
package com.ixratia.app.entity;

import java.util.List;

public class MrsInfo {

    public String baseName;
    public String baseLogoPath;
    public String baseIntro;
    public List<String> baseTrades;
    public String baseBriefIntro;
    public List<MrsTeamMemberInfo> teamMemberList;
    public List<FinancingHistory> financingHistoryList;
    public String bestTeamPoint;
    public String bestDevelopPoint;
    public String bestCompetitionPoint;

    public static class MrsTeamMemberInfo {

        public String name;
        public String profile;
        public String pastExperience;
        public String university;

    }

    public static class FinancingHistory {

        public String financingDate;
        public String financingRound;
        public String financingVcs;
        public String financingAmount;

    }

}
