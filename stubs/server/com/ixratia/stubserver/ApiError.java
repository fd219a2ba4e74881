// Stand-in for the app's backend (test/dev only): an error answered in the response wrapper.
package com.ixratia.stubserver;

/**
 * Answered as {"code":code,"msg":msg,"data":null}. The app shows msg for codes 1..10, asks for
 * login on 401 (and 99), and treats 11..97 as a generic failure.
 */
final class ApiError extends RuntimeException {
    final int code;
    final int httpStatus;

    ApiError(int code, String msg) {
        this(code, msg, 200);
    }

    ApiError(int code, String msg, int httpStatus) {
        super(msg);
        this.code = code;
        this.httpStatus = httpStatus;
    }

    static ApiError notFound(String what, String id) {
        return new ApiError(1, "内容不存在: " + what + " " + id);
    }
}
