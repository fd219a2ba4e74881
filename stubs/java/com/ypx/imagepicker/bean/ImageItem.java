// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): one picked image or video. The
// minified fields the code uses are k (file path), l (crop result path) and m (shown as a folder cover).
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;
import java.util.Locale;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public int width;
    public int height;
    public long time;
    public String mimeType;
    public long duration;
    /** File path (or, without one, the content URI text). */
    public String k;
    /** Path of the cropped copy, if the item was cropped. */
    public String l;
    /** Set when the item is shown as a folder cover. */
    public boolean m;
    private String uriPath;
    private boolean isPress;
    private int selectIndex = -1;

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public String getPath() {
        return k;
    }

    public void setPath(String path) {
        this.k = path;
    }

    public String getCropUrl() {
        return l;
    }

    public void setCropUrl(String cropUrl) {
        this.l = cropUrl;
    }

    public Uri getUri() {
        if (uriPath != null && uriPath.length() > 0) {
            return Uri.parse(uriPath);
        }
        return null;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    /** Duration as m:ss (or h:mm:ss). */
    public String getDurationFormat() {
        long seconds = duration / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    public boolean isPress() {
        return isPress;
    }

    public void setPress(boolean press) {
        isPress = press;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        if (k != null && other.k != null) return k.equals(other.k);
        if (uriPath != null && other.uriPath != null) return uriPath.equals(other.uriPath);
        return false;
    }

    @Override
    public int hashCode() {
        if (k != null) return k.hashCode();
        return uriPath != null ? uriPath.hashCode() : 0;
    }
}
