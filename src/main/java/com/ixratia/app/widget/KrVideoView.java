/*
 * VideoView that sizes itself by the parent's measure specs alone, without the video's own
 * dimensions.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * @ClassName KrVideoView
 * @Description 自定义VideoView的大小自适应
 */
public class KrVideoView extends VideoView {

    /** 默认的高度 */
    private int defaultHeight;
    /** 默认的宽度 */
    private int defaultWidth;

    public KrVideoView(Context context) {
        super(context);
    }

    public KrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KrVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and the field value for
        // UNSPECIFIED. Both fields start at 0, so under UNSPECIFIED the view measures 0.
        int dWidth = getDefaultSize(defaultWidth, widthMeasureSpec);
        int dHeight = getDefaultSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(dWidth, dHeight);
    }

}
