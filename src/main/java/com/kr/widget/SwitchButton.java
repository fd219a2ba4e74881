/*
 * Switch drawn from bitmaps on top of a CheckBox: a mask clips the sliding bottom image, and the
 * frame and thumb are drawn at thumbX. The checked state is kept in its own field. A drag moves
 * the thumb between minPos and maxPos, a short tap animates to the opposite state, and a drag
 * animates toward the nearer end. Animation advances position step by step and posts a
 * DelayedAnimator at an end, while setChecked snaps the thumb and notifies the listeners.
 */
package com.kr.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixratia.app.R;

public class SwitchButton extends CheckBox {
	private CompoundButton.OnCheckedChangeListener listener;
	private CompoundButton.OnCheckedChangeListener secondListener;
	private ClickRunnable clickRunnable;
	private ViewParent parentView;

	private Paint paint;

	private Bitmap thumbBitmap;
	private Bitmap currentThumb;
	private Bitmap pressedThumb;
	private Bitmap normalThumb;
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	private PorterDuffXfermode xfermode;
	private RectF bounds;

	private float thumbWidth;
	private float maskWidth;
	private float maskHeight;
	/**
	 * Range of the thumb centre: with a 100 px mask and a 40 px thumb, minPos is 20 and maxPos 80,
	 * so thumbX runs from 0 to 60.
	 */
	private float minPos;
	private float maxPos;
	private float speedPx;
	private float topOffsetPx;

	private float position;
	private float touchDownX;
	private float touchDownY;
	private float thumbX;

	private int clickTimeout;
	private int touchSlop;
	private int alpha;

	private final int maxAlpha = 0xFF;
	private final float speedDp = 350f;
	private final float topOffsetDp = 15f;

