/*
 * Serializable tree of cities; each City holds a name, an id and child lists.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {


    public List<City> cityList;

    public static class City implements Serializable {

        public String name;
        public String id;

        /**
         * Children are whole CityList objects, so the tree can nest to any depth through
         * alternating CityList and City levels.
         */
        public List<CityList> childList;

    }

}
