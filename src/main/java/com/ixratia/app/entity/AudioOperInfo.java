/*
 * Page of operational audio items. Each item has a template type, id, route and read flag, and a
 * TemplateMaterial with title, image, route, audio URL, size, duration, author and publish time.
 */
package com.ixratia.app.entity;

import java.util.List;

public class AudioOperInfo {

    public String pageCallback;
    public int count;
    public int hasNextPage;
    public List<AudioOperItemList> itemList;

    public class AudioOperItemList {
        public int templateType;
        public long itemId;
        public String route;
        public boolean isRead;
        public TemplateMaterial templateMaterial;
    }

    public class TemplateMaterial {
        public int itemType;
        public String itemTitle;
        public String itemImage;
        public String itemRoute;
        public int templateType;
        public String audioUrl;
        /**
         * Size is kept as a String here, unlike the numeric sizes in other audio classes.
         */
        public String size;
        public long duration;
        public long authorId;
        public String authorName;
        public long publishTime;
    }
}