	/**
	 * Guards against re-entry: a listener that calls setChecked changes the state but triggers no
	 * nested notifications.
	 */
	private boolean notifying;
	private boolean checked;
	private boolean animating;
	private float animPos;
	private float startPos;
	private float speed;
	private boolean targetChecked;

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		alpha = maxAlpha;
		initResources(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	private void initResources(Context context) {
		paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		final Resources resources = context.getResources();
		// A touch shorter than this and within touchSlop counts as a tap.
		clickTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		thumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.bottom);
		pressedThumb = BitmapFactory.decodeResource(resources,
				R.drawable.btn_pressed);
		normalThumb = BitmapFactory.decodeResource(resources,
				R.drawable.btn_unpressed);
		frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.frame);
		maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.mask);

		currentThumb = normalThumb;

		thumbWidth = (float) pressedThumb.getWidth();
		maskWidth = (float) maskBitmap.getWidth();
		maskHeight = (float) maskBitmap.getHeight();
		minPos = thumbWidth / 2;
		maxPos = maskWidth - thumbWidth / 2;
		// checked may already be set from the layout attributes, so the switch starts at the matching end.
		position = checked ? maxPos : minPos;
		thumbX = positionToX(position);

		final float density = getResources().getDisplayMetrics().density;
		// Converts dp to whole pixels with rounding; at density 2 the speed is 700 px per second
		// and the top offset 30 px.
		speedPx = (int) (speedDp * density + 0.5f);
		topOffsetPx = (int) (topOffsetDp * density + 0.5f);
		bounds = new RectF(0, topOffsetPx, maskBitmap.getWidth(), maskBitmap
				.getHeight()
				+ topOffsetPx);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A disabled switch draws at half opacity, 127 after integer division.
		alpha = enabled ? maxAlpha : maxAlpha / 2;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void animateDelayed(final boolean delayed) {
		final long time = 10L;
		final Runnable runnable = new DelayedAnimator(this, delayed);
		postDelayed(runnable, time);
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the current value again changes nothing and notifies no one.
		if (this.checked != checked) {
			this.checked = checked;
			position = this.checked ? maxPos : minPos;
			thumbX = positionToX(position);
			invalidate();

			if (!notifying) {
				notifying = true;
				if (listener != null) {
					listener.onCheckedChanged(this, this.checked);
				}
				if (secondListener != null) {
					secondListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	@Override
	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX(), y = event.getY();
		float pos;
		final float dx = Math.abs(x - touchDownX), dy = Math.abs(y - touchDownY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			requestParentDisallowIntercept();
			touchDownX = x;
			touchDownY = y;
			currentThumb = pressedThumb;
			// Dragging starts from the committed end, not from a position left by an unfinished
			// animation.
			startPos = checked ? maxPos : minPos;
			break;

		case MotionEvent.ACTION_MOVE:
			// Example: with startPos 20, a down at x 50 and a move to x 75 give 45, which is then
			// clamped to the minPos to maxPos range.
			pos = startPos + event.getX() - touchDownX;
			if (pos <= minPos)
				pos = minPos;
			if (pos >= maxPos)
				pos = maxPos;
			position = pos;
			// The threshold is the midpoint of the range; with 20 and 80 it is 50, so 45 aims for
			// unchecked. The value from the last move is kept for the release.
			targetChecked = pos > (maxPos + ((minPos - maxPos) / 2));
			thumbX = positionToX(position);
			break;

		case MotionEvent.ACTION_UP:
			currentThumb = normalThumb;
			final long time = event.getEventTime() - event.getDownTime();
			if (dy < touchSlop && dx < touchSlop && time < clickTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new ClickRunnable();
				}
				// post fails when the view is not attached, and the click then runs at once.
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {
				startAnimation(targetChecked);
			}
			break;
		}

		invalidate();
		// A disabled switch still tracks the touch; only the return value changes.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Only animates toward the opposite state; super.performClick is not called.
		final boolean checked = !this.checked;
		startAnimation(checked);
		return true;
	}

	private void requestParentDisallowIntercept() {
		parentView = this.getParent();
		if (parentView != null) {
			parentView.requestDisallowInterceptTouchEvent(true);
		}
	}

	private float positionToX(final float position) {
		return position - thumbWidth / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The layer covers the mask area below the top offset and applies alpha to everything
		// drawn in it.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// Draw mask
		canvas.drawBitmap(maskBitmap, 0, topOffsetPx, paint);
		// Draw bottom picture
		paint.setXfermode(xfermode);
		// SRC_IN keeps the bottom image only where the mask already drew opaque pixels.
		canvas.drawBitmap(thumbBitmap, thumbX, topOffsetPx, paint);
		paint.setXfermode(null);
		// Draw outline
		canvas.drawBitmap(frameBitmap, 0, topOffsetPx, paint);
		// Draw thumb
		canvas.drawBitmap(currentThumb, thumbX, topOffsetPx, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: width is the mask width, and height adds topOffsetPx above
		// and below.
		setMeasuredDimension((int) maskWidth, (int) (maskHeight + 2 * topOffsetPx));
	}

	private void startAnimation(final boolean checked) {
		animating = true;
		speed = checked ? speedPx : -speedPx;
		animPos = position;
		// The first step runs synchronously within this call.
		new AnimationRunnable().run();
	}

	private void stopAnimation() {
		animating = false;
	}

	private void animationStep() {
		// Each step assumes 16 ms. At 700 px per second that is 11.2 px, so moving from 20 to 80
		// takes six steps, the last one clamped.
		animPos = animPos + speed * 16f / 1000f;

		if (animPos >= maxPos) {
			stopAnimation();
			animPos = maxPos;
			animateDelayed(true);
		} else if (animPos <= minPos) {
			stopAnimation();
			animPos = minPos;
			animateDelayed(false);
		}
		setPosition(animPos);
	}

	private void setPosition(final float pos) {
		position = pos;
		thumbX = positionToX(position);
		invalidate();
	}

	private final class ClickRunnable implements Runnable {
		@Override
		public void run() {
			performClick();
		}
	}

	private final class AnimationRunnable implements Runnable {
		@Override
		public void run() {
			if (animating) {
				animationStep();
				// Each run advances one step and passes itself to SDKFrameScheduler.schedule; once
				// stopAnimation clears animating, a run does nothing.
				SDKFrameScheduler.schedule(this);
			}
		}
	}
}
