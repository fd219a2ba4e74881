/*
 * Sends GET requests to complete ad callback URLs supplied per call, ignoring any response body.
 */
package com.ixratia.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface AdUrlCallbackApi {
    @GET
    Observable<Response<Void>> exposeCallback(@Url String url);

    @GET
    Observable<Response<Void>> clickCallback(@Url String url);
}
