/*
 * Turns taps on a full-area touch layer into single, rapid, delayed-multi and long-press
 * callbacks, and draws a floating heart at the touch point on the second and later taps.
 * onTouchEvent counts downs and ups and posts delayed messages to LikeHandler. The handler sets
 * isLongPressing and calls the dispatch methods, which call the listener and reset clickCount.
 * Eight ImageViews are built once with their own AnimatorSet and reused in turn by
 * playLikeAnimation. State is shared between the touch path and the handler through clickCount,
 * isLongPressing and the message queue.
 */
package com.ixratia.app.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

public class LikeLayout extends RelativeLayout {

    /**
     * A finger held down this long without an up lets MSG_LONG_PRESS fire.
     */
    private static final int PRESS_DELAY = 200;
    /**
     * Window used twice: two downs closer than this count as rapid, and click callbacks wait this
     * long so a further tap can still join the sequence.
     */
    private static final int MUCH_CLICK_INTERVAL = 260;

    private static final int MSG_SINGLE_CLICK = 1;
    private static final int MSG_MUCH_CLICK = 2;
    private static final int MSG_LONG_PRESS = 3;
    private static final int MSG_CANCEL_LONG_PRESS = 4;

    /**
     * Size of the heart pool; hearts are reused in a ring, so a ninth heart within one animation's
     * run restarts the oldest one.
     */
    private static final int HEART_COUNT = 8;
    private static final int ICON_SIZE = ResourceUtils.dp(78);
    private Context mContext;
    private int currentIndex;
    private AnimatorSet[] animatorSets = new AnimatorSet[HEART_COUNT];
    /**
     * One angle is drawn at random per heart when its AnimatorSet is built, so each pooled heart
     * keeps that tilt for the life of the layout.
     */
    float[] rotations = {-20, -15, 0, 15, 20};
    /**
     * Filled together with animatorSets in initAnimators; lets playLikeAnimation find the view an
     * AnimatorSet moves.
     */
    private HashMap<AnimatorSet, ImageView> animatorViewMap = new HashMap<>();
    private LikeHandler handler = new LikeHandler(this);
    /**
     * -1 selects the built-in heart; only values above zero are used as a drawable resource id.
     */
    private int likeDrawableRes = -1;

    /**
     * Counts downs and goes back to 0 only when a rapid pair is seen, so after one slow tap the
     * next fast down still fires onMuchClick.
     */
    private int muchClickCount;
    private boolean isLongPressing;
    /**
     * Ups in the current tap sequence; every dispatch method sets it back to 0.
     */
    private int clickCount;
    private long lastClickTime;

    public interface OnClickEventListener {

        /**
         * Unlike the other callbacks, onMuchClick is called straight from onTouchEvent on the
         * down; the rest arrive later through LikeHandler.
         */
        void callLongPress();

        void callCancelOrUpLongPress();

        void onSingleClick();

        /**
         * 快速点击时的回调方法
         */
        void onMuchClick();

        /**
         * 点击一次然后延迟了一段时间点击的回调方法
         */
        default void onMuchDelayClick() {
        }
    }

    private OnClickEventListener clickListener;

    public void setOnClickEventListener(OnClickEventListener onClickEventListener) {
        this.clickListener = onClickEventListener;
    }

    public LikeLayout(Context context) {
        super(context);
        initView(context);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        initAnimators();
    }

    /**
     * Swaps the image on all pooled hearts at once; a value of 0 or below falls back to the
     * default heart.
     */
    public void setLikeDrawble(int likeDrawbleRes) {
        likeDrawableRes = likeDrawbleRes;
        for (ImageView view : animatorViewMap.values()) {
            view.setImageDrawable(getResources().getDrawable(
                    likeDrawableRes > 0 ? likeDrawableRes : R.drawable.ic_vertical_video_praise_big));
        }
    }

