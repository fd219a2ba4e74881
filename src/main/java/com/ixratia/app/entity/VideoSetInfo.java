/*
 * One page of video set entries, with paging state.
 */
package com.ixratia.app.entity;

import java.util.List;

public class VideoSetInfo {

    public List<VideoSetItemList> itemList;
    public int hasNextPage;
    public String pageCallback;

    public class VideoSetItemList {
        private VideoInfo templateMaterial;
        public String route;
        public int itemType;
        public int userType;
        public String itemId;

        /**
         * Returns a new empty VideoInfo when none is set, without storing it. Callers avoid null,
         * but edits made to that object are not kept.
         */
        public VideoInfo getTemplateMaterial() {
            return templateMaterial == null ? new VideoInfo() : templateMaterial;
        }

    }
}
