/*
 * Serializable holder for a numeric code and a message string.
 */
package com.ixratia.app.entity.login;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public int code;
    public String msg;
}
