/*
 * Pairs a mission type string with the integer score it carries.
 */
package com.ixratia.app.entity;

public class MissionIntegral {
    public String type;
    public int score;
}
