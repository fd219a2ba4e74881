/*
 * Carries the score awarded by one sign-in.
 */
package com.ixratia.app.entity;

public class UserSignResultInfo {
    public int score;//签到分数
}
