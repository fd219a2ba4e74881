/*
 * Holds tag markers found in text, each with a name, an image URL and a start and end range set
 * together through setPos.
 */
package com.ixratia.app.entity;

import java.util.List;

public class TagBeanList {
    public List<TagBean> tagBeanList;

    public static class TagBean {
        /**
         * The tag sign is given both as a char and as a String, so it can match either single
         * characters or substrings.
         */
        public static final char TAG_CHAR_CHARACTER = '#';
        public static final String TAG_CHAR = "#";
        public int startPos;
        public int endPos;
        public String name;
        public String imageUrl;

        public TagBean(String name) {
            this.name = name;
        }

        /**
         * Stores both bounds as given, with no ordering or range check.
         */
        public void setPos(int startPos, int endPos) {
            this.startPos = startPos;
            this.endPos = endPos;
        }

        @Override
        public String toString() {
            // Prints only the range; name and imageUrl are left out.
            return "TagBean{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }
}
