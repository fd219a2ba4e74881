// Stand-in for the Evernote Android SDK 1.1 (com.evernote.client.android, not served by any registry in this API): a
// session with the Evernote service. Sign-in is not available here, so a session is never logged in.
package com.evernote.client.android;

import android.content.Context;

public class EvernoteSession {

    public static final int REQUEST_CODE_LOGIN = 14390;

    public enum EvernoteService {
        SANDBOX,
        PRODUCTION
    }

    private static EvernoteSession instance;

    private final EvernoteService service;
    private final String consumerKey;

    private EvernoteSession(EvernoteService service, String consumerKey) {
        this.service = service;
        this.consumerKey = consumerKey;
    }

    public static synchronized EvernoteSession getOpenSession(Context context, EvernoteService service,
                                                              String consumerKey, String consumerSecret) {
        if (instance == null || instance.service != service || !String.valueOf(consumerKey).equals(instance.consumerKey)) {
            instance = new EvernoteSession(service, consumerKey);
        }
        return instance;
    }

    public EvernoteService getEvernoteService() {
        return service;
    }

    public boolean isLoggedIn() {
        return false;
    }

    public void authenticate(Context context) {
    }

    public void logOut(Context context) {
    }
}
