/*
 * Turns a Retrofit response body into T with Gson. It then passes both the parsed object and the
 * raw text to ApiErrorHandler.handleException, which may throw. The finally block closes the body
 * whether parsing or that check succeeds or fails.
 */
package com.ixratia.core.config.converter;

import com.ixratia.app.base.exception.BaseException;
import com.ixratia.app.config.ApiErrorHandler;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody response) throws BaseException, IOException {
        T result;
        try {
            // The whole body is read into a string first so the raw text is still available to the
            // error handler after parsing.
            String stringResponse = response.string();
            result = adapter.fromJson(stringResponse);
            ApiErrorHandler.handleException(result, stringResponse);
        } finally {
            response.close();
        }
        return result;
    }
}
