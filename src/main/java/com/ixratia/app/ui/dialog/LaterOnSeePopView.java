/*
 * Floating tip that shows a status text, an icon and a count badge for the later-on-see list.
 * initView inflates the layout and builds two value animators, which slide the view up to 100dp
 * from the top margin captured in showAnim while raising its alpha, plus a view animation whose
 * end calls hide. The animator end callbacks restore full visibility and opacity unless the hiding
 * flag set by hide and hideWithAnim is on, and both the end and cancel callbacks clear that flag.
 * Tip text is written by both setLaterOnSeeActivated and setLaterOnSeeCount, so whichever runs
 * last decides it.
 */
package com.ixratia.app.ui.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 稍后再看 提示控件
 */
public class LaterOnSeePopView extends RelativeLayout {
    /**
     * Slide distance and alpha scale for both animators, in pixels from 100dp.
     */
    private static final int POP_HEIGHT =   ResourceUtils.dp(100);
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private View contentView;
    private View popContainer;
    private ImageView icon;
    private TextView tipView;
    private TextView countView;
    private Animation hideAnim;
    /**
     * Holds the value from the last setLaterOnSeeActivated call, read back by
     * isLaterOnSeeActivated.
     */
    private boolean activated;
    private int anchorX;
    private int anchorY;
    private boolean hiding;
    /**
     * Top margin at the moment showAnim was called; both animators offset from it.
     */
    private int baseTopMargin;

    public LaterOnSeePopView(Context context) {
        super(context);
        initView(context);
    }

    public LaterOnSeePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LaterOnSeePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_later_on_see_pop, null);
        popContainer = contentView.findViewById(R.id.fl_later_pop);
        icon = (ImageView) contentView.findViewById(R.id.iv_later_icon);
        tipView = (TextView) contentView.findViewById(R.id.tv_later_tip);
        countView = (TextView) contentView.findViewById(R.id.tv_later_count);
        addView(contentView);
        // Runs from 0 to POP_HEIGHT over 200ms, decelerating.
        showAnimator = ValueAnimator.ofInt(0,POP_HEIGHT);
        showAnimator.setDuration(200);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                // Alpha starts at 0.3 and grows with the offset: halfway, at POP_HEIGHT/2, it is
                // 0.8, and the final value gives 1.3.
                float alpha = ((float) animatedValue / POP_HEIGHT) + 0.3f;
                ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                // Subtracting raises the view, so at the end it sits POP_HEIGHT above
                // baseTopMargin.
                marginLayoutParams.topMargin = baseTopMargin - animatedValue;
                setLayoutParams(marginLayoutParams);
                setAlpha(alpha);
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Unless hiding is set, the end state is forced to visible and alpha 1, replacing
                // the 1.3 set by the last frame.
                if(!hiding){
                    setVisibility(View.VISIBLE);
                    setAlpha(1f);
                }
                hiding = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hiding = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideAnimator = ValueAnimator.ofInt(0,POP_HEIGHT);
        hideAnimator.setDuration(200);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                float alpha = ((float) animatedValue / POP_HEIGHT) + 0.3f;
                ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                // Adding moves the view down by up to POP_HEIGHT, and alpha follows the same
                // 0.3-to-1.3 curve as in the show animator.
                marginLayoutParams.topMargin = baseTopMargin + animatedValue;
                setLayoutParams(marginLayoutParams);
                setAlpha(alpha);
            }
        });

        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!hiding){
                    setVisibility(View.VISIBLE);
                    setAlpha(1f);
                }
                hiding = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hiding = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // View animation played by hideWithAnim; when it ends, hide cancels the animators and sets
        // the view to GONE.
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.later_on_see_pop_hide);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void updatePositionX(int x){
    }

    public void showAnim(boolean show) {
        // Captured on each call, so a call during a running animation starts from the already
        // shifted margin; the layout params must be MarginLayoutParams.
        baseTopMargin = ((MarginLayoutParams) getLayoutParams()).topMargin;
        if(show){
            showAnimator.start();
        }else{
            hideAnimator.start();
        }
    }

    public boolean isPopAnimRunning() {
        // True while either slide animator runs; the view animation started by hideWithAnim is not
        // counted.
        return showAnimator != null && hideAnimator != null
                    && (showAnimator.isRunning() || hideAnimator.isRunning());
    }

    public int getViewWidth(){
        int measuredWidth = getWidth();
        // Before layout the width is 0, so an estimate of 88dp is returned instead.
        if(measuredWidth>0) return measuredWidth;
        return ResourceUtils.dp(88);
    }

    public void setLaterOnSeeActivated(boolean isActivated) {
        this.activated = isActivated;
        if (isActivated) {
            tipView.setText(ResourceUtils.getString(R.string.upToAdded));
        } else {
            tipView.setText(ResourceUtils.getString(R.string.moveToAdd));
        }
        popContainer.setActivated(isActivated);
    }

    public boolean isLaterOnSeeActivated() {
        return this.activated;
    }

    public void hide() {
        // hiding is set before the cancels so the animator callbacks see it, and GONE is set last.
        hiding = true;
        showAnimator.cancel();
        hideAnimator.cancel();
        clearAnimation();
        setVisibility(GONE);
    }

    public void hideWithAnim() {
        hiding = true;
        showAnimator.cancel();
        hideAnimator.cancel();
        clearAnimation();
        // Plays the hide view animation; the view becomes GONE when that animation ends.
        startAnimation(hideAnim);
    }

    public void setLaterOnSeeCount(long count) {
        // The displayed count is capped at 6, so 9 shows "6", while 0 or 1 hides the badge and
        // uses the plain icon.
        if(count>6) count = 6;
        if(count<=1){
            countView.setVisibility(GONE);
            icon.setImageResource(R.drawable.ic_window_28);
        }else{
            countView.setVisibility(VISIBLE);
            icon.setImageResource(R.drawable.ic_window_number_28);
        }
        countView.setText(""+count);
        // The full-state text takes priority and replaces any text set by setLaterOnSeeActivated.
        if(LaterOnSeeManager.getInstance().isLaterOnSeeFull()){
            tipView.setText(ResourceUtils.getString(R.string.float_pop_is_full));
        }else{
            tipView.setText(ResourceUtils.getString(R.string.moveToAdd));
        }
    }
}
