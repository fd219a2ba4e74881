/*
 * Follow recommendations split into two modules, one listing authors and one listing original
 * themes. AuthorInfo and ThemeInfo adapt these records to the AuthorSummary and CategoryCard
 * interfaces so shared card code can read them. Interface members the record has no field for
 * answer with fixed values: zero for follow state and counts, null for text.
 */
package com.ixratia.app.entity;

import com.ixratia.app.module.common.card.AuthorSummary;
import com.ixratia.app.module.common.card.CategoryCard;

import java.util.List;

public class FollowRecomInfo {
    public ModuleInfo followAuthor;
    public ModuleInfo followOriginalTheme;

    /**
     * One class serves both followAuthor and followOriginalTheme, holding a module name and both
     * kinds of list.
     */
    public static class ModuleInfo {
        public String moduleName;
        public List<AuthorInfo> authorList;
        public List<ThemeInfo> themeList;
    }

    /**
     * index_position and hasRed are extra to AuthorSummary and reachable only through the fields.
     */
    public static class AuthorInfo implements AuthorSummary {
        public long authorId;
        public String authorName;
        public String authorFace;
        public String authorRoute;
        public int userType;
        public int index_position;

        public int hasRed;

        @Override public long authorId() {
            return authorId;
        }

        @Override public String authorName() {
            return authorName;
        }

        @Override public String authorFace() {
            return authorFace;
        }

        @Override public String authorRoute() {
            return authorRoute;
        }

        /**
         * Reports 0 for every author because the record has no follow field of its own.
         */
        @Override public int hasFollow() {
            return 0;
        }

        @Override public int userType() {
            return userType;
        }

        /**
         * publishNumber, latestTitle and userLabel all return null, so code reading these through
         * AuthorSummary must accept null.
         */
        @Override public String publishNumber() {
            return null;
        }

        @Override public String latestTitle() {
            return null;
        }

        @Override public String userLabel() {
            return null;
        }
    }

    public static class ThemeInfo implements CategoryCard {
        public long categoryId;
        public String categoryTitle;
        public String categoryImage;
        public String route;
        public int unReadCount;
        public String unReadContent;
        public int index_position;

        /**
         * Caps the badge text: 5 gives "5", 99 gives "99", and 100 or more gives "99+"; a negative
         * count prints as it is.
         */
        public String getUnReadCountStr() {
            return unReadCount < 100 ? String.valueOf(unReadCount) : "99+";
        }

        @Override public long categoryId() {
            return categoryId;
        }

        @Override public String categoryTitle() {
            return categoryTitle;
        }

        @Override public String categoryImage() {
            return categoryImage;
        }

        @Override public String route() {
            return route;
        }

        /**
         * As with AuthorInfo, hasFollow and statFollow return 0, and latestTitle and
         * statFollowFormat return null.
         */
        @Override public int hasFollow() {
            return 0;
        }

        @Override public String latestTitle() {
            return null;
        }

        @Override public int statFollow() {
            return 0;
        }

        @Override public String statFollowFormat() {
            return null;
        }
    }
}