    /**
     * 用 RelativeLayout 的方式定义点赞的动画
     */
    private void initAnimators() {
        // All hearts are added GONE at the top-left and only positioned by margins when played.
        for (int index = 0; index < HEART_COUNT; index++) {
            ImageView maskLayout = new ImageView(mContext);
            RelativeLayout.LayoutParams relativeParams =
                    new LayoutParams(ICON_SIZE, ICON_SIZE);
            maskLayout.setImageDrawable(getResources().getDrawable(
                    likeDrawableRes > 0 ? likeDrawableRes : R.drawable.ic_vertical_video_praise_big));
            maskLayout.setLayoutParams(relativeParams);
            maskLayout.setVisibility(GONE);
            addView(maskLayout);
            AnimatorSet animatorSet = new AnimatorSet();
            // Timeline from start: 0–100 ms shrink from 2.0 to 0.9 while fading in; instant turn
            // to the chosen angle; 150–200 ms grow to 1.0; from 400 ms rise by two icon heights
            // over 800 ms, fade out over 300 ms and grow to 3x over 700 ms, so a run lasts 1200
            // ms.
            animatorSet.play(scale(maskLayout, "scaleX", 2.0f, 0.9f, 100, 0))
                    .with(scale(maskLayout, "scaleY", 2.0f, 0.9f, 100, 0))
                    .with(rotation(maskLayout, 0, 0, rotations[new Random().nextInt(rotations.length)]))
                    // 重要幻觉：透明度从0到1
                    .with(alpha(maskLayout, 0, 1, 100, 0))
                    .with(scale(maskLayout, "scaleX", 0.9f, 1f, 50, 150))
                    .with(scale(maskLayout, "scaleY", 0.9f, 1f, 50, 150))
                    .with(translationY(maskLayout, 0, -ICON_SIZE * 2, 800, 400))
                    .with(alpha(maskLayout, 1, 0, 300, 400))
                    .with(scale(maskLayout, "scaleX", 1f, 3f, 700, 400))
                    .with(scale(maskLayout, "scaleY", 1f, 3f, 700, 400));
            // Hides the heart once its 1200 ms run ends so it takes no space until reused.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (maskLayout != null) {
                        maskLayout.setVisibility(GONE);
                    }
                }
            });
            animatorSets[index] = animatorSet;
            animatorViewMap.put(animatorSet, maskLayout);
        }
    }

    /**
     * 播放动画
     *
     * @param x 计算贴纸左右偏移量
     * @param y 计算贴纸上下的偏移量
     */
    private void playLikeAnimation(int x, int y) {

        // Increments before use, so the first heart played is index 1 and index 0 comes after the
        // wrap.
        currentIndex++;
        if (currentIndex >= HEART_COUNT) {
            currentIndex = 0;
        }
        AnimatorSet currentAnimator = animatorSets[currentIndex];
        ImageView maskLayout = animatorViewMap.get(currentAnimator);
        if (maskLayout == null) {
            return;
        }
        LayoutParams relativeParams = (LayoutParams) maskLayout.getLayoutParams();
        // Centres the heart horizontally on the touch and puts its bottom edge on the touch point.
        relativeParams.leftMargin = x - ICON_SIZE / 2;
        relativeParams.topMargin = y - ICON_SIZE;
        maskLayout.setLayoutParams(relativeParams);
        maskLayout.setVisibility(VISIBLE);
        // Starting a running set restarts it from the beginning for the new position.
        currentAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Example: downs at 1000 ms and 1200 ms give muchClickCount 2 and a 200 ms gap below 260,
        // so onMuchClick fires and the counter resets.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            muchClickCount++;
            if (muchClickCount >= 2) {
                //当次点击事件距离上次时间小于指定的间隔时，代表有快速连续点击事件发生
                if (event.getEventTime() - lastClickTime < MUCH_CLICK_INTERVAL) {
                    if (clickListener != null) {
                        clickListener.onMuchClick();
                    }
                    muchClickCount = 0;
                }
            }
            lastClickTime = event.getEventTime();

            // Cancelled by the up that follows unless the finger stays down for 200 ms.
            handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, PRESS_DELAY);
        }

        // An up clears all queued messages, then schedules the next click callback; if a long
        // press is active, the cancel message is posted after it and removes that pending click,
        // so only callCancelOrUpLongPress reaches the listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.removeMessages(PRESS_DELAY);
            clickCount++;
            // Drops the pending long press and any earlier click message, so only the latest up's
            // timer survives.
            handler.removeCallbacksAndMessages(null);
            // On the second tap within the window the earlier single-click message is already
            // gone, so only the heart and a later onMuchDelayClick follow; a third tap plays
            // another heart and restarts the 260 ms wait.
            if (clickCount >= 2) {
                playLikeAnimation((int) event.getX(), (int) event.getY());
                //如果发生双击事件，我们等待指定的双击间隔时间再回调外部的延迟多击事件
                handler.sendEmptyMessageDelayed(MSG_MUCH_CLICK, MUCH_CLICK_INTERVAL);
            } else {
                //如果没有发生双击事件，立即发出单击事件的延迟消息
                handler.sendEmptyMessageDelayed(MSG_SINGLE_CLICK, MUCH_CLICK_INTERVAL);
            }
            //最后一次抬起，并且处于长按状态
            if (isLongPressing) {
                //长按抬起，发出取消长按消息
                handler.sendEmptyMessage(MSG_CANCEL_LONG_PRESS);
            }
        }

        // A cancel that arrives before the long press fires just withdraws it; after it fired the
        // listener hears the end of the press.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            //处于长按状态
            if (isLongPressing) {
                //发出取消长按事件
                handler.sendEmptyMessage(MSG_CANCEL_LONG_PRESS);
            } else {
                //移出长按消息
                handler.removeMessages(MSG_LONG_PRESS);
            }
        }
        // Consuming every event keeps the rest of the gesture, including the up, coming to this
        // view.
        return true;
    }

    /**
     * Shared shape of all helpers: linear interpolation, and a start delay counted from when the
     * enclosing AnimatorSet starts.
     */
    public static ObjectAnimator scale(View view, String propertyName, float defaultvalue, float value, long duration,
                                       long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, propertyName, defaultvalue, value);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    public static ObjectAnimator translationX(View view, float defaultvalue, float value, long duration, long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", defaultvalue, value);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    public static ObjectAnimator translationY(View view, float defaultvalue, float value, long duration, long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", defaultvalue, value);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    public static ObjectAnimator alpha(View view, float defaultvalue, float value, long duration, long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", defaultvalue, value);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * With a single value the animator runs from the view's current rotation to that value.
     */
    public static ObjectAnimator rotation(View view, long duration, long delay, float... value) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", value);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return anim;
    }

    /**
     * Holds the layout weakly, so a queued delayed message does not keep a detached view
     * reachable; once it is collected, messages are ignored.
     */
    private static class LikeHandler extends Handler {

        private WeakReference<LikeLayout> layoutRef;

        LikeHandler(LikeLayout likeLayout) {
            layoutRef = new WeakReference<>(likeLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LikeLayout likeLayout = layoutRef.get();
            if (likeLayout != null) {
                switch (msg.what) {
                    case MSG_SINGLE_CLICK:
                        likeLayout.isLongPressing = false;
                        likeLayout.dispatchSingleClick();
                        break;
                    case MSG_MUCH_CLICK:
                        likeLayout.isLongPressing = false;
                        likeLayout.dispatchMuchDelayClick();
                        break;
                    case MSG_LONG_PRESS:
                        likeLayout.isLongPressing = true;
                        likeLayout.dispatchLongPress();
                        break;
                    case MSG_CANCEL_LONG_PRESS:
                        likeLayout.isLongPressing = false;
                        // Removes any click or long-press messages still queued so nothing fires
                        // after the press ends.
                        likeLayout.handler.removeMessages(MSG_MUCH_CLICK);
                        likeLayout.handler.removeMessages(MSG_SINGLE_CLICK);
                        likeLayout.handler.removeMessages(MSG_LONG_PRESS);
                        likeLayout.dispatchCancelLongPress();
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Zeroing clickCount makes the up ending this press count as a first click again.
     */
    private void dispatchLongPress() {
        if (clickListener != null) {
            clickListener.callLongPress();
        }
        clickCount = 0;
    }

    private void dispatchCancelLongPress() {
        if (clickListener != null) {
            clickListener.callCancelOrUpLongPress();
        }
        clickCount = 0;
    }

    /**
     * Fires only when exactly one up was counted; a long press or a second tap in between leaves
     * the count at 0 or above 1.
     */
    private void dispatchSingleClick() {
        if (clickCount == 1) {
            if (clickListener != null) {
                clickListener.onSingleClick();
            }
        }
        clickCount = 0;
    }

    /**
     * Clearing the whole queue also withdraws a long press posted by a down that came after the
     * last up.
     */
    private void dispatchMuchDelayClick() {
        if (clickCount > 1) {
            if (clickListener != null) {
                clickListener.onMuchDelayClick();
            }
        }
        clickCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

}
