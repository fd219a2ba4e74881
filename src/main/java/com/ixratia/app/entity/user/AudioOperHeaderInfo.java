/*
 * Holds an image string and a title string, both public and unchecked.
 */
package com.ixratia.app.entity.user;

public class AudioOperHeaderInfo {
    public String aggregationImage;
    public String aggregationTitle;
}
