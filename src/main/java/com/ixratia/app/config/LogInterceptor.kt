/*
 * Logs each OkHttp response and reports failed ones to Bugly, then returns the response unchanged.
 * intercept buffers the body and reads a copy of it, parses that copy as ApiResponse, and picks
 * one path. A debug log is written when the HTTP status is outside 400..599 and the business code
 * is 0. Any other response goes to logResponse for an error log and a report, except projectCard
 * calls that return code 4 or 5. Bodies with an unsupported Content-Encoding are not read; an
 * error is reported for them instead.
 */
package com.ixratia.app.config

import com.ixratia.app.base.exception.KrInterfaceException
import com.ixratia.app.entity.base.ApiResponse
import com.ixratia.app.utils.JsonUtils
import com.ixratia.app.utils.TimeFormatUtils
import com.ixratia.core.config.client.sign.DeviceIdProvider as NetConfig
import com.ixratia.app.cache.AppSettings
import com.ixratia.app.widget.Logger as Logger2
import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class LogInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body()!!
        val headers = response.headers()
        if (!bodyHasUnknownEncoding(headers)) {
            val source = responseBody.source()
            // Loads the whole body into the buffer so it can be read here without consuming it.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer()
            val contentType = responseBody.contentType()
            val charset = contentType?.charset() ?: Charsets.UTF_8
            var responseBodyStr = ""
            var apiResponse: ApiResponse<Any>? = null
            // Without a charset in Content-Type, the body is read as UTF-8.
            if (charset != null) {
                // Reading a clone leaves the original buffer untouched, so the caller can still
                // read the body.
                responseBodyStr = buffer.clone().readString(charset)
                val type = object : TypeToken<ApiResponse<Any>>() {}.type
                // A body that fails to parse, or has no code field, leaves apiResponse null or
                // with a code other than 0, so it is reported as an error.
                apiResponse = JsonUtils.parseJson(responseBodyStr, type)
            }
            val responseCode = response.code()
            // Statuses 400 to 599, e.g. 404 or 500, are always reported, whatever the body holds.
            if (responseCode !in 400..599) {
                if (apiResponse != null && apiResponse.code == 0) {
                    // Successful business response: debug log only
                    Logger2.d("LogInterceptor", """
                requestMethod: ${request?.method()}
                requestUrl: ${request?.url()?.encodedPath()}
                responseCode: ${response?.code()}
                responseBody: ${responseBodyStr ?: ""}
                date: ${TimeFormatUtils.toYyyyMMddhhmmss(System.currentTimeMillis())}
            """.trimIndent())
                } else {
                    val encodedPath = request.url().encodedPath()
                    try {
                        // Takes the last path segment; for example, /api/v1/projectCard gives
                        // projectCard.
                        val s = encodedPath.lastIndexOf("/")
                        if (s != -1) {
                            val substring = encodedPath.substring(s + 1)
                            // projectCard answering with code 4 or 5 is not reported
                            if (substring != "projectCard" || (apiResponse?.code != 4 && apiResponse?.code != 5)) {
                                logResponse(request, response, responseBodyStr)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                logResponse(request, response, responseBodyStr)
            }
        } else {
            val message = """
                无法解码响应体，因为响应头没有添加客户端支持的解码方式
                date：${TimeFormatUtils.toYyyyMMddhhmmss(System.currentTimeMillis())}
            """.trimIndent()
            Logger2.e("LogInterceptor", message)
            // The body was never read on this path, so the report holds only the message and the
            // time.
            CrashReport.postCatchedException(KrInterfaceException(message))
        }
        return response
    }

    private fun logResponse(request: Request?, response: Response?, responseBodyStr: String?) {
        var deviceId = ""
        // The device ID is read only after the user has agreed to the privacy terms; until then
        // the report carries an empty ID.
        if (AppSettings.isAgreePrivacy()) {
            deviceId = NetConfig.getDeviceId()
        }
        val message = """
                requestMethod: ${request?.method()}
                requestUrl: ${request?.url()?.encodedPath()}
                responseCode: ${response?.code()}
                responseBody: ${responseBodyStr ?: ""}
                date: ${TimeFormatUtils.toYyyyMMddhhmmss(System.currentTimeMillis())}
                deviceId: $deviceId
            """.trimIndent()
        Logger2.e("LogInterceptor", message)
        try {
            CrashReport.postCatchedException(Throwable(message))
        } catch (e: Exception) {
        }
    }

    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        // A missing Content-Encoding header counts as plain text, so the body is read.
        val contentEncoding = headers.get("Content-Encoding") ?: return false
        // Only identity and gzip are readable, in any letter case; a value such as br returns
        // true.
        return !contentEncoding.equals("identity", ignoreCase = true) && !contentEncoding.equals("gzip", ignoreCase = true)
    }
}
