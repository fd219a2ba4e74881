/*
 * Serializable list of collect search history entries, each a name plus a UI edit flag.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

public class CollectSearchHistoryInfo implements Serializable {

    public List<CollectSearchHistory> lists;

    public static class CollectSearchHistory implements Serializable {

        public String name;
        /**
         * Transient, so edit mode is not written by Java serialization and reads back as false.
         */
        public transient boolean isEditMode;
    }

}
