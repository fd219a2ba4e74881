// Stand-in for SlidingMenu (com.slidingmenu.lib, not served by any registry): a content view above one or two menus
// (left, right or both). showMenu / showSecondaryMenu slide the content aside to uncover a menu, showContent slides
// it back, toggle switches; the open/opened/close/closed listeners are told. A tap on the uncovered content edge
// closes the menu.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behindLeft;
    private final FrameLayout behindRight;
    private final FrameLayout above;
    private int mode = LEFT;
    /**
     * The touch mode is only stored and returned. No drag opens or closes a menu in this stub,
     * whereas in the library the touch mode decides where a swipe on the content may start a
     * slide.
     */
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int behindWidth = -1;
    /**
     * The shadow width and both shadow drawables are stored but never drawn. The library paints
     * the shadow along the edge of the content.
     */
    private int shadowWidth;
    private float fadeDegree;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;
    /** 0 content showing, LEFT+1 left menu showing, RIGHT+1 right menu showing. */
    private int showing;
    private OnOpenListener openListener;
    private OnOpenListener secondaryOpenListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        this(context, (AttributeSet) null);
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity, (AttributeSet) null);
        attachToActivity(activity, slideStyle);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindLeft = new FrameLayout(context);
        behindRight = new FrameLayout(context);
        above = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // While a menu shows, a touch on the content closes it instead of reaching the content.
                return showing != 0 || super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (showing != 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) showContent();
                    return true;
                }
                return super.onTouchEvent(ev);
            }
        };
        addView(behindLeft, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behindRight, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behindLeft.setVisibility(INVISIBLE);
        behindRight.setVisibility(INVISIBLE);
    }

    /** SLIDING_CONTENT puts the menu around the activity's content view; SLIDING_WINDOW around its whole decor. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) throw new IllegalStateException("This SlidingMenu appears to already be attached");
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = activity.findViewById(android.R.id.content);
        }
        View content = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        if (content != null) parent.removeView(content);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (content != null) setContent(content);
    }

    public void setContent(int res) {
        setContent(LayoutInflater.from(getContext()).inflate(res, above, false));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public View getContent() {
        return above.getChildCount() > 0 ? above.getChildAt(0) : null;
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, behindLeft, false));
    }

    public void setMenu(View view) {
        behindLeft.removeAllViews();
        behindLeft.addView(view);
        layoutMenus();
    }

    public View getMenu() {
        return behindLeft.getChildCount() > 0 ? behindLeft.getChildAt(0) : null;
    }

    public void setSecondaryMenu(int res) {
        setSecondaryMenu(LayoutInflater.from(getContext()).inflate(res, behindRight, false));
    }

    public void setSecondaryMenu(View view) {
        behindRight.removeAllViews();
        behindRight.addView(view);
        layoutMenus();
    }

    public View getSecondaryMenu() {
        return behindRight.getChildCount() > 0 ? behindRight.getChildAt(0) : null;
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        this.behindWidth = -1;
        layoutMenus();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset((int) getContext().getResources().getDimension(resId));
    }

    public void setBehindWidth(int width) {
        this.behindWidth = width;
        layoutMenus();
    }

    public void setBehindWidthRes(int res) {
        setBehindWidth((int) getContext().getResources().getDimension(res));
    }

    public void setShadowWidth(int pixels) {
        this.shadowWidth = pixels;
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth((int) getResources().getDimension(resId));
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setShadowDrawable(Drawable d) {
        this.shadowDrawable = d;
    }

    public void setSecondaryShadowDrawable(int resId) {
        setSecondaryShadowDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setSecondaryShadowDrawable(Drawable d) {
        this.secondaryShadowDrawable = d;
    }

    public void setFadeDegree(float degree) {
        if (degree > 1.0f || degree < 0.0f) throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        this.fadeDegree = degree;
    }

    public void setFadeEnabled(boolean enabled) {
        if (!enabled) fadeDegree = 0;
    }

    private int menuWidth() {
        int width = getWidth();
        if (behindWidth > 0) return Math.min(behindWidth, width > 0 ? width : behindWidth);
        return Math.max(0, width - behindOffset);
    }

    private void layoutMenus() {
        int w = menuWidth();
        if (w <= 0) return;
        LayoutParams left = (LayoutParams) behindLeft.getLayoutParams();
        left.width = w;
        left.gravity = android.view.Gravity.START;
        behindLeft.setLayoutParams(left);
        LayoutParams right = (LayoutParams) behindRight.getLayoutParams();
        right.width = w;
        right.gravity = android.view.Gravity.END;
        behindRight.setLayoutParams(right);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                layoutMenus();
                slideTo(showing, false);
            }
        });
    }

    private void slideTo(int target, boolean animate) {
        int w = menuWidth();
        float x = target == LEFT + 1 ? w : target == RIGHT + 1 ? -w : 0;
        behindLeft.setVisibility(target == LEFT + 1 ? VISIBLE : INVISIBLE);
        behindRight.setVisibility(target == RIGHT + 1 ? VISIBLE : INVISIBLE);
        FrameLayout behind = target == RIGHT + 1 ? behindRight : behindLeft;
        if (animate) {
            above.animate().translationX(x).setDuration(250).start();
            if (fadeDegree > 0 && target != 0) {
                behind.setAlpha(1 - fadeDegree);
                behind.animate().alpha(1f).setDuration(250).start();
            }
        } else {
            above.animate().cancel();
            above.setTranslationX(x);
        }
    }

    private void open(int which, boolean animate) {
        if (showing == which) return;
        showing = which;
        OnOpenListener l = which == RIGHT + 1 && secondaryOpenListener != null ? secondaryOpenListener : openListener;
        if (l != null) l.onOpen();
        slideTo(which, animate);
        // onOpened fires as soon as the slide has been started, before the animation ends. The
        // library calls it only once the menu has settled open.
        if (openedListener != null) openedListener.onOpened();
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        open(mode == RIGHT ? RIGHT + 1 : LEFT + 1, animate);
    }

    public void showSecondaryMenu() {
        showSecondaryMenu(true);
    }

    public void showSecondaryMenu(boolean animate) {
        open(mode == LEFT ? LEFT + 1 : RIGHT + 1, animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        if (showing == 0) {
            slideTo(0, false);
            return;
        }
        showing = 0;
        if (closeListener != null) closeListener.onClose();
        slideTo(0, animate);
        // onClosed likewise fires before the slide back has finished animating. The library waits
        // for the content to settle.
        if (closedListener != null) closedListener.onClosed();
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public boolean isMenuShowing() {
        return showing != 0;
    }

    public boolean isSecondaryMenuShowing() {
        return showing == RIGHT + 1;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.openListener = listener;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        this.secondaryOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        this.openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }
}
