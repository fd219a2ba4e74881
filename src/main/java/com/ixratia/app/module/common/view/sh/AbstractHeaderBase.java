/*
 * Provides an AppBarLayout whose subclasses receive the bar's own scroll offset through the
 * abstract onOffsetChanged. While the view is attached to a window, a private inner listener is
 * registered on the bar itself and forwards each offset change to that method. The listener is
 * created once and reused, so every attach and detach cycle adds and removes the same instance.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractHeaderBase extends AppBarLayout {

    private OnOffsetChangedListener offsetListener;

    public AbstractHeaderBase(Context context) {
        this(context, null);
    }

    public AbstractHeaderBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setHeaderData(ShareCardInfo data);

    /** 暴露偏移量回调接口 */
    public abstract void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (offsetListener == null) {
            offsetListener = new ForwardingOffsetListener();
        }
        addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the superclass detach runs, so no offset callbacks reach
        // a detached header; the field is null only if the view was never attached.
        if (offsetListener != null) {
            removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    private class ForwardingOffsetListener implements OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            AbstractHeaderBase.this.onOffsetChanged(appBarLayout, verticalOffset);
        }
    }

}
