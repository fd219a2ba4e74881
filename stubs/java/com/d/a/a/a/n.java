// Stand-in for the Youdao Note share SDK (not served by any registry), under the minified names the code uses: a note (YNoteContent): a title and
// content items.
package com.d.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class n {

    private String title;
    private final List<Object> objects = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addObject(Object item) {
        if (item != null) objects.add(item);
    }

    public List<Object> getObjects() {
        return objects;
    }
}
