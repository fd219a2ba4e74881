/*
 * Verification-code button that counts down 30 seconds and stays disabled until the count reaches
 * 0. start sets the count and renders it. Each render of a non-zero count posts tickRunnable one
 * second later, and tick decrements and renders again, so the chain ends by itself at 0. reset and
 * detaching stop the chain and bring back the idle text.
 */
package com.ixratia.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

@SuppressLint("AppCompatCustomView")
public class LoginCodeDownButton extends TextView {
    private static final int DELAY_MS = 1000;
    private static final int COUNTDOWN_SECONDS = 30;

    /**
     * Read from attribute index 0 of the LoginCodeDownButton styleable; chooses the formatted
     * prompt texts over the plain ones.
     */
    private boolean useSpannableHint;
    private SpannableString spannableHint;
    /**
     * 0 means idle: the first updateText shows the idle state, and the count stays at 0 once it
     * runs out or is reset.
     */
    private int countdown;

    public LoginCodeDownButton(Context context) {
        this(context, null);
    }

    public LoginCodeDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUSpannableHint(attrs);
    }

    public LoginCodeDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUSpannableHint(attrs);
    }

    public LoginCodeDownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUSpannableHint(attrs);
    }

    private void setUSpannableHint(AttributeSet attrs) {
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoginCodeDownButton);
        countdown = 0;
        if (mTypedArray != null) {
            useSpannableHint = mTypedArray.getBoolean(0, false);
            mTypedArray.recycle();
        }
        // The color span runs from index 9 to the end, so the string must be at least 9 characters
        // long or setSpan throws.
        spannableHint = new SpannableString(ResourceUtils.getString(R.string.lgn_phone_tips_prefix));
        spannableHint.setSpan(new ForegroundColorSpan(
                ResourceUtils.getColor(R.color.C_4285F4)),
                9,
                spannableHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // countdown is 0 here, so this draws the idle text.
        updateText();
    }

    private void tick() {
        countdown--;
        updateText();
    }

    public void start() {
        // Dropping any pending tick first keeps a restart from running two chains at once, which
        // would count down twice per second.
        removeCallbacks(tickRunnable);
        // Example: 30 shows now, 29 one second later, and the idle text returns after 30 ticks.
        countdown = COUNTDOWN_SECONDS;
        updateText();
    }

    /**
     * Stops ticking and marks the countdown finished for isCountDownFinish. The idle text and
     * enabled state are redrawn here.
     */
    public void reset() {
        countdown = 0;
        removeCallbacks(tickRunnable);
        updateText();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so nothing runs against the view after it leaves the window.
        reset();
    }

    private void updateText() {
        // While running, the button shows 30 down to 1 and is disabled. At 0 it restores the idle
        // text, enables the button and stays at 0.
        if (countdown == 0) {
            if (useSpannableHint) {
                setTextColor(ResourceUtils.getColor(R.color.C_BFBFBF));
                setText(spannableHint);
            } else {
                setTextColor(ResourceUtils.getColor(R.color.C_206CFF));
                setText(ResourceUtils.getString(R.string.lgn_phone_verify_code_default));
            }
            setEnabled(true);
        } else {
            setTextColor(ResourceUtils.getColor(R.color.C_BFBFBF));
            if (useSpannableHint) {
                setText(getResources().getString(R.string.lgn_phone_tips, String.valueOf(countdown)));
            } else {
                setText(countdown + "s重新获取");
            }
            setEnabled(false);
            // Each non-zero render schedules exactly one next tick; the 0 branch schedules none,
            // which ends the chain.
            postDelayed(tickRunnable, DELAY_MS);
        }
    }

    /**
     * Kept in one field so removeCallbacks matches the same instance that postDelayed queued.
     */
    Runnable tickRunnable = this::tick;

    public boolean isCountDownFinish() {
        return countdown == 0;
    }
}
