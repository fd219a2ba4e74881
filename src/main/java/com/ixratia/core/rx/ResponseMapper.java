package com.ixratia.core.rx;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.core.rx.exception.ApiErrorException;

import rx.functions.Func1;

/**
 * 响应过滤：在 {@link ResponseFilters} 之外，以 extract / filter 命名的映射。
 */
public class ResponseMapper extends ResponseFilters {

    /**
     * code 为 0 且 data 不为空时发出 data，否则抛 ApiErrorException
     */
    public static <T> Func1<ApiResponse<T>, T> extractResponse() {
        return filterData();
    }

    /**
     * code 为 0 时原样发出响应
     */
    public static <T extends ApiResponse> Func1<T, T> filterResponse() {
        return filterCode();
    }

    /**
     * code 为 0 时原样发出带类型的响应
     */
    public static <T> Func1<ApiResponse<T>, ApiResponse<T>> filterResponseT() {
        return response -> {
            if (response.code != 0) {
                throw new ApiErrorException(response.msg);
            }
            return response;
        };
    }

    /**
     * 只校验 code，发出 data（可能为 null）
     */
    public static <T> Func1<ApiResponse<T>, T> simpleExtractResponse() {
        return response -> {
            if (response.code != 0) {
                throw new ApiErrorException(response.msg);
            }
            return response.data;
        };
    }
}
