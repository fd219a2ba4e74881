/*
 * Base activity that wraps its content in a SwipeBackLayout so a drag from the left edge closes
 * the page, and, when a subclass returns true from checkLaterOnSeeFloat, turns a slow drag into a
 * gesture that saves the page to a "later on see" EasyFloat window. dispatchTouchEvent feeds a
 * GestureDetector whose onScroll records the touch position and scroll delta.
 * onViewPositionChanged combines those fields with the layout's progress to show a pop view once
 * per swipe, and updatePopActivation toggles the pop's activated state as the finger moves. On
 * release, onViewReleased either lets the layout scroll by velocity or, when the pop is activated,
 * checks overlay permission, animates the page toward the float position and shows the float
 * window. The callbacks share state through fields such as inPopScope, popLatched, swipeProgress
 * and popPending.
 */
package com.ixratia.app.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.base.widget.SwipeBackLayout;
import com.ixratia.app.entity.LaterOnSeeArticle;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.module.lateronsee.view.KRLaterOnSeeFloatLayout;
import com.ixratia.app.ui.dialog.LaterOnSeePopView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.db.LiteOrmManager;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;

/**
 * Activity向右滑动关闭的基类。
 *
 * @see SwipeBackLayout
 */
public abstract class SwipeBackActivity<P extends BasePresenter> extends BaseActivity<P> implements GestureDetector
        .OnGestureListener, SwipeBackLayout.SwipeBackListener {

    public static final String videoPipFloatWindowTag = "video_pip_float_window_tag";

    /**
     * Set in onCreate from ActivityHelper.convertActivityToTranslucent; swipe back stays enabled
     * only when this is true.
     */
    protected boolean translucent = false;

    /**
     * Created lazily by getSwipeBackLayout, so every caller, including setContentView, gets the
     * same instance that becomes the content root.
     */
    private SwipeBackLayout swipeBackLayout;

    private Vibrator vibrator;
    /**
     * Created only in onCreate when the window is translucent and checkLaterOnSeeFloat is true, so
     * it and the vibrator may be null and are null-checked before use.
     */
    private GestureDetector gestureDetector;

    /**
     * Loaded together with the detector; played on popView when the finger enters or leaves the
     * activation range.
     */
    private Animation popScaleIn;
    private Animation popScaleOut;

    /**
     * Created on first use by showPopView inside popContainer and reused for later swipes.
     */
    private LaterOnSeePopView popView;

    /**
     * Exists only if checkLaterOnSeeFloat returned true during setContentView; showPopView adds
     * the pop view to it.
     */
    private FrameLayout popContainer;

    /**
     * Chosen in onViewPositionChanged by comparing touchY with sideThreshold; it selects which
     * edge field updatePopActivation reads.
     */
    private boolean leftSide = true;
    /**
     * True while the finger is inside the activation range; onViewReleased reads it through
     * isOnLaterOnSeePopScope to decide whether to save.
     */
    private boolean inPopScope;
    /**
     * Set once the pop view is shown so later position changes in the same swipe do not show it
     * again; cleared when progress falls back below the threshold.
     */
    private boolean popLatched;
    /**
     * Last progress fraction from the layout; the animations multiply screen width by it, e.g. 0.3
     * on a 1080 px wide screen gives 324 px.
     */
    private float swipeProgress;
    /**
     * Latest horizontal scroll delta from onScroll; a magnitude of 5 or more keeps the pop view
     * from appearing.
     */
    private float scrollDistanceX;
    // 触摸点的原始 X 与视图内 Y
    private int rawTouchX;
    private int touchY;
    // 弹出横条激活范围的边界
    private int leftEdgeX;
    private int rightEdgeX;

    /**
     * Null until isEntitySaved runs its database query, then caches that result.
     */
    private Boolean savedCache = null;

    /**
     * Progress below this fraction never shows the pop, and drops a latched pop.
     */
    private static final float swipeProgressThreshold = 0.08f;

    public static final SwipeBackLayout.DragEdge dragEdge = SwipeBackLayout.DragEdge.LEFT;

    private static final int vibrateDuration = 22;
    /**
     * Used as the vertical offset in showPopView, which places the pop 88dp above the touch point.
     */
    private static final int popDefaultWidth = ResourceUtils.dp(88);
    //弹出横条左右的空隙
    private static final int popMargin = ResourceUtils.dp(128 - 98);
    /**
     * Works out to 288dp; a touchY above it selects the left side.
     */
    private static final int sideThreshold = ResourceUtils.dp(104 + 98 + 86);
    //浮窗默认X轴位置
    public static final int defaultFloatX = (int) (ScreenUtils.getScreenWidth() - ResourceUtils.dp(72.2f));
    //浮窗默认Y轴位置
    public static int defaultFloatY = (int) (ScreenUtils.getScreenHeight() * 0.75f);

    //稍后再看模块相关
    private long laterOnSeeCount;
    /**
     * Set before the float window is opened and passed to onPopFloatReady, then cleared; it is
     * also cleared when permission is denied or the list is full.
     */
    private boolean popPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the swipe is disabled and setup ends before translucency conversion, unless a
        // subclass overrides isSwipeBackBlockedOnOreo to return false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isSwipeBackBlockedOnOreo()) {
            setSwipeBackEnabled(false);
            return;
        }
        translucent = ActivityHelper.convertActivityToTranslucent(this);
        //如果当前Activity背景不是透明色，先默认失效
        if (!translucent) {
            setSwipeBackEnabled(false);
        } else {
            // The gesture, vibration and animation objects exist only when a subclass opts in;
            // every later pop path checks the same hook.
            if (checkLaterOnSeeFloat()) {
                gestureDetector = new GestureDetector(this, this);
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                popScaleIn = AnimationUtils.loadAnimation(this, R.anim.later_on_see_pop_scale_in);
                popScaleOut = AnimationUtils.loadAnimation(this, R.anim.later_on_see_pop_scale_out);
                // Writes the static field, so the value is shared by all instances of this class.
                defaultFloatY = (int) ((ScreenUtils.getScreenHeight() - ScreenUtils.getStatusHeight(this)) * 0.75f);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached count, which reaches the pop view only the next time showPopView
        // runs.
        if (checkLaterOnSeeFloat()) {
            updatePopViewLaterCount();
        }
    }

    /**
     * Hook defaulting to false; onCreate, setContentView and the callbacks each call it, so an
     * override should return the same value for the activity's whole life.
     */
    protected boolean checkLaterOnSeeFloat() {
        return false;
    }

    protected boolean isSwipeBackBlockedOnOreo() {
        return true;
    }

    @Override
    public void setContentView(int resId) {
        // The swipe layout becomes the root. The layout resource is inflated with no parent, so
        // the XML root's layout parameters are not applied.
        super.setContentView(configureSwipeBackLayout());
        View view = LayoutInflater.from(this).inflate(resId, null);
        if (checkLaterOnSeeFloat()) {
            // A full-size FrameLayout wraps the content so the pop view can later be added on top
            // of it in the same parent.
            popContainer = new FrameLayout(this);
            popContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            popContainer.addView(view);
            getSwipeBackLayout().addView(popContainer);
        } else {
            getSwipeBackLayout().addView(view);
        }
    }

    /**
     * Sets the drag edge and listener before the layout is handed to setContentView as the root.
     */
    private View configureSwipeBackLayout() {
        getSwipeBackLayout().setDragEdge(dragEdge);
        getSwipeBackLayout().setOnSwipeBackListener(this);
        return getSwipeBackLayout();
    }

    public void setDragEdge(SwipeBackLayout.DragEdge edge) {
        getSwipeBackLayout().setDragEdge(edge);
    }

    public void setSwipeBackEnabled(boolean enable) {
        getSwipeBackLayout().setEnabled(enable);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (null == swipeBackLayout) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // X is taken in raw screen coordinates while Y is relative to the view; later code
        // compares touchY with the edge fields and offsets popX by the layout's progress.
        rawTouchX = (int) e2.getRawX();
        touchY = (int) e2.getY();
        scrollDistanceX = distanceX;
        updatePopActivation();
        // Returning false leaves the gesture unconsumed; dispatchTouchEvent ignores this result
        // anyway.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onTouchUpEvent() {
        //HIDE 当前LaterOnSeePopView
        if (checkLaterOnSeeFloat() && popView != null) {
            // Hides the pop 50 ms later rather than at once; hiding clears inPopScope, which the
            // release handling reads.
            ResourceUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLaterOnSeePopView(true);
                }
            }, 50);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, int xvel) {
        if (!checkLaterOnSeeFloat()) {
            getSwipeBackLayout().smoothScrollToX(xvel);
            return;
        }
        if (LaterOnSeeManager.getInstance().isLaterOnSeeFull()) {
            getSwipeBackLayout().smoothScrollToX(xvel);
            return;
        }
        if (!isOnLaterOnSeePopScope()) {
            hideLaterOnSeePopView(true);
            getSwipeBackLayout().smoothScrollToX(xvel);
            return;
        }
        // popView is non-null here because inPopScope is only set after the null check in
        // updatePopActivation.
        if (!popView.isPopAnimRunning()) {
            if (PermissionUtils.checkPermission(this)) {
                //true 就具备浮窗权限
                if (LaterOnSeeManager.getInstance().isLaterOnSeeFull()) {
                    showFloatWindow(false);
                    getSwipeBackLayout().smoothScrollToX(0);
                    LaterOnSeeFloatHelper.popLaterOnSeeFullTipDialog(this, getSupportFragmentManager());
                } else {
                    // With permission, the page slides toward the float position, then the float
                    // window opens with resetPop false because the slide has already started.
                    popPending = true;
                    animatePopToDefault();
                    checkPermAndOpenFloatWindow(false);
                }
            } else {
                //false 没有该权限
                popPending = true;
                if (popView != null) {
                    popView.setLaterOnSeeActivated(false);
                }
                getSwipeBackLayout().smoothScrollToX(0);
                checkPermAndOpenFloatWindow(true);
            }
        } else {
            hideLaterOnSeePopView(true);
            getSwipeBackLayout().smoothScrollToX(xvel);
        }
    }

    public void hideLaterOnSeePopView(boolean animated) {
        // Clearing the flag first means a release after hiding is not treated as a save.
        inPopScope = false;
        if (popView != null) {
            popView.hide();
        }
    }

    @Override
    public void onViewPositionChanged(float left, float swipeLayoutProgress) {
        if (!checkLaterOnSeeFloat()) {
            return;
        }
        swipeProgress = swipeLayoutProgress;
        if (popLatched) {
            // When latched and the drag comes back below 0.08 for an unsaved entity, the pop is
            // hidden and the float window is shown again with an entry animation starting from the
            // pop's screen location; a saved entity keeps the latch.
            if (swipeLayoutProgress < swipeProgressThreshold && !isEntitySaved()) {
                hideLaterOnSeePopView(true);
                if (LaterOnSeeFloatHelper.isFloatWindowCreate() && !EasyFloat.isShow("LATER_ON_SEE_FLOAT")) {
                    int[] floatLocation = getFloatLocation();
                    EasyFloat.updateFloatEnterAnimPosition("LATER_ON_SEE_FLOAT", floatLocation[0],
                            floatLocation[1], EasyFloat.getFloatPositionX("LATER_ON_SEE_FLOAT"),
                            EasyFloat.getFloatPositionY("LATER_ON_SEE_FLOAT"));
                    EasyFloat.updateFloatEnterAnimStartColor("LATER_ON_SEE_FLOAT",
                            ResourceUtils.getColor(this, R.color.C_4D4D4D_414141),
                            ResourceUtils.getColor(this, R.color.C_FFFFFF_3C3C3C));
                    if (LaterOnSeeManager.getInstance().hasLaterOnSee()) {
                        EasyFloat.show("LATER_ON_SEE_FLOAT", true);
                    }
                }
                popLatched = false;
            }
            return;
        }
        // Shows only when progress is at least 0.08, the finger moves slowly and the entity is
        // unsaved, e.g. progress 0.1 with distanceX 3 passes, but distanceX -6 does not.
        if (swipeLayoutProgress < swipeProgressThreshold || Math.abs(scrollDistanceX) >= 5 || isEntitySaved()) {
            return;
        }
        // Hides the float window while the pop view is on screen.
        if (LaterOnSeeFloatHelper.isFloatWindowCreate() && EasyFloat.isShow("LATER_ON_SEE_FLOAT")) {
            EasyFloat.hide("LATER_ON_SEE_FLOAT");
        }
        // For example, touchY of 400dp exceeds 288dp, so leftSide is true and leftEdgeX becomes
        // 370dp; the other edge keeps its previous value.
        leftSide = touchY > sideThreshold;
        if (leftSide) {
            leftEdgeX = touchY - popMargin;
        } else {
            rightEdgeX = touchY + popMargin;
        }
        // The layout's travel is subtracted from the raw X, e.g. 500 - 1080 * 0.2 = 284 px.
        int popX = (int) (rawTouchX - ScreenUtils.getScreenWidth() * swipeLayoutProgress);
        int popY = touchY - popDefaultWidth;
        showPopView(popX, popY, leftSide);
        popLatched = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before normal dispatch, so the onScroll fields are current
        // when the layout callbacks run.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void updatePopActivation() {
        // No changes while the pop is hidden or animating, or while the list is full.
        if (popView == null || popView.getVisibility() != View.VISIBLE || popView.isPopAnimRunning() || LaterOnSeeManager
                .getInstance().isLaterOnSeeFull()) {
            return;
        }
        // Left side: touchY must lie in [leftEdgeX - width - 30dp, leftEdgeX], e.g. 252dp to 370dp
        // for an 88dp pop and a 370dp edge; the right side uses [rightEdgeX, rightEdgeX + width +
        // 30dp].
        boolean inRange = (leftSide && (touchY <= leftEdgeX) && touchY >= leftEdgeX - popView.getViewWidth() - ResourceUtils
                .dp(30)) || (!leftSide && (touchY >= rightEdgeX && touchY <= rightEdgeX + popView.getViewWidth() +
                ResourceUtils.dp(30)));
        if (inRange) {
            // Only a change in range acts: entering vibrates, activates and scales in once,
            // leaving reverses it, and repeated events on the same side do nothing.
            if (!inPopScope) {
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(vibrateDuration);
                }
                popView.setLaterOnSeeActivated(true);
                if (popScaleIn != null) {
                    popView.startAnimation(popScaleIn);
                }
                inPopScope = true;
            }
        } else if (inPopScope) {
            popView.setLaterOnSeeActivated(false);
            inPopScope = false;
            if (popScaleOut != null) {
                popView.startAnimation(popScaleOut);
            }
        }
    }

    private void playFinishAnimation(int popX, int popY) {
        SwipeBackLayout layout = getSwipeBackLayout();
        //播放SwipeBackLayout的finish动画
        if (layout != null) {
            // True when the target lies in the right half of the screen, which picks the pivot
            // offset.
            boolean leftScope = popX > ScreenUtils.getScreenWidth() / 2;
            // One factor for both axes: 44dp over the height below the status bar, e.g. 132 px /
            // 2260 px, about 0.058.
            float scaleY = ResourceUtils.dp(128 - 84) / (float) (ScreenUtils.getScreenHeight()
                    - ScreenUtils.getStatusHeight
                    (this));
            // The pivot sits near the target and subtracts the same width-times-progress offset
            // used for popX in onViewPositionChanged.
            layout.setPivotX(leftScope ? popX - ResourceUtils.dp(26) - ScreenUtils.getScreenWidth() * swipeProgress :
                    popX + ResourceUtils.dp(85) - ScreenUtils.getScreenWidth() * swipeProgress);
            layout.setPivotY(popY + ResourceUtils.dp(58) + ScreenUtils.getScreenHeight() / 2);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(getSwipeBackLayout(), "scaleX", 1, scaleY);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(getSwipeBackLayout(), "scaleY", 1, scaleY);
            set.setDuration(300L);
            set.setInterpolator(new DecelerateInterpolator());
            set.play(animatorScaleX).with(animatorScaleY);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                    // Zero transitions stop a window animation from playing after the page has
                    // already shrunk.
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        }
    }

    private void playSlideOutAnimation(int popX, int popY) {
        if (getSwipeBackLayout() == null) {
            return;
        }
        //播放SwipeBackLayout偏移动画
        boolean leftScope = popX > ScreenUtils.getScreenWidth() / 2;
        AnimatorSet set = new AnimatorSet();
        // Moves from the current offset a further 60dp right when the target is in the right half,
        // otherwise 60dp left, while moving up half the screen height.
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(getSwipeBackLayout(), "translationX",
                ScreenUtils.getScreenWidth() * swipeProgress, leftScope ? ScreenUtils.getScreenWidth() *
                        swipeProgress + ResourceUtils.dp(60) : ScreenUtils.getScreenWidth() * swipeProgress - ResourceUtils
                        .dp(60));
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(getSwipeBackLayout(), "translationY", 0, -
                ScreenUtils.getScreenHeight() / 2);
        set.setDuration(300L);
        set.play(animatorTranslateX).with(animatorTranslateY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The shrink-and-finish step starts only after this 300 ms slide ends, using the
                // same coordinates.
                playFinishAnimation(popX, popY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private void animatePopToDefault() {
        hideLaterOnSeePopView(false);
        // Resets the layout's scroll offset before the slide animation runs.
        getSwipeBackLayout().resetScrollOffset();
        int popX = defaultFloatX + ResourceUtils.dp(10);
        int popY = defaultFloatY - ResourceUtils.dp(60);
        // Targets the existing float window's position when one exists, otherwise a default point
        // offset from defaultFloatX and defaultFloatY.
        if (LaterOnSeeFloatHelper.isFloatWindowCreate()) {
            popX = EasyFloat.getFloatPositionX("LATER_ON_SEE_FLOAT");
            popY = EasyFloat.getFloatPositionY("LATER_ON_SEE_FLOAT");
        }
        playSlideOutAnimation(popX, popY);
    }

    /**
     * Returns the pop view's screen position, or the defaults when no pop exists; callers use it
     * as the float's entry start point.
     */
    private int[] getFloatLocation() {
        int[] floatLocation = new int[2];
        if (popView != null) {
            popView.getLocationOnScreen(floatLocation);
        } else {
            floatLocation[0] = defaultFloatX;
            floatLocation[1] = defaultFloatY;
        }
        return floatLocation;
    }

    protected void showFloatWindow(boolean animated) {
        int[] floatLocation = getFloatLocation();
        // Creates the float window when absent; otherwise, if it is hidden, updates its entry
        // start point and color and shows it. The animated flag picks the start color.
        if (!LaterOnSeeFloatHelper.isFloatWindowCreate()) {
            LaterOnSeeFloatHelper.createFloatAndShow(this, floatLocation[0], floatLocation[1], (int) (ScreenUtils
                    .getScreenWidth() - ResourceUtils.dp(72.2f)), (int) ((ScreenUtils.getScreenHeight() - ScreenUtils
                    .getStatusHeight(this)) * 0.75f), animated ? ResourceUtils.getColor(this, R.color
                    .C_5F94FB_2C5EC0) : ResourceUtils.getColor(this, R.color.C_4D4D4D_414141), ResourceUtils.getColor
                    (this, R.color.C_FFFFFF_3C3C3C));
        } else if (!EasyFloat.isShow("LATER_ON_SEE_FLOAT")) {
            //没有展示
            EasyFloat.updateFloatEnterAnimPosition("LATER_ON_SEE_FLOAT", floatLocation[0],
                    floatLocation[1], EasyFloat.getFloatPositionX("LATER_ON_SEE_FLOAT"),
                    EasyFloat.getFloatPositionY("LATER_ON_SEE_FLOAT"));
            EasyFloat.updateFloatEnterAnimStartColor("LATER_ON_SEE_FLOAT", animated ? ResourceUtils
                            .getColor(this, R.color.C_5F94FB_2C5EC0) : ResourceUtils.getColor(this, R.color
                            .C_4D4D4D_414141),
                    ResourceUtils.getColor(this, R.color.C_FFFFFF_3C3C3C));
            EasyFloat.show("LATER_ON_SEE_FLOAT", true);
        }
        // The subclass hooks run only for an entity not yet saved, and popPending is cleared after
        // they run.
        if (!isEntitySaved()) {
            onPopFloatReady(popPending);
            updateBadge();
            popPending = false;
        }
    }

    protected void onPopFloatReady(boolean popPending) {

    }

    protected void updateBadge() {

    }

    private ViewGroup.MarginLayoutParams createPopLayoutParams(int popX, int statusHeight) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the pop on popX horizontally; the second argument becomes the top margin.
        // showPopView sets both values again right after.
        params.leftMargin = popX - (popView != null ? popView.getViewWidth() / 2 : ResourceUtils.dp(88));
        params.topMargin = statusHeight;
        return params;
    }

    private void showPopView(int popX, int popY, boolean leftSide) {
        if (popView == null) {
            popView = new LaterOnSeePopView(this);
            popContainer.addView(popView, createPopLayoutParams(popX, popY));
        }
        popView.setLaterOnSeeCount(laterOnSeeCount);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) popView.getLayoutParams();
        // Clamps the left margin to at least 5dp, e.g. popX 30dp with an 88dp pop gives -14dp, so
        // 5dp is used.
        params.leftMargin = (popX - popView.getViewWidth() / 2 > ResourceUtils.dp(5)) ? (popX - popView.getViewWidth() /
                2) : ResourceUtils.dp(5);
        params.topMargin = popY;
        popView.setLayoutParams(params);
        popView.showAnim(leftSide);
    }

    public boolean isOnLaterOnSeePopScope() {
        return inPopScope;
    }

    public void checkPermAndOpenFloatWindow(boolean resetPop) {
        // With permission: when the list is full and the finger is in scope, saving is cancelled,
        // the page snaps back and a tip dialog appears; otherwise it optionally slides and shows
        // the float window.
        if (PermissionUtils.checkPermission(this)) {
            if (LaterOnSeeManager.getInstance().isLaterOnSeeFull() && isOnLaterOnSeePopScope()) {
                popPending = false;
                getSwipeBackLayout().smoothScrollToX(0);
                LaterOnSeeFloatHelper.popLaterOnSeeFullTipDialog(this, getSupportFragmentManager());
                return;
            }
            if (resetPop) {
                animatePopToDefault();
            }
            showFloatWindow(true);
        } else {
            // Without permission, a dialog's action requests it; a grant shows the float window,
            // refreshes its progress 1 s later, then repeats the full check and optional slide,
            // while a denial clears popPending.
            LaterOnSeeFloatHelper.popLaterOnSeePermissionDialog(this, getSupportFragmentManager(), new Runnable() {
                @Override
                public void run() {
                    PermissionUtils.requestPermission(SwipeBackActivity.this, new OnPermissionResult() {
                        @Override
                        public void permissionResult(boolean isOpen) {
                            if (isOpen) {
                                showFloatWindow(true);
                                ResourceUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //借此机会矫正进度条
                                        View view = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
                                        if (view != null) {
                                            View container = view.findViewById(R.id.later_on_see_float_layout);
                                            if (container instanceof KRLaterOnSeeFloatLayout) {
                                                ((KRLaterOnSeeFloatLayout) container).updateProgress();
                                            }
                                        }
                                    }
                                }, 1000);
                                if (LaterOnSeeManager.getInstance().isLaterOnSeeFull() && isOnLaterOnSeePopScope()) {
                                    LaterOnSeeFloatHelper.popLaterOnSeeFullTipDialog(SwipeBackActivity.this,
                                            getSupportFragmentManager());
                                    return;
                                }
                                if (resetPop) {
                                    animatePopToDefault();
                                }
                            } else {
                                popPending = false;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Hook returning null; null makes isEntitySaved true, which turns off the pop path.
     */
    public LaterOnSeeArticle getLaterOnSeeEntity() {
        return null;
    }

    @Override
    public boolean shouldInterceptFinish() {
        return false;
    }

    private boolean isEntitySaved() {
        // Queries the database by articleId only on the first call and reuses the answer
        // afterward.
        if (savedCache == null) {
            if (getLaterOnSeeEntity() != null) {
                savedCache = LiteOrmManager.INSTANCE.getQueryByValue(LaterOnSeeArticle.class, "articleId",
                        getLaterOnSeeEntity().articleId) != null;
            } else {
                savedCache = true;
            }
        }
        return savedCache;
    }

    @Override
    public void finish() {
        // Before closing, re-shows the float window if it exists, is hidden and the list is not
        // empty.
        if (LaterOnSeeFloatHelper.isFloatWindowCreate() && !EasyFloat.isShow("LATER_ON_SEE_FLOAT")) {
            if (LaterOnSeeManager.getInstance().hasLaterOnSee()) {
                EasyFloat.show("LATER_ON_SEE_FLOAT");
            }
        }
        super.finish();
    }

    protected void resetSavedCache() {
        // Sets false rather than null, so the next check treats the entity as unsaved without
        // querying.
        savedCache = false;
    }

    public void updatePopViewLaterCount() {
        laterOnSeeCount = LaterOnSeeManager.getInstance().getLaterOnSeeCount();
    }

}
