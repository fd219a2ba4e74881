/*
 * Brief project card: name, logo path, short intro and project id.
 */
package com.ixratia.app.entity;

public class ProjectInfo {

    public String baseName;
    public String baseLogoPath;
    public String baseBriefIntro;
    public String projectId;

}
