/*
 * Carries either a server error (code and memo) or the parsed outcome of an Alipay SDK call. The
 * string constructor splits the raw result on semicolons and pulls status, result and memo out of
 * key={value} segments. code stays 0 in that case, which the pay flows read as no server error.
 */
package com.ixratia.app.pay;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayResult {

    private String status, result, memo;
    public int code;
    public Object payData;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultStatus {
        String RESULT_SUCCESS = "9000";
        String RESULT_PROCESSING = "8000";
        String RESULT_FAILURE = "4000";
        String RESULT_REPEAT = "5000";
        String RESULT_CANCEL = "6001";
        String RESULT_NETWORK_ERROR = "6002";
        String RESULT_UNKNOWN = "6004";
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    public PayResult(int code, String msg) {
        this.code = code;
        this.memo = msg;
    }

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        // An empty or null raw string leaves every field null.
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                status = parseField(resultParam, "resultStatus");
            }
            // Matching "result=" with its equals sign keeps resultStatus segments from also
            // filling result.
            if (resultParam.startsWith("result=")) {
                result = parseField(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = parseField(resultParam, "memo");
            }
        }
    }

    /**
     * Returns the text between the first "field={" and the last "}", so "memo={ok}" gives "ok". A
     * missing marker makes indexOf return -1, which puts start below the marker length and yields
     * an empty string. A missing closing brace also yields an empty string.
     */
    private String parseField(String resultParam, String fieldName) {
        int totalLength = resultParam.length();
        final String finder = fieldName + "={";
        int start = resultParam.indexOf(finder) + finder.length();
        int end = resultParam.lastIndexOf("}");
        if (start < finder.length()) {
            return "";
        }
        if (end > totalLength || end - start < 0) {
            return "";
        }
        return resultParam.substring(start, end);
    }

    @Override
    public String toString() {
        return "PayResult{" +
                "status='" + status + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }
}
