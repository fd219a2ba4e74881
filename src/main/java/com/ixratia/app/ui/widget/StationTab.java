/*
 * Builds and animates the tab in a ViewPager tab strip for the page whose adapter tag is
 * "nav_station". getStationTab inflates an icon-and-title layout into this LinearLayout.
 * updateStateTab then restyles it as the pager scrolls, and the indicator getters size the strip's
 * indicator from it. Both rely on titleView and iconView, which only getStationTab assigns, so it
 * must run first. Only the ViewPager constructor sets viewPager, and every method dereferences it.
 */
package com.ixratia.app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.skin.SkinBitmapLoader;
import com.ixratia.app.module.skin.SkinConfig;
import com.ixratia.app.module.tabHome.MenuControlFragmentPagerAdapter;
import com.ixratia.analytics.SensorTracker;

import org.greenrobot.eventbus.EventBus;

public class StationTab extends LinearLayout implements IndicatorPosition {

    private Drawable drawable;
    private TextView titleView;
    private ImageView iconView;
    private ViewPager viewPager;
    private ObjectAnimator animator;

    public StationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StationTab(Context context, ViewPager viewPager) {
        super(context);
        this.viewPager = viewPager;
    }

    /**
     * Returns this view for the station page and null for any other position. Earlier children are
     * removed, so repeated calls don't stack. textSize is applied in pixels.
     */
    public View getStationTab(int position, String title, int selectColor, int textSize) {
        if (isStationPosition(position)) {
            removeAllViews();
            View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.view_station, null);
            iconView = view.findViewById(R.id.station_icon);
            // The icon starts from whatever selected state the inflated layout carries.
            updateIcon(iconView.isSelected());

            titleView = view.findViewById(R.id.station_title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextColor(selectColor);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);

            addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return this;
        }
        return null;
    }

    /**
     * The first branch handles the station's own position. Selection, bold text and the selected
     * icon need both selectPosition == position and selectPosition == current item. For example,
     * with the station at 2, selectPosition 2 and current item 3, it stays unbolded and
     * unselected. Bold is only recomputed when offset is 0, meaning the scroll is at rest.
     */
    public void updateStateTab(int position, int selectPosition, float offset, int textColor) {
        if (isStationPosition(position)) {
            titleView.setTextColor(textColor);
            if (offset == 0) {
                titleView.getPaint().setFakeBoldText(selectPosition == position && selectPosition ==
                        viewPager.getCurrentItem());
                titleView.invalidate();
            }
            updateIcon(selectPosition == position && selectPosition == viewPager.getCurrentItem());
        } else if (isStationPosition(selectPosition)) {
            titleView.setTextColor(textColor);
            if (offset == 0) {
                titleView.getPaint().setFakeBoldText(selectPosition == viewPager.getCurrentItem());
                titleView.invalidate();
                playIconAnimation();
            }
            updateIcon(selectPosition == viewPager.getCurrentItem());
        }
    }

    /**
     * A skin with images supplies separate normal and selected bitmaps. Otherwise a selector
     * drawable is used, which reads the selected flag set below.
     */
    private void updateIcon(boolean isSelect) {
        if (SkinConfig.getImage()) {
            iconView.setImageBitmap(
                    isSelect ?
                            SkinBitmapLoader.getInstance().getBitmap(SkinConfig.getIconStationSelect()) :
                            SkinBitmapLoader.getInstance().getBitmap(SkinConfig.getIconStationNormal())
            );
        } else {
            iconView.setImageResource(R.drawable.selector_station_tab_icon);
        }
        iconView.setSelected(isSelect);
    }

    /**
     * Posts a city-change event only when the given page is the station page.
     */
    public void changeCity(int pagerIndex) {
        if (isStationPosition(pagerIndex)) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.STATION_CHANGE_CITY));
        }
    }

    /**
     * Returns false for any adapter other than MenuControlFragmentPagerAdapter, and for any other
     * tag.
     */
    private boolean isStationPosition(int position) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof MenuControlFragmentPagerAdapter) {
            Object item = ((MenuControlFragmentPagerAdapter) pagerAdapter).getItemTag(position);
            if ("nav_station".equals(item)) {
                return true;
            }
        }
        return false;
    }

    private void playIconAnimation() {
        // Tracking fires on every call, even when a running animation makes the method return
        // early.
        SensorTracker.showStationAnim();
        if (animator != null) {
            return;
        }
        // Rotates through 0, 10, -10, 5 and 0 degrees over 800 ms, with the pivot at the bottom
        // centre so the icon rocks. The end listener clears animator so the next call can start a
        // new animation.
        animator = ObjectAnimator.ofFloat(iconView, "rotation", 0, 10, -10, 5, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(800);
        iconView.setPivotX(iconView.getWidth()/2);
        iconView.setPivotY(iconView.getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();
                animator = null;
            }
        });
        animator.start();
    }

    @Override
    public int getIndicatorStart() {
        // Starts the indicator after the icon, which puts it under the title. The value is this
        // tab's left edge in its parent, plus the icon width, plus the left padding.
        return getLeft() + iconView.getWidth() + getPaddingLeft();
    }

    @Override
    public int getIndicatorWidth() {
        return titleView.getWidth();
    }
}
