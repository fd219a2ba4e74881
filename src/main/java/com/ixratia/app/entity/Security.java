/*
 * Holds a timestamp string and a sign string as a pair.
 */
package com.ixratia.app.entity;

public class Security {

    public String timestamp;

    public String sign;

}
