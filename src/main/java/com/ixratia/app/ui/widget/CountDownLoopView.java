/*
 * Shows an adapter's items one at a time as a carousel that flips between two fixed pages, each
 * holding one view holder, so only two item views ever exist. Every loopInterval the handler
 * advances currentPosition, binds that item into the hidden page and calls showNext. One
 * CountDownTimer runs for the longest item countdown with one-second ticks. Each item's remaining
 * time is derived from that timer by subtracting how much shorter its countdown is than the
 * maximum, and each tick refreshes both pages and posts finish callbacks. setLoopAdapter and
 * LoopAdapter.notifyDataSetChanged both run the same steps: reset, rebuild countdown items, bind
 * position 0, start the timer, schedule the loop.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class CountDownLoopView extends ViewAnimator {

    /**
     * The front and back pages are the only two children of this ViewAnimator; the page not shown
     * receives the next item before each flip.
     */
    private ViewGroup frontLayout;// 正面布局
    private ViewGroup backLayout;// 反面布局
    private ViewHolder frontHolder;// 正面Vh
    private ViewHolder backHolder;// 反面Vh
    /**
     * Clicks and loops need this to be set, and it is set only through setLoopAdapter, which
     * rejects null.
     */
    private LoopAdapter loopAdapter;// 轮播Adapter

    private OnClickChildListener clickChildListener;

    // handler控制定时循环
    private LoopHandler loopHandler = new LoopHandler(this);

    /** 当前显示的数据索引 */
    private int currentPosition;

    // 倒计时相关
    /** 倒计时监听 */
    private OnCountDownFinishListener finishListener;
    /** 倒计时监听 */
    private OnCountDownTickListener tickListener;
    /** <key:数据索引 value:倒计时时间> */
    private SparseArray<CountDownItem> countDownItems = new SparseArray<>();
    /** - 内部countDownTimer，只有一个定时器 countDownTimer */
    private LoopCountDownTimer countDownTimer;
    /** - 当前View的最大倒计时 */
    private int maxCountDownSeconds;
    /** - 开始计时时间 */
    private long startTimeMillis;
    /** - 进入动画时长 */
    private long inAnimationDuration;
    /** - 退出动画时长 */
    private long outAnimationDuration;

    // 自定义属性
    /** - 循环间隔 默认3秒 */
    private long loopInterval = 3 * 1000L;

    public CountDownLoopView(Context context) {
        this(context, null);
    }

    public CountDownLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 创建子布局
        createChildLayouts();
        // 设置整个的点击事件
        setupClickListener();
    }

    /**
     * 初始化正反面布局 只执行一次
     */
    private void createChildLayouts() {
        // 创建FrameLayout容器
        frontLayout = new FrameLayout(getContext());
        // Both pages fill this view; front is added first, so it is the page displayed initially.
        frontLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        backLayout = new FrameLayout(getContext());
        backLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // 添加到ViewAnimator中
        this.addView(frontLayout);
        this.addView(backLayout);
    }

    /**
     * 设置整个的点击事件
     */
    private void setupClickListener() {
        // currentPosition is reported only when neither page has a running transition animation,
        // so a tap during a flip calls no listener. The analytics call runs on every click
        // regardless.
        this.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 传递当前轮播项的数据索引 切换动画进行中不回调
                if (clickChildListener != null && loopAdapter != null && frontLayout.getAnimation() == null
                        && backLayout.getAnimation() == null) {
                    clickChildListener.onClickItem(currentPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置倒计时结束监听
     */
    public void setCountDownFinishListener(OnCountDownFinishListener countDownFinishListener) {
        this.finishListener = countDownFinishListener;
    }

    /**
     * 设置倒计时心跳监听
     */
    public void setCountDownTickListener(OnCountDownTickListener listener) {
        this.tickListener = listener;
    }

    public LoopAdapter getLoopAdapter() {
        return loopAdapter;
    }

    /**
     * 设置LoopAdapter并立即生效 数据变化时调用{@link LoopAdapter#notifyDataSetChanged()}
     */
    public void setLoopAdapter(LoopAdapter adapter) {
        // Order matters: the old holders are removed before new ones are created. resetState must
        // run before initCountDownItems because it clears the items and the maximum, and before
        // startCountDownTimer because that method only creates a timer when none exists.
        if (adapter == null) {
            throw new IllegalArgumentException("LoopAdapter 不能为null");
        }
        this.loopAdapter = adapter;
        this.loopAdapter.setLoopView(this);
        // 清空布局
        clearViews();
        // 创建ViewHolder并添加到布局
        populateViews();
        // 重置状态 停止循环定时任务 停止倒计时定时任务
        resetState();
        // 初始化倒计时数据
        initCountDownItems();
        // 绑定当前显示项
        bindCurrentViewHolder();
        // 启动倒计时
        startCountDownTimer();
        // 开启循环
        scheduleNextLoop();
    }

    private void clearViews() {
        // Removes the previous adapter's item views so each page ends up holding only one.
        frontLayout.removeAllViews();
        backLayout.removeAllViews();
    }

    /**
     * Exactly two holders are created per adapter, one per page. Each returned itemView must not
     * already have a parent, because it is added here.
     */
    private void populateViews() {
        // 创建ViewHolder
        frontHolder = loopAdapter.onCreateViewHolder(frontLayout);// 正面vh
        backHolder = loopAdapter.onCreateViewHolder(backLayout);// 反面vh
        // 添加到布局
        frontLayout.addView(frontHolder.itemView);
        backLayout.addView(backHolder.itemView);
    }

    /**
     * 绑定第一项数据到当前显示的布局
     */
    private void bindCurrentViewHolder() {
        // Always binds position 0, matching the currentPosition set by resetState, into whichever
        // page is showing. The countdown is bound only for items that have one; 15 seconds is
        // passed as 15000 ms.
        if (loopAdapter != null) {
            CountDownItem countDownItem = countDownItems.get(0);
            ViewHolder countDownHolder = getCurrentView() == frontLayout ? frontHolder : backHolder;
            loopAdapter.onBindViewHolder(countDownHolder, 0);
            if (countDownItem != null) {
                loopAdapter.onBindCountDownView(countDownHolder, countDownItem.countDownSeconds * 1000);
            }
        }
    }

    private void scheduleNextLoop() {
        // A single item never flips. Message code 1 is the one resetState removes, so a reset
        // cancels the pending flip before a new one is scheduled.
        if (loopAdapter != null && loopAdapter.getItemCount() > 1) {
            // 开启循环
            loopHandler.sendEmptyMessageDelayed(1, loopInterval);
        }
    }

    /**
     * 设置子项点击事件
     */
    public void setOnClickChildListener(OnClickChildListener listener) {
        this.clickChildListener = listener;
    }

    // ------------------------------------------其他配置------------------------------------------

    /**
     * @return 当前数据显示的索引
     */
    public int getCurrentDataPosition() {
        return currentPosition;
    }

    /**
     * 获取当前显示的布局倒计时
     */
    public long getCurrentCountDownTime() {
        // Reads the item at currentPosition, which the loop handler has already advanced before
        // calling this, so the value belongs to the item about to be shown.
        CountDownItem countDownItem = countDownItems.get(currentPosition);
        if (countDownItem == null) {
            return 0;
        }
        int remainingSeconds;
        // After a tick, the stored remaining seconds are aged by the wall time since that tick,
        // rounded to whole seconds: 20 s stored 2.4 s ago gives 20 - 2 = 18 s.
        if (countDownItem.remainingSeconds > 0 && countDownItem.lastUpdateMillis > 0) {
            remainingSeconds = (int) (countDownItem.remainingSeconds - Math.round(
                    (System.currentTimeMillis() - countDownItem.lastUpdateMillis) / 1000d));
        } else {
            // 尚未tick过 用初始倒计时和开始计时时间计算
            remainingSeconds = (int) (countDownItem.countDownSeconds - Math.round(
                    (System.currentTimeMillis() - startTimeMillis) / 1000d));
        }
        // Continuing the example, 18 s becomes 18000 ms; with 300 ms in and 300 ms out animations
        // the method returns 17400 ms. Items without a countdown return 0.
        long countDownTime = remainingSeconds * 1000;
        // countDownTime - inAnimationDuration - outAnimationDuration 是将边界留出来动画时长
        return countDownTime - (inAnimationDuration + outAnimationDuration);
    }

    /**
     * 设置循环间隔
     */
    public void setLoopInterval(long loopInterval) {
        this.loopInterval = loopInterval;
    }

    /**
     * 轮播Adapter
     */
    public static abstract class LoopAdapter<T extends ViewHolder> {

        /**
         * Held weakly so the adapter does not keep the view alive. setLoopAdapter must run before
         * notifyDataSetChanged, since it creates this reference.
         */
        private WeakReference<CountDownLoopView> loopViewRef;

        /**
         * 创建ViewHolder
         */
        public abstract T onCreateViewHolder(ViewGroup parent);

        /**
         * 绑定ViewHolder
         */
        public abstract void onBindViewHolder(T viewHolder, int position);

        /**
         * 绑定倒计时View
         */
        public abstract void onBindCountDownView(T viewHolder, long countDownTime);

        /**
         * 获取指定位置的倒计时秒数
         */
        public abstract int onBindCountDownTimeWithPosition(int position);

        /**
         * 获取条目数
         */
        public abstract int getItemCount();

        /**
         * 刷新整个LoopView
         */
        public void notifyDataSetChanged() {
            // Repeats the setup steps of setLoopAdapter but reuses the two existing holders
            // instead of creating new ones. Position restarts at 0 and the countdown restarts from
            // the new values; nothing happens if the view is gone.
            CountDownLoopView loopView = loopViewRef.get();
            if (loopView != null) {
                loopView.resetState();
                loopView.initCountDownItems();
                loopView.bindCurrentViewHolder();
                loopView.startCountDownTimer();
                loopView.scheduleNextLoop();
            }
        }

        public void setLoopView(CountDownLoopView loopView) {
            this.loopViewRef = new WeakReference<>(loopView);
        }
    }

    /**
     * 内部VH
     */
    public static class ViewHolder {

        /**
         * The view placed into one page, set once by the constructor.
         */
        View itemView;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * 点击监听
     */
    public interface OnClickChildListener {
        /** 点击当前轮播项后回调 */
        void onClickItem(int position);
    }

    // ------------------------------------------倒计时逻辑------------------------------------------

    /**
     * 重置所有状态（包括 countDownTimer）
     */
    private void resetState() {
        // 停止handler
        loopHandler.removeMessages(1);
        // 停止倒计时
        cancelCountDownTimer();
        // 清除倒计时item
        countDownItems.clear();
        // 设置初始状态
        currentPosition = 0;
        // Animation durations are read on every reset, so both the in and out animations must be
        // set on this ViewAnimator before an adapter is attached.
        maxCountDownSeconds = 0;
        inAnimationDuration = getInAnimation().getDuration();
        outAnimationDuration = getOutAnimation().getDuration();
    }

    /**
     * 初始化倒计时相关数据
     */
    private void initCountDownItems() {
        // Only positive countdowns get an entry, while the maximum is taken over all positions:
        // seconds [30, 0, 10] give entries at 0 and 2 and a maximum of 30.
        if (loopAdapter != null) {
            int itemCount = loopAdapter.getItemCount();
            for (int position = 0; position < itemCount; position++) {
                int countDownTime = loopAdapter.onBindCountDownTimeWithPosition(position);
                if (countDownTime > 0) {
                    CountDownItem item = new CountDownItem();
                    item.countDownSeconds = countDownTime;
                    countDownItems.put(position, item);
                }
                if (countDownTime > maxCountDownSeconds) {
                    maxCountDownSeconds = countDownTime;
                }
            }
        }
    }

    /**
     * 倒计时类
     */
    public static class LoopCountDownTimer extends CountDownTimer {

        /** - 内部使用弱引用，防止内存泄漏 */
        private WeakReference<CountDownLoopView> loopViewRef;

        /**
         * As created by startCountDownTimer, it runs for maxCountDownSeconds with one-second
         * ticks. The weak reference lets it cancel itself once the view has been collected.
         */
        public LoopCountDownTimer(long millisInFuture, long countDownInterval, CountDownLoopView loopView) {
            super(millisInFuture, countDownInterval);
            this.loopViewRef = new WeakReference<>(loopView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountDownLoopView loopView = loopViewRef.get();
            if (loopView == null) {
                cancel();
                return;
            }
            LoopAdapter adapter = loopView.getLoopAdapter();
            // 更新当前item的倒计时
            CountDownItem countDownItem = loopView.countDownItems.get(loopView.currentPosition);
            // Items without a countdown get no update. The current page is whichever child the
            // animator is showing.
            if (countDownItem != null) {
                // 更新剩余时间
                long remainingMillis = loopView.updateRemainingTime(countDownItem, millisUntilFinished);
                if (adapter != null) {
                    if (loopView.getCurrentView() == loopView.frontLayout) {
                        adapter.onBindCountDownView(loopView.frontHolder, remainingMillis);
                    } else {
                        adapter.onBindCountDownView(loopView.backHolder, remainingMillis);
                    }
                }
                if (loopView.tickListener != null) {
                    loopView.tickListener.onCountDownTick(loopView.currentPosition, remainingMillis);
                }
            }
            // 更新背面布局（上一项）的倒计时
            if (adapter.getItemCount() > 1) {
                // The other page holds the previous item, wrapping at 0: with 3 items, position 0
                // gives 3 - 1 = 2, and position 2 gives 2 - 1 = 1.
                int cachePosition = loopView.currentPosition - 1 < 0 ? adapter.getItemCount() : loopView.currentPosition;
                cachePosition = cachePosition - 1;
                CountDownItem item = loopView.countDownItems.get(cachePosition);
                if (item != null) {
                    long remainingMillis = loopView.updateRemainingTime(item, millisUntilFinished);
                    if (loopView.getCurrentView() == loopView.frontLayout) {
                        adapter.onBindCountDownView(loopView.backHolder, remainingMillis);
                    } else {
                        adapter.onBindCountDownView(loopView.frontHolder, remainingMillis);
                    }
                }
            }
            // 检查所有item的倒计时是否即将结束
            if (loopView.finishListener != null) {
                for (int i = 0; i < loopView.countDownItems.size(); i++) {
                    int position = loopView.countDownItems.keyAt(i);
                    CountDownItem item = loopView.countDownItems.get(position);
                    // Each item ends (maxCountDownSeconds minus its own seconds) before the timer
                    // does. With a maximum of 30 and an item of 10, a tick with 21000 ms left
                    // gives 21000 - 20000 = 1000, the one-second mark, and the finish callback for
                    // that position is posted one second later.
                    long seconds = Math.round(millisUntilFinished / 1000d);
                    long remainingCountDownMillis = seconds * 1000
                            - (loopView.maxCountDownSeconds - item.countDownSeconds) * 1000L;
                    if (remainingCountDownMillis == 1000) {
                        // 剩余1秒时 延迟一秒回调结束
                        loopView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loopView.finishListener.onCountDownFinished(position);
                            }
                        }, 1000);
                    }
                }
            }
        }

        /**
         * Nothing is done at the timer's own end; finish callbacks are posted from onTick.
         */
        @Override
        public void onFinish() {
        }
    }

    /**
     * 更新剩余时间并返回剩余毫秒数
     */
    private long updateRemainingTime(CountDownItem countDownItem, long millisUntilFinished) {
        // Uses the same formula as the finish check and stores the result with the wall time,
        // which getCurrentCountDownTime uses between ticks. With a maximum of 60 and an item of
        // 45, 49800 ms left rounds to 50 s, giving 50000 - 15000 = 35000 ms. Once an item's own
        // time has passed, the value is negative.
        long secondsUnit = Math.round(millisUntilFinished / 1000d);
        long remainingCountDownMillis = secondsUnit * 1000
                - (maxCountDownSeconds - countDownItem.countDownSeconds) * 1000L;
        countDownItem.remainingSeconds = (int) (remainingCountDownMillis / 1000);
        countDownItem.lastUpdateMillis = System.currentTimeMillis();
        return remainingCountDownMillis;
    }

    /**
     * 启动定时器
     */
    private void startCountDownTimer() {
        // No timer starts when no item has a countdown or a timer is already running. The start
        // time is recorded for items that have not ticked yet.
        if (maxCountDownSeconds > 0 && countDownTimer == null) {
            countDownTimer = new LoopCountDownTimer(maxCountDownSeconds * 1000L, 1000, this);
            countDownTimer.start();
            startTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * remainingSeconds and lastUpdateMillis stay 0 until the first tick, which
     * getCurrentCountDownTime treats as not yet ticked.
     */
    static class CountDownItem {

        /** 初始倒计时秒数 */
        int countDownSeconds;
        /** tick获取剩余时间 */
        int remainingSeconds;
        /** 上次tick的时间 */
        long lastUpdateMillis;
    }

    /**
     * 倒计时回调
     */
    public interface OnCountDownTickListener {

        /**
         * @param currentDataPos 数据索引
         * @param millisUntilFinished 剩余时间
         */
        void onCountDownTick(int currentDataPos, long millisUntilFinished);
    }

    /**
     * 倒计时结束回调
     */
    public interface OnCountDownFinishListener {

        /**
         * 倒计时结束回调
         *
         * @param currentDataPos 倒计时结束项的数据索引
         */
        void onCountDownFinished(int currentDataPos);
    }

    /**
     * 轮播定时任务类
     */
    private static class LoopHandler extends Handler {

        /**
         * Weak so that pending messages do not keep the view alive. Once the view is collected, a
         * message does nothing and the loop stops, since nothing is rescheduled.
         */
        private WeakReference<CountDownLoopView> loopViewRef;

        LoopHandler(CountDownLoopView loopView) {
            this.loopViewRef = new WeakReference<>(loopView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CountDownLoopView loopView = loopViewRef.get();
            if (loopView != null) {
                LoopAdapter adapter = loopView.getLoopAdapter();
                if (adapter == null || loopView == null) {
                    this.removeCallbacksAndMessages(null);
                    return;
                }
                // 更新当前数据位置
                loopView.currentPosition++;
                // Wraps to 0 past the last item: with 3 items, 2 becomes 3 and then 0.
                loopView.currentPosition =
                        loopView.currentPosition >= adapter.getItemCount() ? 0 : loopView.currentPosition;
                // The hidden page is bound with the new item and its countdown before showNext, so
                // the incoming page never shows stale content. The next flip is then scheduled
                // with the current loopInterval.
                if (loopView.getCurrentView() == loopView.frontLayout) {
                    // 更新背面布局数据(防止出现短暂的内容切换问题)
                    adapter.onBindViewHolder(loopView.backHolder, loopView.currentPosition);
                    CountDownItem delayedItem = loopView.countDownItems.get(loopView.currentPosition);
                    if (delayedItem != null) {
                        long countDownMillis = loopView.getCurrentCountDownTime();
                        adapter.onBindCountDownView(loopView.backHolder, countDownMillis);
                    }
                } else {
                    adapter.onBindViewHolder(loopView.frontHolder, loopView.currentPosition);
                    CountDownItem delayedItem = loopView.countDownItems.get(loopView.currentPosition);
                    if (delayedItem != null) {
                        long countDownMills = loopView.getCurrentCountDownTime();
                        adapter.onBindCountDownView(loopView.frontHolder, countDownMills);
                    }
                }
                // 数据绑定完成后切换到下一个布局
                loopView.showNext();
                // 继续循环
                this.sendEmptyMessageDelayed(1, loopView.loopInterval);
            }
        }
    }
}
