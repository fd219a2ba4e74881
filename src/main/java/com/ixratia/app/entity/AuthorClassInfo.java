/*
 * Author entry with name, face, route, publish count, latest title and category, plus two int
 * codes read through boolean helpers.
 */
package com.ixratia.app.entity;

public class AuthorClassInfo {
    public String authorName;
    public int userType;
    public String authorId;
    public String authorFace;
    public String userLabel;
    public String authorRoute;
    public String publishNumber;
    public String latestTitle;
    public int hasFollow;
    public long categoryId;
    public String categoryTitle;

    public boolean isCompany() {
        // Only userType 4 counts as a company; any other value, including the default 0, returns
        // false.
        return (4 == userType);
    }

    public boolean isFollow() {
        // Only 1 counts as followed; 0 and any other value give false.
        return hasFollow == 1;
    }
}
