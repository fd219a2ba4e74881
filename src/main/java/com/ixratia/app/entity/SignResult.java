package com.ixratia.app.entity;

/**
 * @desc ：签到
 */
public class SignResult {

    /**
     * Stays 0 when the response omits today_score.
     */
    public int today_score;
}
