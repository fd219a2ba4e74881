/*
 * Popup that shows a short text above an anchor view, moves it up by 40dp while fading it out over
 * 800 ms, and then dismisses itself. setTextInfo sets the text, colour and size, so it should be
 * called before show, which measures the text to centre it over the anchor. A delayed runnable
 * closes the popup once the animation ends. The popup is neither touchable nor focusable, so
 * touches reach the window beneath it.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞时在按钮上方飘出的文字（如 "+1"）：向上移动并淡出，结束后自动消失
 */
public class LikeView extends PopupWindow {

    private static final int DURATION = 800;
    private static final int DISTANCE_DP = 40;

    private final Context context;
    private final TextView textView;
    private Runnable pendingDismiss;

    public LikeView(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.RED);
        textView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /**
     * @param text      飘出的文字
     * @param textColor 文字颜色
     * @param textSize  文字大小（sp）
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 在 anchor 的正上方显示并播放动画
     */
    public void show(View anchor) {
        // An anchor without a window token is not attached to a window and cannot host a popup, so
        // nothing is shown.
        if (anchor == null || anchor.getWindowToken() == null) return;
        // A second call while the popup is still showing restarts it from the beginning.
        if (isShowing()) dismiss();
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the text horizontally: an anchor 100 wide with text 30 wide gives an offset of
        // 35.
        int xOff = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown places the popup below the anchor, so moving it up by the anchor's height
        // plus the text's height puts the text's bottom at the anchor's top.
        int yOff = -anchor.getHeight() - textView.getMeasuredHeight();
        showAsDropDown(anchor, xOff, yOff);
        textView.startAnimation(createAnimation());
        pendingDismiss = new Runnable() {
            @Override
            public void run() {
                // Only the latest runnable dismisses: one left over from an earlier show finds
                // that pendingDismiss has changed and does nothing, so it cannot close a newer
                // popup early.
                if (pendingDismiss == this && isShowing()) {
                    try {
                        dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        // Posted on the text view with the same DURATION as the animation, so the popup closes
        // when the fade ends.
        textView.postDelayed(pendingDismiss, DURATION);
    }

    private Animation createAnimation() {
        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DISTANCE_DP, context.getResources().getDisplayMetrics());
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // fillAfter keeps the text faded out until the dismiss runs, so it does not jump back to
        // full opacity in between.
        set.setFillAfter(true);
        return set;
    }
}
