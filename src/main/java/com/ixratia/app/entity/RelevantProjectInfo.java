/*
 * Project name and route only, a lighter form than RelevantProject.
 */
package com.ixratia.app.entity;

public class RelevantProjectInfo {

    public String projectName;
    public String projectUrlRoute;

}
