/*
 * Holds five integer status codes, 2000 through 2004, as annotation constants.
 */
package com.ixratia.app.login.ui;

public @interface LoginStatusCode {
    int CODE_2000 = 2000;
    int CODE_2001 = 2001;
    int CODE_2002 = 2002;
    int CODE_2003 = 2003;
    int CODE_2004 = 2004;
}
