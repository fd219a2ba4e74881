/*
 * Rx map functions that unwrap ApiResponse envelopes. A failure is thrown as ApiErrorException
 * carrying the server msg, or as EmptyState for code 98 in the comment and chat variants, so it
 * reaches ApiSubscriber.onError. filterCode returns the whole envelope; the others return only
 * data.
 */
package com.ixratia.core.rx;

import com.ixratia.core.rx.exception.ApiErrorException;
import com.ixratia.core.rx.exception.EmptyState;
import com.ixratia.app.entity.base.ApiResponse;

import rx.functions.Func1;

public class ResponseFilters {
    public static <T extends ApiResponse> Func1<T, T> filterCode() {
        return t -> (T) checkCode(t);
    }

    private static ApiResponse checkCode(ApiResponse apiResponse) {
        if (apiResponse.code != 0) throw new ApiErrorException(apiResponse.msg);
        return apiResponse;
    }

    public static <T> Func1<ApiResponse<T>, T> filterData() {
        return t -> checkCodeAndGetData(t);
    }

    /**
     * A code-0 response with null data is also rejected. An endpoint whose data may legitimately
     * be null needs filterCode instead.
     */
    private static <T> T checkCodeAndGetData(ApiResponse<T> apiResponse) {
        if (apiResponse.code != 0 || apiResponse.data == null) {
            throw new ApiErrorException(apiResponse.msg);
        }
        return apiResponse.data;
    }

    public static <T> Func1<ApiResponse<T>, T> extractCommentResponse() {
        return t -> getCommentData(t);
    }

    /**
     * Only code 98 and null data are rejected here. Any other code, zero or not, returns data when
     * it is present; for example, code 5 with data passes.
     */
    private static <T> T getCommentData(ApiResponse<T> t) {
        if (t.code == 98) {
            throw new EmptyState(t.msg);
        }
        if (t.data == null) {
            throw new ApiErrorException(t.msg);
        }
        return t.data;
    }

    public static <T> Func1<ApiResponse<T>, T> extractChatResponse() {
        return t -> getChatData(t);
    }

    /**
     * Stricter than the comment variant: 98 gives EmptyState, and any other non-zero code or null
     * data gives ApiErrorException.
     */
    private static <T> T getChatData(ApiResponse<T> t) {
        if (t.code != 0) {
            if (t.code == 98) {
                throw new EmptyState(t.msg);
            } else {
                throw new ApiErrorException(t.msg);
            }
        }
        if (t.data == null) {
            throw new ApiErrorException(t.msg);
        }
        return t.data;
    }
}
