// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the settings of a multi pick
// (MultiSelectConfig) under the minified name com.ypx.imagepicker.bean.selectconfig.d_2, with crop settings.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class d_2 extends a_2 {
    private static final long serialVersionUID = 1L;

    /** 0: one item only (a new pick replaces it); 1: several items. */
    private int selectMode = 1;
    private ArrayList<ImageItem> lastImageList = new ArrayList<>();
    private int cropRatioX = 1;
    private int cropRatioY = 1;
    private boolean crop;
    private boolean cropSaveInDCIM;
    private boolean singleCropCutNeedTop;
    private int cropRectMinMargin;
    private int cropStyle;
    private int cropGapBackgroundColor;

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public ArrayList<ImageItem> getLastImageList() {
        return lastImageList;
    }

    public void setLastImageList(ArrayList<ImageItem> lastImageList) {
        this.lastImageList = lastImageList == null ? new ArrayList<ImageItem>() : new ArrayList<>(lastImageList);
    }

    public void setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
    }

    public int getCropRatioX() {
        return cropRatioX;
    }

    public int getCropRatioY() {
        return cropRatioY;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCropSaveInDCIM() {
        return cropSaveInDCIM;
    }

    public void setCropSaveInDCIM(boolean cropSaveInDCIM) {
        this.cropSaveInDCIM = cropSaveInDCIM;
    }

    public boolean isSingleCropCutNeedTop() {
        return singleCropCutNeedTop;
    }

    public void setSingleCropCutNeedTop(boolean singleCropCutNeedTop) {
        this.singleCropCutNeedTop = singleCropCutNeedTop;
    }

    public int getCropRectMinMargin() {
        return cropRectMinMargin;
    }

    public void setCropRectMinMargin(int cropRectMinMargin) {
        this.cropRectMinMargin = cropRectMinMargin;
    }

    public int getCropStyle() {
        return cropStyle;
    }

    public void setCropStyle(int cropStyle) {
        this.cropStyle = cropStyle;
    }

    public int getCropGapBackgroundColor() {
        return cropGapBackgroundColor;
    }

    public void setCropGapBackgroundColor(int cropGapBackgroundColor) {
        this.cropGapBackgroundColor = cropGapBackgroundColor;
    }
}
