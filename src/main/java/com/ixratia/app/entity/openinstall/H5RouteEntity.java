/*
 * Wraps one public route string and nothing else, with no checks.
 */
package com.ixratia.app.entity.openinstall;

public class H5RouteEntity {
    public String route;
}
