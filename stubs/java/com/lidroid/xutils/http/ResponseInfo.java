// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): the result of an HTTP request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    public final String reasonPhrase;
    public final boolean resultFormCache;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, boolean resultFormCache) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.resultFormCache = resultFormCache;
    }
}
