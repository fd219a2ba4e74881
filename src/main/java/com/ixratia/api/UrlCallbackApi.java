/*
 * Sends GET callbacks to full URLs passed per call, discarding bodies; ApiFactory builds it from
 * INST_URL.
 */
package com.ixratia.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface UrlCallbackApi {
    @GET
    Observable<Response<Void>> exposeCallback(@Url String url);

    @GET
    Observable<Response<Void>> clickCallback(@Url String url);
}
