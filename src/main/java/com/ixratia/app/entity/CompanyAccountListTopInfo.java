/*
 * Holds a top banner image and its route.
 */
package com.ixratia.app.entity;

public class CompanyAccountListTopInfo {
    public String bannerImage;
    public String route;
}
