/*
 * Fetches a web page with Jsoup and reads a title, a description and an image link from it. One
 * field caches the parsed page for all three getters: the first getter to run with an empty cache
 * loads the page for its url. Later getters reuse that page even when given another url, so
 * resetDoc must be called before reading a different page. A failed fetch leaves the cache null,
 * and each getter then catches the resulting exception and returns an empty string, or null in the
 * icon case.
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.net.URL;

public class WebPageParser {
    /**
     * Null means that no page is loaded or that the last fetch failed.
     */
    private Document document = null;

    private void loadDocument(String url) {

        Document doc = null;
        try {
            // The request sends a desktop browser user agent and gives up after 10000 ms; any
            // failure is printed and leaves doc null.
            doc = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31")
                    .timeout(10000).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        document = doc;
    }

    public void resetDoc() {
        if (document != null) {
            document = null;
        }
    }

    /**
     * 获取文章标题
     *
     * @param url 链接
     */
    public String getWebTitle(String url) {
        try {
            if (document == null) {
                loadDocument(url);
            }

            // An og:title tag in head wins even when its content is empty; the title element is
            // read only when no such tag exists.
            Elements elementsByTags = document.select("head meta[property='og:title']");
            String title;
            if (!elementsByTags.isEmpty()) {
                title = elementsByTags.get(0).attr("content");
            } else {
                title = document.title();
            }

            //如果是本站链接 去除多余词汇
            String host = new URL(url).getHost().toLowerCase();
            // The host is matched by substring, so any host containing that text also gets the
            // suffix stripped.
            if (host.contains("media-portal.example")) {
                String siteAlias = "_精彩视频为您呈现";
                if (title.contains(siteAlias)) {
                    title = title.replace(siteAlias, "");
                }
            }
            return title;
        } catch (Exception e) {
            return "";
        }

    }

    public String getWebContent(String url) {
        try {
            if (document == null) {
                loadDocument(url);
            }
            // The url itself becomes the description when no non-empty description content is
            // found.
            String descVal = url;
            Elements elements = document.select("meta[name=description]");
            // Only the first matching tag is read. Empty content there triggers a second lookup,
            // and if that lookup finds no tag, the exception sends the method to the empty-string
            // return.
            if (elements != null && elements.size() > 0) {
                String content = document.select("meta[name=description]").get(0).attr("content");
                if (content == null || content.length() == 0) {
                    content = document.select("meta[name=Description]").get(0).attr("content");
                }
                if (content != null && content.length() != 0) {
                    descVal = content;
                }
            }
            return descVal;
        } catch (Exception e) {
            return "";
        }

    }

    public String getWebIcon(String url) {
        try {
            if (document == null) {
                loadDocument(url);
            }
            String icon = "";
            Elements metaElements = document.select("head meta[property='og:image']");
            if (!metaElements.isEmpty()) {
                icon = metaElements.get(0).attr("content");
                // A protocol-relative value is kept as written. Any other value is resolved with
                // absUrl against the page's base URI, which gives an empty string when it cannot
                // be resolved.
                if (!icon.startsWith("//")) {
                    icon = metaElements.get(0).absUrl("content");
                }
            } else {
                // Without og:image, the first img whose src resolves to a non-empty absolute URL
                // is used; if there is none, the icon stays empty.
                Elements imgElements = document.getElementsByTag("img");
                if (imgElements != null && !imgElements.isEmpty()) {
                    for (Element e : imgElements) {
                        String src = e.attr("abs:src");
                        if (!TextUtils.isEmpty(src)) {
                            icon = src;
                            break;
                        }
                    }
                }
            }
            //如果是 // 开头的协议相对地址，补全为 https
            if (!icon.startsWith("http://") && !icon.startsWith("https://") && icon.startsWith("//")) {
                // An empty icon matches none of the prefixes and is returned as an empty string.
                icon = "https:" + icon;
            }
            return icon;
        } catch (Exception e) {
            return null;
        }

    }


}
