/*
 * Integer constants for the two read-history types: read and push.
 */
package com.ixratia.app.module.userBusiness.readHistory;

public @interface ReadHistoryType {
    int TYPE_READ = 1;
    int TYPE_PUSH = 2;
}
