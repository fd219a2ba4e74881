/*
 * Builds a JSON string whose APPServer property holds only the scheme and host of the app server
 * URL.
 */
package com.ixratia.app.utils

import com.google.gson.JsonObject

object JSBridgeActionHandler {
    const val APPServer = "APPServer"
    fun getAPPHost(): String {
        val jo = JsonObject()
        jo.addProperty(APPServer, subHost("https://app-server.example/"))
        return jo.toString()
    }
}
