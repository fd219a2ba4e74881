/*
 * Unit tests that call ResponseFilters' functions directly on ApiResponse objects built by
 * response. Both filterData and extractCommentResponse are covered, with no server or Android
 * runtime.
 */
package com.ixratia.core.rx;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.core.rx.exception.ApiErrorException;
import com.ixratia.core.rx.exception.EmptyState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The response rules every request of the app passes through. */
public class ResponseFiltersTest {

    /**
     * Sets code, msg and data directly on a new ApiResponse, so each case states exactly what the
     * filter is given.
     */
    private static <T> ApiResponse<T> response(int code, String msg, T data) {
        ApiResponse<T> r = new ApiResponse<>();
        r.code = code;
        r.msg = msg;
        r.data = data;
        return r;
    }

    @Test
    public void filterDataPassesDataOfCodeZeroAndRefusesTheRestWithTheServersMessage() {
        // Code 0 with data returns the data itself.
        assertEquals("x", ResponseFilters.<String>filterData().call(response(0, "ok", "x")));
        try {
            // A non-zero code throws ApiErrorException carrying the server's message.
            ResponseFilters.<String>filterData().call(response(1, "参数错误", "x"));
            fail();
        } catch (ApiErrorException e) {
            assertEquals("参数错误", e.getMessage());
        }
        try {
            // Code 0 is refused too when data is null, again with the server's message.
            ResponseFilters.<String>filterData().call(response(0, "无数据", null));
            fail();
        } catch (ApiErrorException e) {
            assertEquals("无数据", e.getMessage());
        }
    }

    @Test
    public void commentResponseTreatsCode98AsEmpty() {
        try {
            // Code 98 throws EmptyState, not ApiErrorException, with the server's message.
            ResponseFilters.<String>extractCommentResponse().call(response(98, "暂无评论", null));
            fail();
        } catch (EmptyState e) {
            assertEquals("暂无评论", e.getMessage());
        }
        // Code 5 with data still returns the data from this filter.
        assertEquals("c", ResponseFilters.<String>extractCommentResponse().call(response(5, "", "c")));
    }
}
