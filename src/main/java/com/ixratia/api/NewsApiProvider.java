package com.ixratia.api;

/**
 * The API proxies of {@link ApiFactory} under the name its callers use.
 */
public class NewsApiProvider extends ApiFactory {
}
