/*
 * Holds three speech-service settings: an app id, a resource id and a token.
 */
package com.ixratia.app.entity.base;

public class OpenSpeechConfig {

    public String openspeechAppid;

    public String openspeechResourceid;

    public String openspeechToken;


}
