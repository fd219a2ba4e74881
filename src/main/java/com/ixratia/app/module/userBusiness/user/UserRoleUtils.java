/*
 * Maps integer user type codes to role checks and to the strings writer, enterprise or user.
 */
package com.ixratia.app.module.userBusiness.user;

public class UserRoleUtils {

    public static boolean isCompany(int userType) {
        return userType == 4;
    }

    public static boolean isNormalUser(int userType) {
        return userType == 1;
    }

    public static boolean isGeneralUser(int userType) {
        // Types 1, 5 and 6 count as general, whereas isNormalUser accepts only 1.
        return userType == 1 || userType == 5
                || userType == 6;
    }

    public static boolean isAuthor(int role) {
        return role == 2 || role == 3;
    }

    public static String writerOrUser(int userType) {
        return userType == 2 || userType == 3 ? "writer" : "user";
    }

    /**
     * Types 2 and 3 give writer and 4 gives enterprise; every other value, including 0 or
     * negatives, gives user.
     */
    public static String writerOrUserOrEnterprise(int userType) {
        if (userType == 2 || userType == 3) {
            return "writer";
        } else if (userType == 4) {
            return "enterprise";
        } else {
            return "user";
        }
    }
}
