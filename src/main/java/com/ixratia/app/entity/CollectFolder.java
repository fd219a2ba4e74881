/*
 * Page of collect folders with paging fields and a list of ItemBean entries. Equality on ItemBean
 * uses only itemId and itemType, so lists and sets can match folders regardless of name, image,
 * count or UI flags.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class CollectFolder implements Serializable {
    public String pageCallback;
    public int totalCount;
    public int hasNextPage;
    public List<ItemBean> itemBeanList;

    public static class ItemBean implements Serializable {
        public long itemId;
        public String itemName;
        public String imageUrl;
        public String totalCount;
        public int itemType;
        public boolean isSelectFolder;
        /**
         * Entries start enabled; the default constructor leaves isSelectFolder false.
         */
        public boolean isEnable = true;

        public ItemBean() {
        }

        public ItemBean(long itemId, int itemType) {
            this.itemId = itemId;
            this.itemType = itemType;
        }

        /**
         * itemType stays 0 here, so this bean equals any bean with the same id and type 0; for
         * example new ItemBean(5, "a") equals new ItemBean(5, 0).
         */
        public ItemBean(long itemId, String itemName) {
            this.itemId = itemId;
            this.itemName = itemName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemBean itemBean = (ItemBean) o;
            // itemName, imageUrl, totalCount and both flags play no part, so toggling
            // isSelectFolder does not change equality. The getClass check also keeps a subclass
            // from equalling a plain ItemBean.
            return itemId == itemBean.itemId &&
                    itemType == itemBean.itemType;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, keeping hash-based collections
            // consistent with equals.
            return Objects.hash(itemId, itemType);
        }
    }
}
