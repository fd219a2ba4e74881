/*
 * Pairs a user's base info with their sign-in state in one object.
 */
package com.ixratia.app.entity;

/**
 * 我 信息/动态资讯等
 */
public class UserMeInfo {

    public UserBaseInfo user;
    public UserSignInfo signIn;
}
