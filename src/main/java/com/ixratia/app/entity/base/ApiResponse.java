/*
 * Generic response envelope that pairs a status code, a message and a timestamp string with a
 * payload of type T.
 */
package com.ixratia.app.entity.base;

public class ApiResponse<T> {

    public int code;

    public String msg;

    public String timestamp_rt;

    public T data;

    /**
     * Returns a fresh instance whose code is 0 and whose other fields are null.
     */
    public static <T> ApiResponse<T> empty() {
        return new ApiResponse<>();
    }
}
