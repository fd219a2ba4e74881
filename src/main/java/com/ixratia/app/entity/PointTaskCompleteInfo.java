/*
 * Holds an int score and an int flag for whether the task is done today.
 */
package com.ixratia.app.entity;

public class PointTaskCompleteInfo {

    public int score;
    public int hasTodayComplete;

}
