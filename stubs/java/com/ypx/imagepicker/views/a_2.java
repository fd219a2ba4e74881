// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the picker's look (PickerUiConfig)
// under the minified name com.ypx.imagepicker.views.a_2.
package com.ypx.imagepicker.views;

import android.graphics.Color;

import java.io.Serializable;

public class a_2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean showStatusBar;
    private int themeColor = Color.parseColor("#09C768");
    private int statusBarColor = Color.WHITE;
    private int pickerBackgroundColor = Color.WHITE;
    private int previewBackgroundColor = Color.BLACK;
    private int folderListOpenDirection;
    private int folderListOpenMaxMargin;
    private b_2 pickerUiProvider = new b_2();

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public int getPickerBackgroundColor() {
        return pickerBackgroundColor;
    }

    public void setPickerBackgroundColor(int pickerBackgroundColor) {
        this.pickerBackgroundColor = pickerBackgroundColor;
    }

    public int getPreviewBackgroundColor() {
        return previewBackgroundColor;
    }

    public void setPreviewBackgroundColor(int previewBackgroundColor) {
        this.previewBackgroundColor = previewBackgroundColor;
    }

    public int getFolderListOpenDirection() {
        return folderListOpenDirection;
    }

    public void setFolderListOpenDirection(int folderListOpenDirection) {
        this.folderListOpenDirection = folderListOpenDirection;
    }

    public int getFolderListOpenMaxMargin() {
        return folderListOpenMaxMargin;
    }

    public void setFolderListOpenMaxMargin(int folderListOpenMaxMargin) {
        this.folderListOpenMaxMargin = folderListOpenMaxMargin;
    }

    public b_2 getPickerUiProvider() {
        return pickerUiProvider;
    }

    public void setPickerUiProvider(b_2 pickerUiProvider) {
        this.pickerUiProvider = pickerUiProvider == null ? new b_2() : pickerUiProvider;
    }
}
