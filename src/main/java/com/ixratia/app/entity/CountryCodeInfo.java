/*
 * Pairs a country code string with its name in two public fields.
 */
package com.ixratia.app.entity;

public class CountryCodeInfo {

    public String countryCode;

    public String countryCodeName;
}
