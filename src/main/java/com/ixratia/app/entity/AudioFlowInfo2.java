/*
 * Page of audio entries, each linking an article to its widget with title, image, duration,
 * publish time, audio URL and route, plus paging fields for the list.
 */
package com.ixratia.app.entity;

import java.util.List;

public class AudioFlowInfo2 {
    public List<AudioInfo> audioList;
    public String pageCallback;
    public int hasNextPage;

    /**
     * Static nested class, so entries can be built without an AudioFlowInfo2 instance.
     */
    public static class AudioInfo {
        public long articleId;
        public boolean isRead;
        public String articleTitle;
        public long widgetId;
        public String widgetTitle;
        public String widgetImage;
        public long duration;
        public long publishTime;
        public String audioUrl;
        public String route;
    }
}
