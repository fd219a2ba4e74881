/*
 * Serializable pair of a boolean hasForbid flag and a hint string.
 */
package com.ixratia.app.entity.user;

import java.io.Serializable;

public class UserForbid implements Serializable{

    public boolean hasForbid;
    public String hint;
}
