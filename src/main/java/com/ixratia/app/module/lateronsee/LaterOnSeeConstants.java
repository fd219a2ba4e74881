/*
 * Groups a float tag string with two integer settings as interface constants.
 */
package com.ixratia.app.module.lateronsee;

public interface LaterOnSeeConstants {
    String FLOAT_TAG = "LATER_ON_SEE_FLOAT";
    int FLOAT_MAX_COUNT = 5;
    int FLOAT_HIDE_TYPE = 6;
}
