/*
 * Returns a URL's scheme and host without port or path, or an empty string if the URL cannot be
 * parsed.
 */
package com.ixratia.app.utils

import java.net.URL

fun subHost(url: String): String {
    return try {
        val oURL = URL(url)
        oURL.protocol + "://" + oURL.host
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

}
