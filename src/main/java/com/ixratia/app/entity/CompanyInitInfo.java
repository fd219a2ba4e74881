/*
 * Lists of industries and cities, each given as a name plus a long id.
 */
package com.ixratia.app.entity;

import java.util.List;

public class CompanyInitInfo {

    public List<IndustryList> industryList;

    public List<CityList> cityList;

    public static class IndustryList {
        public String industryName;
        public long industryId;

    }

    /**
     * A nested type separate from the CityList entity in this package; it holds only a name and an
     * id.
     */
    public static class CityList {
        public String cityName;
        public long cityId;

    }
}
