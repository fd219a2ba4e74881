/*
 * Serializable holder of a policy string and a signature string.
 */
package com.ixratia.app.entity.login;

public class UpLoadFormApiData implements java.io.Serializable {

    public String policy;
    public String signature;

}
