/*
 * Compound favorite toggle that inflates an icon over a dots view. It reads its drawables, icon
 * size and dot color from XML attributes once, and swaps the icon drawable whenever the activated
 * state changes. An animated activation plays one AnimatorSet that pops the icon scale and runs
 * the dots progress from 0 to 1. A later animated call cancels that set first, and its cancel
 * listener restores full scale and zero progress. applyDayNight re-resolves the normal drawable
 * and dot color from skin attributes captured during init.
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
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.SkinFrameLayout;

/** 收藏 */
public class FavoriteView extends SkinFrameLayout {

    /**
     * Shared by every instance; the interpolator holds no per-animation state, so one static
     * object serves all animators built here.
     */
    private static final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();

    private DotsView dotsView;
    private ImageView icon;
    private Drawable normalDrawable, activatedDrawable;

    private AnimatorSet animatorSet;
    private Context hostContext;
    /**
     * iconSize stays 0 if init returns early, which makes setAnimationScaleFactor size the dots to
     * 0. dotColor's literal is the fallback when the dot color attribute is absent.
     */
    private int iconSize, dotColor = 0xffffb02f;

    /**
     * Null until init reaches the capture step, and then applyDayNight does nothing beyond super.
     */
    private SkinAttrHolder skinAttrs2;

    public FavoriteView(Context context) {
        this(context, null);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaches the layout's children to this view, so the two lookups below find the icon and
        // the dots inside it.
        LayoutInflater.from(context).inflate(R.layout.view_favorite, this, true);
        dotsView = findViewById(R.id.dots);
        icon = findViewById(R.id.icon);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FavoriteView, defStyleAttr, 0);
        // Returning here skips the dot color and clipping set below the try block.
        if (a == null) {
            return;
        }

        // styleable indices: 0 activated, 1 factor, 2 dot color, 3 size, 4 normal
        try {
            // The defaults apply when the attribute is absent; a resolved id of -1 yields a null
            // drawable.
            activatedDrawable = loadDrawable(a, 0,
                    R.drawable.ic_tab_collection_activated);
            normalDrawable = loadDrawable(a, 4,
                    R.drawable.ic_tab_collection_light_normal);
            icon.setImageDrawable(normalDrawable);
            // Must be read before setAnimationScaleFactor below, which multiplies it; 120 px with
            // the default factor 1.2 gives dots of 144 by 144 px.
            iconSize = a.getDimensionPixelSize(3, ResourceUtils.dp(40));

            dotColor = a.getColor(2, dotColor);

            float animationScaleFactor = a.getFloat(1, 1.2f);
            setAnimationScaleFactor(animationScaleFactor);
            // Captured inside the try, before the finally block recycles the typed array, which
            // may not be read afterwards.
            skinAttrs2 = SkinAttrHolder.getInstance(a);
        } finally {
            a.recycle();
        }

        dotsView.setColor(dotColor);
        // Lets children draw outside this layout's bounds, since the dots may be sized larger than
        // the icon.
        setClipChildren(false);
    }

    /**
     * Updates only the dots view, not the dotColor field; the null check covers the editor case
     * where init never ran.
     */
    public void setDotColor(int dotColor) {
        if (dotsView != null) {
            dotsView.setColor(dotColor);
        }
    }

    public void setNormalDrawable(Drawable drawable) {
        normalDrawable = drawable;
        // While activated, the activated drawable stays visible and the new drawable shows on the
        // next deactivation.
        if (icon != null)
            icon.setImageDrawable(icon.isActivated() ? activatedDrawable : drawable);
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
        // The drawable swaps at once in both directions; only activation goes on to animate.
        icon.setImageDrawable(activated ? activatedDrawable : normalDrawable);

        if (!animate) {
            return;
        }

        // Cancelling fires the old set's cancel listener, resetting scale and progress before this
        // run sets scale to 0.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (activated) {
            dotsView.setCurrentProgress(0);
            icon.animate().cancel();
            // Hides the icon for the instant before the set starts; the scale animators then begin
            // at 0.5.
            icon.setScaleX(0);
            icon.setScaleY(0);
            animatorSet = new AnimatorSet();

            // Four values split 200 ms into three equal segments: from 0.5 the icon grows past
            // full size to 1.18, settles to 1.05 and ends at 1.
            ObjectAnimator iconScaleSY = ObjectAnimator.ofFloat(icon, SCALE_Y, 0.5f, 1.18f, 1.05F, 1f);
            iconScaleSY.setInterpolator(accelerateInterpolator);
            iconScaleSY.setDuration(200);

            ObjectAnimator iconScaleSX = ObjectAnimator.ofFloat(icon, SCALE_X, 0.5f, 1.18f, 1.05F, 1f);
            iconScaleSY.setInterpolator(accelerateInterpolator);
            iconScaleSX.setDuration(200);

            ObjectAnimator dotsProgress = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1);
            dotsProgress.setDuration(900);
            // With the 50 ms delay the dots finish at 950 ms, well after the icon, so the whole
            // set lasts 950 ms.
            dotsProgress.setStartDelay(50);
            dotsProgress.setInterpolator(accelerateInterpolator);

            animatorSet.playTogether(iconScaleSY, iconScaleSX, dotsProgress);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Leaves the icon fully visible and the dots cleared if the set is cancelled
                    // midway.
                    dotsView.setCurrentProgress(0);
                    icon.setScaleX(1);
                    icon.setScaleY(1);
                }
            });
            animatorSet.start();
        }
    }

    public void setAnimationScaleFactor(float scaleFactor) {
        // Both sides use the same product truncated to int, so the dots area is square.
        dotsView.setSize((int) (iconSize * scaleFactor), (int) (iconSize * scaleFactor));
    }

    @Override
    public void applyDayNight(boolean isDay) {
        super.applyDayNight(isDay);
        if (skinAttrs2 == null) return;
        // Indices 4 and 2 match the normal-drawable and dot-color slots read in init; a result of
        // -1 leaves the current value in place.
        int attrId = skinAttrs2.getAttrId(4);
        if (attrId != -1) {
            normalDrawable = ContextCompat.getDrawable(getContext(), attrId);
            // Going through setNormalDrawable keeps the activated drawable showing while the view
            // is activated.
            setNormalDrawable(normalDrawable);
        }
        attrId = skinAttrs2.getAttrId(2);
        if (attrId != -1) {
            int color = ContextCompat.getColor(getContext(), attrId);
            setDotColor(color);
        }
    }
}
