// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): a folder of media (ImageSet) under
// the minified name com.ypx.imagepicker.bean.b_2: d is its name, e its cover path, g its cover item.
package com.ypx.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class b_2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String d;
    public String e;
    public ImageItem g;
    public int count;
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
}
