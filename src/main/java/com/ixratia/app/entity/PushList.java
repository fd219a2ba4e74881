/*
 * Holds a push token and a string naming its type.
 */
package com.ixratia.app.entity;

public class PushList {

    public String token;
    public String tokenType;

}
