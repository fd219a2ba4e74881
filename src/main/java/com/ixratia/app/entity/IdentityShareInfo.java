/*
 * Data for sharing a user's identity level: a landing page, the user's face and nickname, and
 * level details.
 */
package com.ixratia.app.entity;

public class IdentityShareInfo {

    public String landPage;
    public UserInfo user;
    public IdentityLevelDetailInfo identityLevel;

    public static class UserInfo {

        public String userFace;
        public String nickName;

    }
}
