/*
 * Page of audio feed items, each with a route, read state and a TemplateMaterial carrying the
 * audio's URLs, sizes, duration and category. pageCallback and hasNextPage sit beside the item
 * list for paging. Only TemplateMaterial has logic: a size getter that picks a variant.
 */
package com.ixratia.app.entity;

import java.util.List;

public class AudioFlowInfo {

    public String pageCallback;
    public int hasNextPage;
    public List<AudioFlowItemList> itemList;

    /**
     * Both nested classes are non-static inner classes, so creating one directly needs an
     * enclosing AudioFlowInfo instance.
     */
    public class AudioFlowItemList {
        public int itemType;
        public long itemId;
        public String route;
        public boolean isRead;
        public TemplateMaterial templateMaterial;
    }

    public class TemplateMaterial {
        public long itemId;
        public String widgetTitle;
        public String widgetImage;
        public long categoryId;
        public String categoryTitle;
        public int templateType;
        public String url;
        public String url32;
        public String url64;
        public String url128;
        public long filesize;
        public long filesize32;
        public long filesize64;
        public long filesize128;
        public long duration;
        public long publishTime;

        /**
         * Prefers filesize128, then filesize64, then filesize, treating 0 as absent; for example
         * 0, 0, 500 gives 500.
         */
        public long getFileSize() {
            return filesize128 != 0 ? filesize128 : (filesize64 != 0 ? filesize64 : filesize);
        }
    }
}
