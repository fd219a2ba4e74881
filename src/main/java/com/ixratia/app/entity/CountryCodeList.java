/*
 * Carries a list of country code entries plus one default code string.
 */
package com.ixratia.app.entity;

import java.util.List;

public class CountryCodeList {


    public String defaultCountryCode;

    public List<CountryCodeInfo> countryCodeList;
}
