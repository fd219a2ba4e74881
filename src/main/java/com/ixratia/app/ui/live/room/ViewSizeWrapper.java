/*
 * Exposes a view's layout-param width and height as getter and setter pairs. Each setter writes
 * the layout param and calls requestLayout so the new size takes effect.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;

import java.io.Serializable;

public class ViewSizeWrapper implements Serializable {
    private View view;

    public ViewSizeWrapper(View view) {
        this.view = view;
    }

    public int getWidth() {
        // Returns the layout parameter, which can be MATCH_PARENT or WRAP_CONTENT rather than a
        // measured size.
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
