// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): an engine error (domain, code, text).
package com.ss.ttvideoengine.utils;

public class Error {

    public static final String VideoOwnPlayer = "kTTVideoErrorDomainOwnPlayer";
    public static final String DataLoader = "kTTVideoErrorDomainDataLoader";

    public final String domain;
    public final int code;
    public final String description;

    public Error(String domain, int code) {
        this(domain, code, null);
    }

    public Error(String domain, int code, String description) {
        this.domain = domain;
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "domain:" + domain + " code:" + code + " description:" + description;
    }
}
