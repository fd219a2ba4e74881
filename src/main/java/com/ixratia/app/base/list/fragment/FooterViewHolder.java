/*
 * A load-more footer row with three child views, loading, error and no-more, of which bind shows
 * at most one according to a state number. Passing View.GONE instead hides the whole row. The
 * adapter creates one instance, drives it through bindFooter and the show methods, and gives its
 * error view the retry click listener. The last applied state is remembered, so repeated binds are
 * skipped and isNoMore, isError and hasMore can report it.
 */
package com.ixratia.app.base.list.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.DarkModeUtils;

public class FooterViewHolder extends BaseViewHolder<Integer> {

    public static final int STATE_LOADING = 0;
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_HIDDEN = 3;

    @BindView(R.id.rl_loading)
    ViewGroup loadingView;
    @BindView(R.id.rl_error)
    ViewGroup errorView;
    @BindView(R.id.rl_no_more)
    ViewGroup noMoreView;
    @BindView(R.id.img_loadmore_line1)
    View       line1;
    @BindView(R.id.img_loadmore_line2)
    View       line2;
    @BindView(R.id.tv_loadmore_msg)
    public TextView    tv_loadmore_msg;
    @BindView(R.id.fl_container)
    public FrameLayout mRootView;
    /**
     * The last applied state. -1 matches no input, so the first bind always updates the children.
     */
    private int        state    = -1;
    /**
     * When true, the no-more view stays hidden even in STATE_NO_MORE; the flag is read only inside
     * bind.
     */
    private boolean    hasNoMore= false;//没有更多

    /**
     * Wires errorView (id rl_error, which the adapter's listener routes on) to the given listener.
     * The other constructor sets no listener.
     */
    public FooterViewHolder(Context context, @Nullable View.OnClickListener listener) {
        super(ResourceUtils.inflate(context, R.layout.holder_footer));
        errorView.setOnClickListener(listener);
    }

    public FooterViewHolder(Context context, @Nullable ViewGroup parent) {
        super(ResourceUtils.inflate(context, R.layout.holder_footer, parent));
    }

    public void bind(Integer data) {
        bind(data, -1);
    }

    /**
     * Root visibility is set before the same-state check, so View.GONE always hides the row and
     * any other value always reshows it. Children change only when the state changes: calling
     * hideNoMoreView after showNoMore has no effect until a different state is bound. For
     * View.GONE, state becomes 8, which matches no STATE_* value, so all three children hide. A
     * null data throws when unboxed.
     */
    @Override
    public void bind(Integer data, int position) {
        // 传入 View.GONE 时整体隐藏
        mRootView.setVisibility(data == View.GONE ? View.GONE : View.VISIBLE);
        if (state == data) {
            return;
        }
        state = data;
        loadingView.setVisibility(data == STATE_LOADING ? View.VISIBLE : View.GONE);
        if(hasNoMore) {
            noMoreView.setVisibility(View.GONE);
        } else {
            noMoreView.setVisibility(data == STATE_NO_MORE ? View.VISIBLE : View.GONE);
        }
        errorView.setVisibility(data == STATE_ERROR ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the app's dark-mode setting once, at call time, to pick the no-more background.
     */
    public void setBottomBg() {
        if (DarkModeUtils.isAppDarkMode()) {
            noMoreView.setBackgroundColor(ResourceUtils.getColor(ResourceUtils.getApplicationContext(), R.color.C_202020));
        } else {
            noMoreView.setBackgroundColor(ResourceUtils.getColor(ResourceUtils.getApplicationContext(), R.color.C_F8F9FA));
        }
    }

    public void setLineColor(@ColorRes int colorResId) {
        line1.setBackgroundColor(ResourceUtils.getColor(context, colorResId));
        line2.setBackgroundColor(ResourceUtils.getColor(context, colorResId));
    }

    public void setLoadMoreMsg(String msg, boolean showLine) {
        tv_loadmore_msg.setText(msg);
        line1.setVisibility(showLine ? View.VISIBLE : View.GONE);
        line2.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    public void setLoadMoreTextSize(float size) {
        tv_loadmore_msg.setTextSize(size);
    }

    public void setLoadMoreTextPadding(int left, int top, int right, int bottom) {
        tv_loadmore_msg.setPadding(left,top,right,bottom);
    }

    public void setLoadMoreTextColor(@ColorRes int colorResId) {
        tv_loadmore_msg.setTextColor(ResourceUtils.getColor(context, colorResId));
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so they are set from its
     * minimum size first.
     */
    public void setLoadMoreTextRightDrawable(@DrawableRes int resId) {
        Drawable drawable = ResourceUtils.getDrawable(context, resId);
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_loadmore_msg.setCompoundDrawables(null, null, drawable,null);
    }

    public void setLoadMoreTextClickListener(@Nullable View.OnClickListener listener){
        tv_loadmore_msg.setOnClickListener(listener);
    }
    public FrameLayout getRootView(){
        return mRootView;
    }

    /**
     * The -1 position is ignored by bind.
     */
    public void showLoading() {
        bind(STATE_LOADING, -1);
    }

    public void showError() {
        bind(STATE_ERROR, -1);
    }

    public void showNoMore() {
        bind(STATE_NO_MORE, -1);
    }

    /**
     * These report the last applied state, not what is visible: after hideNoMoreView(true),
     * isNoMore can be true while no text shows.
     */
    public boolean isNoMore() {
        return state == STATE_NO_MORE;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    public boolean hasMore(){
        return state == STATE_LOADING;
    }

    /**
     * Reassigning the edited params is what makes the view lay out again at the new height.
     */
    public void setNoMoreViewHeight(int height){
        ViewGroup.LayoutParams layoutParams = noMoreView.getLayoutParams();
        layoutParams.height = height;
        noMoreView.setLayoutParams(layoutParams);
    }

    public void setNoMoreTextViewLayoutParams(LinearLayout.LayoutParams params){
        if(params != null)
            tv_loadmore_msg.setLayoutParams(params);
    }

    public void setErrorViewPadding(int left,int top,int right,int bottom){
        errorView.setPadding(left,top,right,bottom);
    }

    //不展示'我也是有底线的'文字提示
    public void hideNoMoreView(boolean isHide){
        hasNoMore = isHide;
    }
}
