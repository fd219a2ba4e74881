/*
 * Shows a horizontal set of live notices and runs a one-second countdown shared by every notice
 * whose countDown lies between 1 and 3600 seconds. setData replaces the list and restarts the
 * timer. The timer runs for the largest countdown found and, on each tick, works out each tracked
 * item's remaining seconds from the time that has elapsed. An item is dropped when it reaches 1 or
 * less, and the listener is told about a finished countdown one second later.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.entity.live.LiveNoticeListInfo;
import com.ixratia.app.module.tabLive.holder.LiveNoticeHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeItemHolder;
import com.ixratia.app.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveNoticeItemRecyclerViewAdapter extends RecyclerView.Adapter<LiveNoticeItemHolder> {

    /**
     * These are the items still counting down. They are the same objects as in data, so onTick's
     * changes to countDown show when the list is redrawn.
     */
    private List<LiveNoticeListInfo> countDownItems = new ArrayList<>();
    private List<LiveNoticeListInfo> data;
    private LiveNoticeHolder.LiveNoticeListener listener;
    private NoticeCountDownTimer countDownTimer;
    /**
     * Largest countdown, in seconds, among the tracked items. It sets the timer's length and is
     * the reference for each item's offset.
     */
    private int maxCountDown;

    public LiveNoticeItemRecyclerViewAdapter(LiveNoticeHolder.LiveNoticeListener listener) {
        this.listener = listener;
    }

    @Override
    public LiveNoticeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveNoticeItemHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(LiveNoticeItemHolder holder, int position) {
        // The guard skips the bind when data is empty or the position lies outside it. Each item
        // also receives the total count.
        if (StringUtils.notEmpty(data) && position >= 0 && position < data.size()) {
            holder.bind(data.get(position), position, data.size());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The new items are copied into the adapter's own list. The countdown state is then rebuilt
     * before the redraw, so the first frame already reflects the new timer.
     */
    public void setData(List<LiveNoticeListInfo> newData) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        data.addAll(newData);
        refreshCountDowns(newData);
        notifyDataSetChanged();
    }

    private void refreshCountDowns(List<LiveNoticeListInfo> newData) {
        countDownItems.clear();
        maxCountDown = 0;

        boolean needCountDown = false;
        // For example, countdowns of 300, 5000 and 0 track only the 300 item, and maxCountDown
        // becomes 300.
        for (LiveNoticeListInfo info : newData) {
            if (isValidCountDown(info.countDown)) {
                needCountDown = true;
                countDownItems.add(info);
                if (info.countDown > maxCountDown) {
                    maxCountDown = info.countDown;
                }
            }
        }

        // Any earlier timer is always cancelled first. Without this, two timers would tick the
        // same items at the same time.
        cancelCountDown();
        if (needCountDown) startCountDown();
    }

    private void startCountDown() {
        // The null check keeps more than one timer from running. The length is maxCountDown
        // seconds in milliseconds, with a tick every 1000 ms.
        if (maxCountDown > 0 && countDownTimer == null) {
            countDownTimer = new NoticeCountDownTimer(1000 * maxCountDown, 1000, this);
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only values from 1 to 3600 seconds inclusive take part in the countdown.
     */
    private boolean isValidCountDown(int countDown) {
        return countDown > 0 && countDown <= 3600;
    }

    public static class NoticeCountDownTimer extends CountDownTimer {

        /**
         * A weak reference, so a timer that is still running does not keep the adapter in memory.
         * A cleared reference stops the timer on its next tick.
         */
        private WeakReference<LiveNoticeItemRecyclerViewAdapter> adapterRef;

        public NoticeCountDownTimer(long millisInFuture, long countDownInterval, LiveNoticeItemRecyclerViewAdapter adapter) {
            super(millisInFuture, countDownInterval);
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LiveNoticeItemRecyclerViewAdapter adapter = adapterRef.get();
            if (adapter == null || !StringUtils.notEmpty(adapter.countDownItems)) {
                cancel();
                return;
            }

            for (int i = 0; i < adapter.countDownItems.size(); i ++){
                LiveNoticeListInfo info = adapter.countDownItems.get(i);

                // The remaining time is rounded to whole seconds and then shifted by how far this
                // item's orginCountDown lies below the maximum. For example, with maxCountDown
                // 300, orginCountDown 120 and 299400 ms left: 299000 - 180000 = 119000, giving
                // 119.
                info.countDown = (int)
                        ((Math.round(millisUntilFinished / 1000.0) * 1000 - (adapter.maxCountDown - info.orginCountDown) * 1000) / 1000);

                // The finish callback is posted 1000 ms later on a Handler bound to this thread's
                // looper. Using i-- keeps the loop from skipping the item that moves into slot i
                // after the removal.
                if (info.countDown <= 1) {
                    if (adapter.listener != null) {
                        new Handler().postDelayed(() -> notifyLiveCountDownFinish(adapter), 1000);
                    }
                    adapter.countDownItems.remove(i--);
                }
            }
            // The whole list is redrawn every second, because several items may change on each
            // tick.
            adapter.notifyDataSetChanged();
        }

        private static void notifyLiveCountDownFinish(LiveNoticeItemRecyclerViewAdapter adapter){
            adapter.listener.onLiveCountDownFinish();
        }

        @Override
        public void onFinish() {

        }
    }

}
