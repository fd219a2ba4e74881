/*
 * Like-button compound view that inflates an icon over an ArticleDotsView. It loads its two
 * drawables and a base dot size from XML attributes once, and swaps the drawable whenever the
 * activated state changes. An animated activation plays a single AnimatorSet that pops the icon
 * scale, runs the dots progress from 0 to 1 and tilts the icon back and forth. A later animated
 * call cancels that set, and the cancel listener restores scale, rotation and progress.
 */
package com.ixratia.app.base.widget.favorite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

// 点赞
public class PraiseView extends FrameLayout {

    private static final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Used only for the rotation, so the tilt slows as it returns to 0.
     */
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    private Drawable normalDrawable, activatedDrawable;
    private ImageView icon;
    private ArticleDotsView dotsView;
    private AnimatorSet animatorSet;
    /**
     * Base size for the dots area; no setter changes it, so it is fixed after init.
     */
    private int dotSize;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        // The -1 reaches obtainStyledAttributes in init as the default style attribute.
        this(context, attrs, -1);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_praise, this, true);
        dotsView = findViewById(R.id.dots);
        icon = findViewById(R.id.icon);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PraiseView, defStyleAttr, 0);
        // Returning here leaves the drawables null and dotSize 0, and skips the clipping change
        // below.
        if (a == null) {
            return;
        }
        // styleable indices: 0 activated, 1 factor, 2 size, 3 normal
        try {
            // The defaults apply when the attribute is absent; a resolved id of -1 yields null.
            activatedDrawable = loadDrawable(a, 0,
                    R.drawable.ic_praise_article_activated);

            normalDrawable = loadDrawable(a, 3,
                    R.drawable.ic_praise_article_normal);

            icon.setImageDrawable(normalDrawable);
            // Read before setAnimationScaleFactor, which multiplies it; 120 px with the default
            // factor 1.2 gives 144 px per side.
            dotSize = a.getDimensionPixelSize(2, ResourceUtils.dp(40));
            float animationScaleFactor = a.getFloat(1, 1.2f);
            setAnimationScaleFactor(animationScaleFactor);
        } finally {
            a.recycle();
        }
        // Lets the dots and the rotated icon draw past this layout's bounds.
        setClipChildren(false);
    }

    private Drawable loadDrawable(TypedArray a, int styleable, int defaultStyle) {
        int id = a.getResourceId(styleable, defaultStyle);
        if (-1 != id) {
            return ContextCompat.getDrawable(getContext(), id);
        }
        return null;
    }

    @Override
    public void setActivated(boolean activated) {
        setActivated(activated, false);
    }

    public void setActivated(boolean activated, boolean animate) {
        super.setActivated(activated);
        // Swaps at once in both directions; only activation goes on to animate.
        icon.setImageDrawable(activated ? activatedDrawable : normalDrawable);

        if (!animate) {
            return;
        }

        if (animatorSet != null) {
            // Triggers the old set's cancel listener, so scale, rotation and progress are reset
            // before the new run.
            animatorSet.cancel();
        }

        if (activated) {
            dotsView.setCurrentProgress(0);
            icon.animate().cancel();
            // Hidden until the set starts; the scale animators then begin at 0.5.
            icon.setScaleX(0);
            icon.setScaleY(0);
            animatorSet = new AnimatorSet();
            ObjectAnimator iconScaleSY = ObjectAnimator.ofFloat(icon, SCALE_Y, 0.5f, 1.18f, 1.05F, 1f);
            iconScaleSY.setInterpolator(accelerateInterpolator);
            iconScaleSY.setDuration(200);

            ObjectAnimator iconScaleSX = ObjectAnimator.ofFloat(icon, SCALE_X, 0.5f, 1.18f, 1.05F, 1f);
            iconScaleSY.setInterpolator(accelerateInterpolator);
            iconScaleSX.setDuration(200);

            ObjectAnimator dotsProgress = ObjectAnimator.ofFloat(dotsView, ArticleDotsView.DOTS_PROGRESS, 0, 1);
            dotsProgress.setDuration(900);
            dotsProgress.setStartDelay(50);
            dotsProgress.setInterpolator(accelerateInterpolator);

            // Starts at 150 ms, as the 200 ms pop nears its end, leans the icon 30 degrees
            // counterclockwise and is back upright by 450 ms. The dots, delayed 50 ms and running
            // 900 ms, end the set at 950 ms.
            ObjectAnimator iconRotation = ObjectAnimator.ofFloat(icon, ROTATION, 0, -30, 0);
            iconRotation.setDuration(300);
            iconRotation.setStartDelay(150);
            iconRotation.setInterpolator(decelerateInterpolator);

            animatorSet.playTogether(iconScaleSY, iconScaleSX, dotsProgress, iconRotation);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    dotsView.setCurrentProgress(0);
                    icon.setScaleX(1);
                    icon.setScaleY(1);
                    // Clears any partial tilt so a cancelled run leaves the icon upright.
                    icon.setRotation(0);
                }
            });
            animatorSet.start();
        }
    }

    public void setAnimationScaleFactor(float scaleFactor) {
        // Square dots area truncated to int; for example dotSize 100 and factor 1.25 give 125 by
        // 125.
        dotsView.setSize((int) (dotSize * scaleFactor), (int) (dotSize * scaleFactor));
    }
}
