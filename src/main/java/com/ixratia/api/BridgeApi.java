/*
 * Issues a GET to any full URL with arbitrary query pairs, returning the raw, unparsed response
 * body.
 */
package com.ixratia.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface BridgeApi {
    @GET
    Observable<ResponseBody> bridgeRequest(@Url String url, @QueryMap Map<String, String> map);
}
