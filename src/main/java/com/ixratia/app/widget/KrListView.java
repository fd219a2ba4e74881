/*
 * ListView that always measures with an AT_MOST height of Integer.MAX_VALUE >> 2 and ignores the
 * given height spec. It grows to show every row and leaves scrolling to an enclosing ScrollView.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @ClassName KrListView
 * @Description 重新绘制listview控件，避免造成ScrollView嵌套计算错误，
 */
public class KrListView extends ListView {

    public KrListView(Context context) {
        super(context);
    }

    public KrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KrListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
