package com.ixratia.core.api;

import com.ixratia.app.config.ApiUrls;

/**
 * Addresses of the app's H5 pages.
 */
public final class H5 {

    private H5() {
    }

    /** The article page template used when the preloaded one is not known yet. */
    public static final String DEFAULT_ARTICLE_URL = ApiUrls.ARTICLE_URL;
}
