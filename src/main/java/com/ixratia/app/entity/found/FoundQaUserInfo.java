/*
 * Public-field holder for a user's face, id, name, label and summary values.
 */
package com.ixratia.app.entity.found;

public class FoundQaUserInfo {
    public String userFace;
    public long userId;
    public String userName;
    public String userLabel;
    public String userSummary;
}
