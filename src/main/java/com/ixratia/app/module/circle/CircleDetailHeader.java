/*
 * Header view for the circle detail screen that inflates its own layout, binds four child views
 * and fills them from a ShareCardInfo. It also records each AppBarLayout vertical offset it
 * receives and passes it on to one optional listener. Other code can read the latest value through
 * getVerticalOffset. setHeaderData returns without changes when it gets null data.
 */
package com.ixratia.app.module.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.module.common.view.sh.AbstractHeaderBase;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ImageLoader;
import com.google.android.material.appbar.AppBarLayout;

public class CircleDetailHeader extends AbstractHeaderBase {
    @BindView(R.id.iv_circle) ImageView iv_circle;
    @BindView(R.id.tv_circle_title) FakeBoldTextView tv_circle_title;
    @BindView(R.id.tv_num) TextView tv_num;
    @BindView(R.id.tv_circle_desc) TextView tv_circle_desc;

    /**
     * Holds at most one listener: a new one replaces the old, and null stops forwarding.
     */
    private OffsetChangedListener offsetListener2;
    /**
     * Latest offset received, 0 until the first change arrives.
     */
    private int verticalOffset;
    private Context context;

    public CircleDetailHeader(Context context) {
        this(context, null);
    }

    public CircleDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this header as the root attaches the layout's children to it, so binding must
        // follow inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.view_special_header_circle, this);
        ButterKnife.bind(this, view);
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setOnOffsetChanged(OffsetChangedListener listener) {
        this.offsetListener2 = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Stored before forwarding, so a listener that calls getVerticalOffset sees the new value.
        this.verticalOffset = verticalOffset;
        if (offsetListener2 != null) {
            offsetListener2.onOffsetChanged(appBarLayout, verticalOffset);
        }
    }

    @Override
    public void setHeaderData(ShareCardInfo data) {
        if (data == null) {
            return;
        }
        // Images load with the context kept at construction, and text fields are set straight from
        // the card's getters.
        ImageLoader.instance().disImage(context, data.getHeadUrl(), iv_circle);
        tv_circle_title.setText(data.getItemName());
        tv_num.setText(data.getActiveNum());
        tv_circle_desc.setText(data.getDetail());
    }

    public interface OffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
