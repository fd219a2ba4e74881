/*
 * Shows either a static paused icon or three animated bars, switching between them on request.
 * Setup inflates the child views and reads two styleable values: the paused drawable and the bar
 * colour. changePlayingStyle hides the icon, paints the bars and starts a looping scale animation.
 * changeStopStyle cancels that animation and shows the icon again. applyDayNight reloads the icon
 * from the skin attribute holder when the theme switches.
 */
package com.ixratia.app.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.DayNightAware;

public class AudioPlayImg extends FrameLayout implements DayNightAware {

	/**
	 * Container for the three bars; it is visible only in playing style, and setPlayingIconScale
	 * scales it as one unit.
	 */
	private View livingLayout;
	private ImageView suspendIcon;
	private ImageView livingBar1;
	private ImageView livingBar2;
	private ImageView livingBar3;
	/**
	 * Kept so a later changePlayingStyle or changeStopStyle can cancel the running animation.
	 */
	private AnimatorSet playingAnimator;

	/**
	 * Bar fill colour: the styleable value at index 1, or the C_FF4E50 colour resource when it is
	 * unset.
	 */
	private int   playingColor;
	private SkinAttrHolder skinAttrs;

	public AudioPlayImg(Context context) {
		this(context, null);
	}

	public AudioPlayImg(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AudioPlayImg(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Inflating with attachToRoot true adds the layout's views as children of this frame, so
		// the lookups below find them.
		View view = LayoutInflater.from(context).inflate(R.layout.widget_audio_play_img, this, true);
		suspendIcon = view.findViewById(R.id.iv_audio_suspend);
		livingLayout = view.findViewById(R.id.ll_living);
		livingBar1 = view.findViewById(R.id.iv_living_bar1);
		livingBar2 = view.findViewById(R.id.iv_living_bar2);
		livingBar3 = view.findViewById(R.id.iv_living_bar3);
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayImg);
		// The holder is built before recycle, because a TypedArray must not be read after it is
		// recycled.
		skinAttrs = SkinAttrHolder.getInstance(t);
		// Index 0 is the paused-state drawable; when the attribute is unset this is null and the
		// icon stays empty.
		Drawable suspendDrawable = t.getDrawable(0);
		playingColor = t.getColor(1,
								  ResourceUtils.getColor(context, R.color.C_FF4E50));
		t.recycle();
		suspendIcon.setImageDrawable(suspendDrawable);
	}

	/**
	 * 变换为正在播放样式
	 */
	public void changePlayingStyle() {
		Context appContext = ResourceUtils.getApplicationContext();
		if (livingBar1 != null && livingBar2 != null && livingBar3 != null) {
			suspendIcon.setVisibility(GONE);
			livingLayout.setVisibility(VISIBLE);
			// Each bar gets its own drawable so the three can be set up and drawn separately; the
			// corner radius is in pixels.
			GradientDrawable bar1 = new GradientDrawable();
			bar1.setShape(GradientDrawable.RECTANGLE);
			bar1.setCornerRadius(10);
			bar1.setColor(playingColor);
			GradientDrawable bar2 = new GradientDrawable();
			bar2.setShape(GradientDrawable.RECTANGLE);
			bar2.setCornerRadius(10);
			bar2.setColor(playingColor);
			GradientDrawable bar3 = new GradientDrawable();
			bar3.setShape(GradientDrawable.RECTANGLE);
			bar3.setCornerRadius(10);
			bar3.setColor(playingColor);
			livingBar1.setImageDrawable(bar1);
			livingBar2.setImageDrawable(bar2);
			livingBar3.setImageDrawable(bar3);
			// The pivot sets the point each bar stretches from under scaleY; each bar uses a
			// different ResourceUtils.dp value.
			livingBar1.setPivotY(ResourceUtils.dp(5));
			livingBar2.setPivotY(ResourceUtils.dp(9));
			livingBar3.setPivotY(ResourceUtils.dp(6));
			// Each keyframe list starts and ends at 1f, so every repeat loops without a jump; bar
			// 1 runs 1→1.4→1.8→0.8→1 in four segments of about 375 ms across 1500 ms.
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(livingBar1, "scaleY", 1f, 1.4f, 1.8f, 0.8f, 1f);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(livingBar2, "scaleY", 1f, 1.1f, 0.6f, 0.7f, 1f);
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(livingBar3, "scaleY", 1f, 0.8f, 1.2f, 1.7f, 1f);
			// The previous set is cancelled first so that two sets never drive the same bars.
			if (playingAnimator != null) {
				playingAnimator.cancel();
			}
			playingAnimator = new AnimatorSet();
			playingAnimator.setDuration(1500);
			playingAnimator.playTogether(animator1, animator2, animator3);
			// Repeats are set on the child animators because the set never ends on its own; only
			// cancel stops it.
			animator1.setRepeatCount(ObjectAnimator.INFINITE);
			animator2.setRepeatCount(ObjectAnimator.INFINITE);
			animator3.setRepeatCount(ObjectAnimator.INFINITE);
			playingAnimator.start();
		}
	}

	/**
	 * 变为停止样式
	 */
	public void changeStopStyle() {
		// Null until changePlayingStyle has run once.
		if (playingAnimator != null) {
			playingAnimator.cancel();
		}
		livingLayout.setVisibility(GONE);
		suspendIcon.setVisibility(VISIBLE);
	}

	/**
	 * 所有播放时图标的缩放
	 *
	 * @param scale 缩放比例
	 */
	public void setPlayingIconScale(float scale) {
		livingLayout.setScaleX(scale);
		livingLayout.setScaleY(scale);
	}

	@Override
	public void applyDayNight(boolean isDay) {
		if (skinAttrs == null) {
			return;
		}
		// -1 means no skin attribute was captured; otherwise the id is reloaded so the icon
		// follows the current day/night resources.
		int attr = skinAttrs.getAttrId(0);
		if (attr != -1) {
			suspendIcon.setImageResource(attr);
		}
	}
}
