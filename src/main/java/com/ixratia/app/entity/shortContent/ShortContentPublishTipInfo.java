/*
 * Publishing notice data: a protocol url, a popup flag and the paragraphs of text to show.
 */
package com.ixratia.app.entity.shortContent;

import java.util.List;

public class ShortContentPublishTipInfo {

    public String protocolUrl;
    public boolean popup;
    public List<String> protocolParagraphList;
}
