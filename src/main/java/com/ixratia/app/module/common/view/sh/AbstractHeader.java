/*
 * Declares the update hooks that a scrolling profile header built on the app bar base must
 * provide: refreshing its data, setting its follow or edit action and content text, and reading or
 * setting the follow state.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.util.AttributeSet;

public abstract class AbstractHeader extends AbstractHeaderBase {

    public AbstractHeader(Context context) {
        this(context, null);
    }

    public AbstractHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void updateHeaderData(ShareCardInfo shareCardInfo);

    public abstract void updateActionView(boolean isMe);

    public abstract void updateActionView(boolean isMe, boolean isFollow);

    public abstract void updateContentView(String content);

    public abstract boolean isFollow();

    public abstract void updateFollowStatus(boolean isFollow);
}
