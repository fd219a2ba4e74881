/*
 * A CountDownTimer that records the latest remaining time in the public remainingMillis field and
 * forwards ticks and completion to optional listeners. Both listeners are held through
 * WeakReferences, so the timer never keeps them alive; once a listener is collected or was never
 * set, its callback is skipped without error.
 */
package com.ixratia.app.module.invest;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class PayCountDownTimer extends CountDownTimer {

    /**
     * Starts at the full duration from the constructor and follows each tick. It keeps the last
     * tick's value after onFinish, which does not update it.
     */
    public long remainingMillis;
    private WeakReference<PayCountDownTickListener> tickListener;
    private WeakReference<PayCountDownFinishListener> finishListener;

    /**
     * Each call replaces the previous listener; passing null stores a reference whose get()
     * returns null, so ticks are dropped.
     */
    public void setPayCountDownTickListerner(PayCountDownTickListener tickListener) {
        this.tickListener = new WeakReference<>(tickListener);
    }

    public void setPayCountDownFinishListerner(PayCountDownFinishListener finishListener) {
        this.finishListener = new WeakReference<>(finishListener);
    }


    public PayCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        remainingMillis = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The timer reports the platform's millisUntilFinished, so it follows the real deadline
        // for any interval, even when ticks are skipped.
        remainingMillis = millisUntilFinished;
        if (tickListener != null) {
            PayCountDownTickListener payCountDownTickListener = tickListener.get();
            if (payCountDownTickListener != null) {
                payCountDownTickListener.onTick(remainingMillis);
            }
        }
    }


    @Override
    public void onFinish() {
        if (finishListener != null) {
            PayCountDownFinishListener payCountDownFinishListener = finishListener.get();
            if (payCountDownFinishListener != null) {
                payCountDownFinishListener.onFinish();
            }
        }
    }

    public interface PayCountDownTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface PayCountDownFinishListener {
        void onFinish();
    }


}
