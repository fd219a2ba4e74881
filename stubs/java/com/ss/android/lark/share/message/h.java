// Stand-in for the Lark share SDK parts missing from the tree (not served by any registry): a web page message under the
// minified name com.ss.android.lark.share.message.h: a url, b title, c description, d thumbnail bytes; it checks and
// serializes as WebpageMessage does.
package com.ss.android.lark.share.message;

import android.os.Bundle;

public class h implements ShareMessage.MessageObject {

    public String a;
    public String b;
    public String c;
    public byte[] d;

    private WebpageMessage asWebpage() {
        WebpageMessage message = new WebpageMessage();
        message.url = a;
        message.title = b;
        message.content = c;
        message.icon = d;
        return message;
    }

    @Override
    public void serialize(Bundle data) {
        asWebpage().serialize(data);
    }

    @Override
    public void unserialize(Bundle data) {
        WebpageMessage message = new WebpageMessage();
        message.unserialize(data);
        a = message.url;
        b = message.title;
        c = message.content;
        d = message.icon;
    }

    @Override
    public boolean checkArgs() {
        return asWebpage().checkArgs();
    }

    @Override
    public int getSupportVersion() {
        return asWebpage().getSupportVersion();
    }

    @Override
    public int type() {
        return asWebpage().type();
    }
}
