/*
 * Holds share content in three nested sections, each read through a getter that returns a new
 * empty object when the section is missing. Every string getter in the nested classes also turns
 * null into an empty string, so a chained call such as getGeneral().getTitle() never yields null.
 */
package com.ixratia.app.entity.base;

import com.google.gson.annotations.SerializedName;

public class ShareData {

    /**
     * Gson reads the JSON key default into this field, since default is a Java keyword and cannot
     * be used as a field name.
     */
    @SerializedName("default")
    private Default general;
    private WB weibo;
    private YD youdao;

    /**
     * Builds a new empty Default on every call when the section is missing and does not store it,
     * so changes made to that instance are lost.
     */
    public Default getGeneral() {
        return general == null ? new Default() : general;
    }

    public WB getWeibo() {
        return weibo == null ? new WB() : weibo;
    }

    public YD getYoudao() {
        return youdao == null ? new YD() : youdao;
    }

    public static class Default {
        private String title;
        private String cover;
        private String url;
        private String description;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }
    }

    public static class WB {
        private String title;
        private String cover;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }
    }

    public static class YD {
        private String title;
        private String url;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
