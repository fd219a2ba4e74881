/*
 * Top channel strip of the home tab, built on KrPagerIndicator, which supplies the item views,
 * padding values and scale flag used here. Each item gets a stroked oval as its message dot. The
 * item whose label matches the auvi string also holds a live badge. When setIsLiving(true) was
 * called before initView, that badge shows three bouncing bars at most once per calendar day,
 * tracked by a date saved in preferences, and is hidden with its animation cancelled 3 seconds
 * later.
 */
package com.ixratia.app.module.tabHome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.storage.prefs.PreferenceHelper;
import com.ixratia.core.storage.prefs.PrefKeys;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.module.theme.ChannelColors;
import com.ixratia.app.utils.DateFormatUtils;
import com.ixratia.app.utils.ViewUtils;

public class HomeIndicator extends KrPagerIndicator {

    /**
     * Kept so hideLivingBar can cancel it, since the bar animations repeat forever.
     */
    private AnimatorSet  livingAnimator;
    private ImageView    livingBar1;
    private ImageView    livingBar2;
    private ImageView    livingBar3;
    /**
     * Badge container of the item labelled with the auvi string; once found it stays set for later
     * initView calls.
     */
    private View         livingLayout;
    /**
     * Read only inside initView, so it must be set before items are initialised to have any
     * effect.
     */
    private boolean      isLiving;
    private static final int LIVING_ANIM_DELAY = 3000; // ms

    public HomeIndicator(Context context) {
        this(context, null);
    }

    public HomeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsLiving(boolean isLiving) {
        this.isLiving = isLiving;
    }

    /**
     * Returns null instead of throwing when position is at or past the number of item views.
     */
    public View getViewByPosition(int position) {
        return itemViews.size() > position ? itemViews.get(position) : null;
    }

    @Override
    public void initView(int position, View view) {
        if (view == null) {
            return;
        }
        ImageView channelRedMessage = view.findViewById(R.id.iv_channel_red_message);
        TextView channelNameTextView = view.findViewById(R.id.tv_channel_name);

        // The first item's dot is forced to full scale; other items keep whatever scale they
        // already had.
        if (position == 0) {
            channelRedMessage.setScaleX(1f);
            channelRedMessage.setScaleY(1f);
        }

        // 10dp oval with a 3dp stroke in the channel circle colour, falling back to C_90206CFF.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int color = ChannelColors.getPrimaryChannelCircleColor(context, R.color.C_90206CFF);
        drawable.setStroke(ViewUtils.dp(3), color);
        drawable.setSize(ViewUtils.dp(10), ViewUtils.dp(10));
        channelRedMessage.setImageDrawable(drawable);

        // Only the item whose label equals the auvi string has its badge captured; it starts
        // invisible until the daily check below decides to show it.
        if (ViewUtils.getString(R.string.auvi).equals(channelNameTextView.getText().toString())) {
            livingLayout = view.findViewById(R.id.ll_living);
            livingLayout.setVisibility(View.INVISIBLE);
        }

        if (isLiving && livingLayout != null) {
            livingBar1 = view.findViewById(R.id.iv_living_bar1);
            livingBar2 = view.findViewById(R.id.iv_living_bar2);
            livingBar3 = view.findViewById(R.id.iv_living_bar3);

            // A missing stored date, or one different from today's, triggers the animation; a
            // stored date equal to today's string skips it and the badge stays invisible.
            String localDate = PreferenceHelper.get().get(PrefKeys.LIVING_ANIM_DATE, null);
            String currentData = DateFormatUtils.toYyyymmdd(System.currentTimeMillis());
            // 未存储或者已存储日期与当前日期不同, 显示动画
            if (localDate == null || !TextUtils.equals(currentData, localDate)) {
                // commit() writes today's date at once, so a later initView on the same day does
                // not replay the animation.
                PreferenceHelper.get().put(PrefKeys.LIVING_ANIM_DATE, currentData).commit();
                livingLayout.setVisibility(View.VISIBLE);
                startLivingAni();
                // After 3000 ms the badge is hidden and the infinite animation is cancelled.
                ViewUtils.postDelayed(this::hideLivingBar, LIVING_ANIM_DELAY);
            }
        }
    }

    private void hideLivingBar() {
        livingLayout.setVisibility(View.INVISIBLE);
        if (livingAnimator != null) {
            livingAnimator.cancel();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_home_top_channel;
    }

    @Override
    protected void setItemPadding(int position, View inflate) {
        // 设置Item的padding, 第一个需要特殊处理
        inflate.setPadding(position == 0 ? firstItemPadding : itemPadding, 0, itemPadding, 0);
    }

    /**
     * Posted because width and height are still zero before the first layout pass.
     */
    @Override
    protected void initItemPivot(View inflate) {
        // 在post回调中设置缩放轴点
        if (scaleEnabled && inflate != null) {
            inflate.post(() -> applyPivot(inflate));
        }
    }

    /**
     * Centres the pivot horizontally and puts it 2dp above the bottom edge, so scaled items grow
     * upward from near their base.
     */
    private static void applyPivot(View view) {
        view.setPivotX(view.getWidth() / 2f);
        int bottomSpace = ViewUtils.dip2px(KrApplication.getBaseApplication(), 2f);
        view.setPivotY(view.getHeight() - bottomSpace);
    }

    /**
     * Does nothing unless initView has found all three bars. Each bar gets its own rounded
     * rectangle in the live colour (fallback C_FF4E50) and a different pivotY (5, 9, 6 dp), so the
     * bars stretch from different points.
     */
    public void startLivingAni() {
        Context context = ViewUtils.getApplicationContext();
        if (livingBar1 == null || livingBar2 == null || livingBar3 == null) {
            return;
        }
        int color = ChannelColors.getPrimaryChannelLivingColor(context, R.color.C_FF4E50);

        GradientDrawable cDr1 = new GradientDrawable();
        cDr1.setShape(GradientDrawable.RECTANGLE);
        cDr1.setCornerRadius(10);
        cDr1.setColor(color);

        GradientDrawable cDr2 = new GradientDrawable();
        cDr2.setShape(GradientDrawable.RECTANGLE);
        cDr2.setCornerRadius(10);
        cDr2.setColor(color);

        GradientDrawable cDr3 = new GradientDrawable();
        cDr3.setShape(GradientDrawable.RECTANGLE);
        cDr3.setCornerRadius(10);
        cDr3.setColor(color);

        livingBar1.setImageDrawable(cDr1);
        livingBar2.setImageDrawable(cDr2);
        livingBar3.setImageDrawable(cDr3);

        livingBar1.setPivotY(ViewUtils.dp(5));
        livingBar2.setPivotY(ViewUtils.dp(9));
        livingBar3.setPivotY(ViewUtils.dp(6));

        // Five keyframes are spread evenly over 1500 ms, about 375 ms apart; bar 1 goes 1, 1.4,
        // 1.8, 0.8 and back to 1, so each loop joins without a jump.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(livingBar1, "scaleY", 1, 1.4f, 1.8f, .8f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(livingBar2, "scaleY", 1, 1.1f, .6f, .7f, 1);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(livingBar3, "scaleY", 1, .8f, 1.2f, 1.7f, 1);
        livingAnimator = new AnimatorSet();
        livingAnimator.setDuration(1500);
        livingAnimator.playTogether(animator1, animator2, animator3);
        // Repeat is set on each child animator, so the bars loop until hideLivingBar cancels the
        // set.
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        livingAnimator.start();
    }
}
