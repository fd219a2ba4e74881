/*
 * Serializable data holder for a list of circles, each with its id, name, route, head image,
 * detail text and active count, all kept as strings.
 */
package com.ixratia.app.entity.shortContent;

import java.io.Serializable;
import java.util.List;

public class AllCircleList implements Serializable {
    public List<CircleInfo> itemList;

    public static class CircleInfo implements Serializable {
        public String detail;
        public String headUrl;
        public String itemId;
        public String itemName;
        public String route;
        public String activeNum;
    }
}
