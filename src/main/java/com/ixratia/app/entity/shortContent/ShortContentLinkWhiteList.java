/*
 * Switch plus list of link entries, each holding a url, a regex and a flag for whether that regex
 * applies.
 */
package com.ixratia.app.entity.shortContent;

import java.util.List;

public class ShortContentLinkWhiteList {
    public boolean openWhiteList;
    public List<WhiteLinkListBean> whiteLinkList;

    public static class WhiteLinkListBean {
        public String url;
        public String regex;
        public boolean openRegex;
    }
}
