/*
 * Holds the new bound mobile number and bound mail address.
 */
package com.ixratia.app.entity;

public class ModifyNew {

    public String bindMobile;
    public String bindMail;
}
