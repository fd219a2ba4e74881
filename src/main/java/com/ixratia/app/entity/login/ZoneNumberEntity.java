/*
 * Pairs a zone code, such as 86, with its country name.
 */
package com.ixratia.app.entity.login;

public class ZoneNumberEntity {
    /**
     * code : 86
     * country : 中国
     */
    public String code;
    public String country;
    private String area;

    private int id;
}
