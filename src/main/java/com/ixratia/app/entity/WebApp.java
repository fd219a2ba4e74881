/*
 * Holds a web app entry's name, version, file and URL.
 */
package com.ixratia.app.entity;

public class WebApp {
    public String name;
    public String version;
    public String file;
    public String url;
}
