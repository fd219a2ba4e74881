/*
 * A vertical, centred LinearLayout that inflates layout_mission_complete into itself and shows a
 * title and a description, with fixed padding and the bg_mission_toast background. Every
 * constructor path ends in exactly one initView call, which sets up the two TextViews that setText
 * writes to.
 */
package com.ixratia.app.module.detail.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class MissionCompleteView extends LinearLayout {

    private TextView titleView;
    private TextView descriptionView;

    public MissionCompleteView(Context context) {
        // Delegates to the two-argument constructor, which runs initView, so initView is not
        // called twice.
        this(context, null);
    }

    public MissionCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MissionCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MissionCompleteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Can be called only after construction, because both TextViews are looked up in initView. The
     * layout must contain tv_title and tv_description.
     */
    public void setText(String title, String description) {
        titleView.setText(title);
        descriptionView.setText(description);

    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this view as the root attaches the layout's children here, which is why
        // the findViewById calls below can find them.
        inflate(context, R.layout.layout_mission_complete, this);
        // 26dp horizontal and 3dp vertical padding, converted to pixels with ResourceUtils.dp.
        setPadding(ResourceUtils.dp(26), ResourceUtils.dp(3), ResourceUtils.dp(26), ResourceUtils.dp(3));
        setBackgroundResource(R.drawable.bg_mission_toast);
        titleView = findViewById(R.id.tv_title);
        descriptionView = findViewById(R.id.tv_description);
    }
}
