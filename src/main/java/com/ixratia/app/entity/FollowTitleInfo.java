/*
 * A section title with an isEmpty flag kept alongside it.
 */
package com.ixratia.app.entity;

public class FollowTitleInfo {
    public boolean isEmpty;
    public String title;
}
