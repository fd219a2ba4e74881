/*
 * Carries a trade type and a nested set of payment parameters: app id, partner id, prepay id,
 * package, nonce string, timestamp and sign. Every getter turns null into an empty string or a new
 * ParametersBean.
 */
package com.ixratia.app.entity.subscribe;

import com.google.gson.annotations.SerializedName;

public class WXPayParam {

    private String trade_type;
    private ParametersBean parameters;

    public ParametersBean getParameters() {
        // Returns a new empty ParametersBean on each call when parameters is absent, so all of its
        // getters then yield "".
        return parameters == null ? new ParametersBean() : parameters;
    }

    public static class ParametersBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Gson maps the JSON key "package" to this field, because package is a reserved word in
         * Java and cannot be used as a field name.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppId() {
            return appid == null ? "" : appid;
        }

        public String getPartnerId() {
            return partnerid == null ? "" : partnerid;
        }

        public String getPrepayId() {
            return prepayid == null ? "" : prepayid;
        }

        public String getPackageValue() {
            return packageX == null ? "" : packageX;
        }

        public String getNonceStr() {
            return noncestr == null ? "" : noncestr;
        }

        public String getTimestamp() {
            return timestamp == null ? "" : timestamp;
        }

        public String getSign() {
            return sign == null ? "" : sign;
        }
    }
}
