/*
 * Holds mentioned projects: one route for the group and a list of projects with logo, intro, id,
 * name and app route.
 */
package com.ixratia.app.entity;

import java.util.List;

public class MentionedProject {

    public MentionProject mentionProject;

    public static class MentionProject {
        public String route;
        public List<Project> projectList;
    }

    public static class Project {
        public String logo;
        public String briefIntro;
        public String id;
        public String name;
        public String appRoute;
    }
}
