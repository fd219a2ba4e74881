/*
 * Holds sub-navigation items, each with a name, type and subscription flag.
 */
package com.ixratia.app.entity;

import java.util.List;

public class SubNavList {
    public List<SubNavItem> subnavList;
    public class SubNavItem {
        public String name;
        public int type;
        public int hasSubscr; // 1 是, 其他 否

        public boolean isSubscribe() {
            // Only 1 counts as subscribed.
            return hasSubscr == 1;
        }
    }
}
