/*
 * Groups read records. Each Read has a browseTime and a list of ReadItemList entries. Both lists
 * are private and reachable only through getters that return a new empty ArrayList in place of
 * null. Each item falls back to computed text when its stored time or type title is null.
 * ReadItemList can also fill in a MediaEventBuilder for item type 100.
 */
package com.ixratia.app.entity.user;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Reads {

    private List<Read> recordList;
    public int hasNextPage;
    public String pageCallback;

    /**
     * The empty list returned for a null recordList is not stored, so nothing added to it reaches
     * this object.
     */
    public List<Read> getRecordList() {
        return recordList == null ? new ArrayList<Read>() : recordList;
    }

    public static class Read {

        private List<ReadItemList> itemList;
        public long browseTime;

        public List<ReadItemList> getItemList() {
            return itemList == null ? new ArrayList<ReadItemList>() : itemList;
        }

        public static class IdBean {
            public long itemId;
            public int itemType;
        }

        public static class ReadItemList {

            public long itemId;
            private String widgetTitle;
            public String route;
            public long time;
            public boolean isSelected;
            public int itemType;
            public String timeTitle;
            public String itemTypeTitle;

            /**
             * Never returns null: a null widgetTitle becomes an empty string, while the field
             * itself stays null.
             */
            public String getTitle() {
                return widgetTitle == null ? "" : widgetTitle;
            }

            /**
             * Only a null timeTitle triggers DateTimeUtils.newsUpDateTime(time); an empty
             * timeTitle is returned unchanged.
             */
            public String getTime() {
                return timeTitle == null ? DateTimeUtils.newsUpDateTime(time) : timeTitle;
            }


            public String getItemType() {
                return itemTypeTitle == null ? ContentHelper.getItemTypeText(itemType) : itemTypeTitle;
            }

            /**
             * Returns null for a null builder, and the same builder untouched for any itemType
             * other than 100. For 100 it sets content type "live", the id as a decimal string
             * (itemId 42 becomes "42") and column type "page_me". It then returns whatever the
             * last chained setter returns.
             */
            public MediaEventBuilder buildSensorBeanForType(MediaEventBuilder eventBean) {
                if (eventBean == null) {
                    return null;
                }
                // item type 100 is a live record
                if (100 == itemType) {
                    return eventBean.setMedia_content_type("live").setMedia_content_id(itemId + "")
                            .setMedia_columnname_type("page_me");
                }
                return eventBean;
            }
        }
    }
}
