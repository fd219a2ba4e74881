/*
 * Describes a skin as a set of image names and a set of color strings, each kept in its own inner
 * class and reached through one field. Only the image side has logic: getImagesName walks the
 * Images fields and gathers the set ones into a single list. The Colors values are plain strings
 * with no parsing or checks in this class. Both inner classes are non-static, so every instance
 * belongs to an enclosing SkinInfo.
 */
package com.ixratia.app.entity;

import java.util.ArrayList;
import java.util.List;

// 换肤信息
public class SkinInfo {
    /**
     * Public and unguarded, so any caller may replace it or set it to null; getImagesName reads it
     * fresh on each call.
     */
    public Images images;
    /**
     * Not read by getImagesName, so no color value ever reaches the image name list.
     */
    public Colors colors;

    /**
     * Collects every non-null image name into a new list, in a fixed order: launch images, nav
     * menu, tab select, tab normal, top background and red point, top-list normal, top-list
     * select, then home title, search icon and station icons. If images is null, the list comes back empty, never
     * null. Null fields are skipped. Duplicate names are kept, so two fields sharing one file give
     * two entries. A new image field must be added here as well, or it is left out of the list.
     */
    public List<String> getImagesName() {
        List<String> names = new ArrayList<>();
        if (images == null) return names;
        // Each check below stands alone: a null field drops only its own entry and never stops the
        // later ones.
        if (images.launchImage678x != null) {
            names.add(images.launchImage678x);
        }
        if (images.launchImage4s != null) {
            names.add(images.launchImage4s);
        }

        if (images.navMenuImage != null) {
            names.add(images.navMenuImage);
        }
        // The select names for all five tabs come before any normal name. With homeTabSelect "h1"
        // and homeTabNormal "h0" and every other field null, the result is ["h1", "h0"].
        if (images.homeTabSelect != null) {
            names.add(images.homeTabSelect);
        }
        if (images.newsFlashTabSelect != null) {
            names.add(images.newsFlashTabSelect);
        }
        if (images.auviTabSelect != null) {
            names.add(images.auviTabSelect);
        }
        if (images.investTabSelect != null) {
            names.add(images.investTabSelect);
        }
        if (images.foundTabSelect != null) {
            names.add(images.foundTabSelect);
        }
        if (images.meTabSelect != null) {
            names.add(images.meTabSelect);
        }

        if (images.homeTabNormal != null) {
            names.add(images.homeTabNormal);
        }
        if (images.newsFlashTabNormal != null) {
            names.add(images.newsFlashTabNormal);
        }
        if (images.auviTabNormal != null) {
            names.add(images.auviTabNormal);
        }
        if (images.investTabNormal != null) {
            names.add(images.investTabNormal);
        }
        if (images.foundTabNormal != null) {
            names.add(images.foundTabNormal);
        }
        if (images.meTabNormal != null) {
            names.add(images.meTabNormal);
        }

        // Adds topBgImage before followChannelRedPoint, the reverse of their order in Images, so
        // the list order follows this method and not the field layout.
        if (images.topBgImage != null) {
            names.add(images.topBgImage);
        }
        if (images.followChannelRedPoint != null) {
            names.add(images.followChannelRedPoint);
        }

        // For the top lists the order flips: all four normal names come before the four select
        // names.
        if (images.hotTopListNormal != null) {
            names.add(images.hotTopListNormal);
        }
        if (images.videoTopListNormal != null) {
            names.add(images.videoTopListNormal);
        }
        if (images.commentTopListNormal != null) {
            names.add(images.commentTopListNormal);
        }
        if (images.collectTopListNormal != null) {
            names.add(images.collectTopListNormal);
        }

        if (images.hotTopListSelect != null) {
            names.add(images.hotTopListSelect);
        }
        if (images.videoTopListSelect != null) {
            names.add(images.videoTopListSelect);
        }
        if (images.commentTopListSelect != null) {
            names.add(images.commentTopListSelect);
        }
        if (images.collectTopListSelect != null) {
            names.add(images.collectTopListSelect);
        }

        if (images.homeTitleImage != null) {
            names.add(images.homeTitleImage);
        }
        if (images.homeSearchIconImage != null) {
            names.add(images.homeSearchIconImage);
        }
        if (images.iconStationSelect != null) {
            names.add(images.iconStationSelect);
        }
        if (images.iconStationNormal != null) {
            names.add(images.iconStationNormal);
        }
        // A new list is built on every call, so callers may change it without touching this
        // SkinInfo.
        return names;
    }

    /**
     * Non-static inner class, so code outside SkinInfo creates one as skin.new Images(), tied to
     * that enclosing object; every field starts as null.
     */
    public class Images {
        public String launchImage678x;
        public String launchImage4s;
        public String navMenuImage;         // 导航栏
        public String homeTabSelect;
        public String homeTabNormal;
        public String newsFlashTabSelect;
        public String newsFlashTabNormal;
        public String auviTabSelect;
        public String auviTabNormal;
        public String investTabSelect;
        public String investTabNormal;
        public String foundTabSelect;
        public String foundTabNormal;
        public String meTabSelect;
        public String meTabNormal;
        public String followChannelRedPoint;//关注红点
        public String topBgImage;
        public String homeTitleImage;
        public String homeSearchIconImage;
        public String hotTopListNormal;
        public String videoTopListNormal;
        public String commentTopListNormal;
        public String collectTopListNormal;
        public String hotTopListSelect;
        public String videoTopListSelect;
        public String commentTopListSelect;
        public String collectTopListSelect;
        public String iconStationSelect;
        public String iconStationNormal;
    }

    /**
     * Also non-static, so it likewise needs an enclosing SkinInfo to be created.
     */
    public class Colors {
        public String bottomTabTitleColorNormal;
        public String bottomTabTitleColorSelect;

        public String headerTopBgColor;                 // 头部背景
        public String homeDateTitleColor;               // 日期标题色调
        public String homeSearchTitleColor;
        public String homeSearchBorderColor;
        public String homeSegmentBackgroundColor;
        public String homeSegmentLineColor;
        public String topListTitleColorNormal;
        public String topListTitleColorSelect;

        public String navMenuTitleNormalColor;
        public String navMenuTitleSelectedColor;
    }

}
