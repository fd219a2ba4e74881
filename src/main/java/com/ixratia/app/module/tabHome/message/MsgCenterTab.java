/*
 * A single tab of the message-center strip. getStationTab inflates a title with a plain dot and a
 * number badge, then sizes a placeholder so the four tab titles spread evenly across the screen
 * within 30dp outer margins. The spacing comes from measuring four fixed title strings with the
 * title's own paint, so it must follow setting the text size. getIndicatorStart and
 * getIndicatorWidth expose the title's position for an indicator drawn under it. The red-dot
 * methods switch between the plain dot and the count badge.
 */
package com.ixratia.app.module.tabHome.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.IndicatorPosition;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class MsgCenterTab extends RelativeLayout implements IndicatorPosition {

    private View dotView;
    private TextView dotNumberView;
    private TextView titleView;
    /**
     * Measured pixel widths of the four tab titles and the equal gap between them, filled in by
     * measureTexts.
     */
    private float replyWidth;
    private float praiseWidth;
    private float fansWidth;
    private float systemNotifyWidth;
    private float tabSpacing;
    /**
     * Last count passed to setRedNum; hideRed and showRedNoNum leave it unchanged.
     */
    private int redNum;

    public MsgCenterTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgCenterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MsgCenterTab(Context context) {
        super(context);
    }


    /**
     * Clears earlier children, so calling it again rebuilds the tab; it returns this view for the
     * caller to place in the strip.
     */
    public View getStationTab(int index, String title, int color, int size) {
        removeAllViews();
        View view = ResourceUtils.inflate(getContext(), R.layout.view_msg_center_dot_indicator);
        titleView = view.findViewById(R.id.tv_title);
        dotView = view.findViewById(R.id.v_title_dot);
        dotNumberView = view.findViewById(R.id.v_title_dot_number);
        View mPlaceView = view.findViewById(R.id.v_title_placeholder);
        titleView.setTextColor(color);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // Runs after setTextSize because the widths are measured with the title's paint at that
        // size.
        measureTexts();
        // 按标签位置设置占位宽度和标题左边距
        switch (index) {
            // Index 0 starts after the 30dp outer margin and takes half a gap on its right;
            // indices 1 and 2 take half a gap on each side; index 3 fills the rest. Any other
            // index keeps the inflated sizes. Example: reply 60px, praise 90px, 30dp = 90px,
            // tabSpacing 190px give tab 0 a 245px placeholder with a 90px margin, and tab 1 280px
            // with 95px.
            case 0:
                float placeReplyWidth = replyWidth + ResourceUtils.dp(30) + tabSpacing / 2;
                mPlaceView.setLayoutParams(new LayoutParams((int) placeReplyWidth, LayoutParams.MATCH_PARENT));
                marginRedDot(titleView, ResourceUtils.dp(30));
                break;
            case 1:
                placeReplyWidth = praiseWidth + tabSpacing / 2 + tabSpacing / 2;
                mPlaceView.setLayoutParams(new LayoutParams((int) placeReplyWidth, LayoutParams.MATCH_PARENT));
                marginRedDot(titleView, tabSpacing / 2);
                break;
            case 2:
                placeReplyWidth = fansWidth + tabSpacing / 2 + tabSpacing / 2;
                mPlaceView.setLayoutParams(new LayoutParams((int) placeReplyWidth, LayoutParams.MATCH_PARENT));
                marginRedDot(titleView, tabSpacing / 2);
                break;
            case 3:
                mPlaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                marginRedDot(titleView, tabSpacing / 2);
                break;
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Assumes the title's parent gives it margin layout params; the margin is truncated to whole
     * pixels.
     */
    private void marginRedDot(TextView titleView, float marginLeft) {
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        titleLayoutParams.leftMargin = (int) marginLeft;
        titleView.setLayoutParams(titleLayoutParams);
    }

    @Override
    public int getIndicatorStart() {
        // The title's left margin is added to this tab's left edge, so the value holds only after
        // layout and after getStationTab has set the margin.
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        return getLeft() + titleLayoutParams.leftMargin;
    }

    @Override
    public int getIndicatorWidth() {
        return titleView.getWidth();
    }

    private void measureTexts() {
        replyWidth = titleView.getPaint().measureText(ResourceUtils.getString(R.string.reply));
        praiseWidth = titleView.getPaint().measureText(ResourceUtils.getString(R.string.get_praise));
        fansWidth = titleView.getPaint().measureText(ResourceUtils.getString(R.string.fans));
        systemNotifyWidth = titleView.getPaint().measureText(ResourceUtils.getString(R.string.system_notify));
        float margin = ResourceUtils.dp(30) * 2;
        // The free width left after the two 30dp outer margins and the four titles is split into
        // three gaps. Example: a 1080px screen, 180px of margins and titles of 60+90+60+120 =
        // 330px give (1080 − 180 − 330) / 3 = 190px.
        tabSpacing = (ScreenUtils.getScreenWidth() - margin - replyWidth - praiseWidth - fansWidth - systemNotifyWidth) / 3;
    }

    /**
     * invalidate redraws the title with the new color and weight.
     */
    public void setSelectedStyle(boolean bold, int color) {
        titleView.setTextColor(color);
        titleView.getPaint().setFakeBoldText(bold);
        titleView.invalidate();
    }

    /**
     * Always hides the plain dot. A count of zero or less hides the badge, and any count above 99
     * shows "99+".
     */
    public void setRedNum(int num) {
        dotView.setVisibility(View.GONE);
        redNum = num;
        if (num <= 0) {
            dotNumberView.setVisibility(View.GONE);
        } else {
            dotNumberView.setVisibility(View.VISIBLE);
            String numStr = num > 99 ? "99+" : num + "";
            dotNumberView.setText(numStr);
        }
    }


    public void hideRed() {
        dotView.setVisibility(View.GONE);
        dotNumberView.setVisibility(View.GONE);
    }

    public void showRedNoNum() {
        dotView.setVisibility(View.VISIBLE);
        dotNumberView.setVisibility(View.GONE);
    }

    public int getRedNum() {
        return redNum;
    }
}
