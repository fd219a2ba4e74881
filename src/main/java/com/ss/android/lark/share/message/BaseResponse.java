/*
 * Base for replies carried in a Bundle, holding an error code, message and transaction that
 * subclasses copy in and out through toBundle and fromBundle; ErrorCode lists the code values.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

public abstract class BaseResponse {
    /**
     * Starts at 0, which equals ErrorCode.OK, until fromBundle sets it.
     */
    public int errorCode;
    public String errorMessage = null;
    public String transaction = null;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("android.intent.lark.EXTRA_COMMAMD_TYPE", getType());
            bundle.putInt("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE", errorCode);
            bundle.putString("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING", errorMessage);
            bundle.putString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION", transaction);
        }
    }

    public void fromBundle(Bundle bundle) {
        // A null Bundle marks the reply as ERROR_RETURN_DEFAULT and leaves errorMessage and
        // transaction as they were.
        if (bundle == null) {
            errorCode = ErrorCode.ERROR_RETURN_DEFAULT;
        } else {
            // Bundle.getInt yields 0 when the key is absent, so a Bundle without the code reads as
            // OK.
            errorCode = bundle.getInt("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE");
            errorMessage = bundle.getString("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING");
            transaction = bundle.getString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION");
        }
    }

    /**
     * 由具体的Response实现参数校验
     */
    abstract boolean checkArgs2();

    /**
     * ERROR_RETURN_DEFAULT is the value fromBundle assigns when it receives no Bundle at all.
     */
    public interface ErrorCode {
        /**
         * 成功
         */
        int OK = 0;

        /**
         * 一般错误
         */
        int ERROR_COMMON = -1;

        /**
         * 发送失败
         */
        int ERROR_SENT_FAILED = -2;


        /**
         * 认证失败
         */
        int ERROR_AUTH_DENIED = -3;

        /**
         * 用户取消
         */
        int ERROR_USER_CANCEL = -4;


        /**
         * 不支持
         */
        int ERROR_UNSUPPORTED = -5;

        /**
         * 默认的返回值
         */
        int ERROR_RETURN_DEFAULT = -100;
    }
}
