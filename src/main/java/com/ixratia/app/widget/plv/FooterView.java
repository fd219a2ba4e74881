/*
 * Footer row for a list: a progress spinner beside a short status message, with one integer state
 * deciding what shows and what the text says. The constructor builds both children once. Every
 * later change goes through setCurrentState, which rewrites visibility and text only when the
 * state actually changes. The query methods all read that same field.
 */
package com.ixratia.app.widget.plv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ViewUtils;

public class FooterView extends LinearLayout {
    /**
     *正在加载
     */
    public static final int STATE_LOADING = 0;
    /**
     *已经加载全部数据
     */
    public static final int STATE_ALL_LOADED = 1;
    /**
     *加载出错
     */
    public static final int STATE_ERROR = 2;
    /**
     *正在刷新中
     */
    public static final int STATE_REFRESHING = 3;
    /**
     * 未查询到结果
     */
    public static final int STATE_NO_RESULT = 4;
    /**
     * 没有符合条件的公司
     */
    public static final int STATE_NO_MATCH = 5;


    private ProgressBar progressBar;
    private TextView messageView;
    /**
     * Holds one of the STATE_ constants. It starts at the int default 0, which equals
     * STATE_LOADING, until initView sets it.
     */
    public int currentState;
    /**
     * Shows the same spinner and text as STATE_LOADING, but isLoading returns false for it, so the
     * list's bottom check can still start a load while the footer is in this state.
     */
    public static final int STATE_INIT = -1;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("InlinedApi")
    private void initView(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // 60dp converted to pixels for this display and used as the row's minimum height, not as
        // padding; for example, 60dp at density 2.0 gives 120px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
        setMinimumHeight(padding);

        // The spinner comes from a layout resource and is cast directly, so that layout's root
        // must be a ProgressBar.
        progressBar = (ProgressBar) ViewUtils.inflate(R.layout.progressbar);
        LayoutParams paramProgressBar = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(progressBar, paramProgressBar);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setTextColor(getResources().getColor(R.color.S_T_black_99));

        LayoutParams paramMessage = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramMessage.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
        addView(messageView, paramMessage);
        // STATE_INIT (-1) differs from the default 0, so the guard in setCurrentState passes and
        // the message text is set during construction.
        setCurrentState(STATE_INIT);
    }

    /**
     * A state equal to the current one is ignored. Otherwise the footer and both children are made
     * visible, then the spinner is hidden for every state except STATE_INIT and STATE_LOADING. A
     * value matching no case is stored and keeps the previous text. Because the whole footer is
     * forced visible, any state change undoes an earlier setVisibility(GONE).
     */
    public void setCurrentState(int state) {
        if (currentState != state) {
            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            currentState = state;

            switch (currentState) {
                case STATE_INIT:
                case STATE_LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    messageView.setText("正在加载中...");
                    break;
                case STATE_ALL_LOADED:
                    progressBar.setVisibility(View.GONE);
                    messageView.setText("已经全部加载完成");
                    break;
                case STATE_ERROR:
                    progressBar.setVisibility(View.GONE);
                    messageView.setText("网络不给力，请重试");
                    break;
                case STATE_REFRESHING:
                    progressBar.setVisibility(View.GONE);
                    messageView.setText("正在刷新中...");
                    break;
                case STATE_NO_RESULT:
                    progressBar.setVisibility(View.GONE);
                    messageView.setText("未查询到结果");
                    break;
                case STATE_NO_MATCH:
                    progressBar.setVisibility(View.GONE);
                    messageView.setText("没有符合条件的公司");
                    break;
            }
        }

    }

    public boolean isLoading() {
        return currentState == STATE_LOADING;
    }

    public boolean isAllDataLoaded() {
        return currentState == STATE_ALL_LOADED;
    }

    public boolean isError() {
        return currentState == STATE_ERROR;
    }

    public int getCurrentState() {
        return currentState;
    }

	/**
	 * Only VISIBLE counts; INVISIBLE and GONE both return false.
	 */
	public boolean isVisible() {
		return getVisibility() == VISIBLE;
	}
}
