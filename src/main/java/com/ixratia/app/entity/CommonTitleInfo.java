/*
 * Holds a module name and an "all" route.
 */
package com.ixratia.app.entity;

public class CommonTitleInfo {

    public String moduleName;
    public String allRoute;

}
