// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the selection settings of a pick
// (BaseSelectConfig) under the minified name com.ypx.imagepicker.bean.selectconfig.a_2.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class a_2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int maxCount = 9;
    private int columnCount = 4;
    private boolean showCamera = true;
    private boolean singlePickAutoComplete;
    private boolean videoSinglePickAndAutoComplete;
    private Set<MimeType> mimeTypes = new HashSet<>(MimeType.ofAll());

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public Set<MimeType> getMimeTypes() {
        return mimeTypes;
    }

    public void setMimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes == null ? new HashSet<>(MimeType.ofAll()) : new HashSet<>(mimeTypes);
    }

    public boolean isShowVideo() {
        for (MimeType type : mimeTypes) {
            if (type.isVideo()) return true;
        }
        return false;
    }

    public boolean isShowImage() {
        for (MimeType type : mimeTypes) {
            if (!type.isVideo()) return true;
        }
        return false;
    }

    public boolean isSinglePickAutoComplete() {
        return singlePickAutoComplete;
    }

    public void setSinglePickAutoComplete(boolean singlePickAutoComplete) {
        this.singlePickAutoComplete = singlePickAutoComplete;
    }

    public boolean isVideoSinglePickAndAutoComplete() {
        return videoSinglePickAndAutoComplete;
    }

    public void setVideoSinglePickAndAutoComplete(boolean videoSinglePickAndAutoComplete) {
        this.videoSinglePickAndAutoComplete = videoSinglePickAndAutoComplete;
    }
}
