/*
 * Project name, logo, and two routes for linking to a project.
 */
package com.ixratia.app.entity;

public class RelevantProject {

    public String projectName;
    public String projectLogo;
    public String projectUrlRoute;
    public String projectLibUrlRoute;

}
