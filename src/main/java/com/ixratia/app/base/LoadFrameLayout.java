/*
 * Overlays a loading, an error and an empty page on the content children of a FrameLayout and
 * switches between them by an int state. The three pages are built lazily by ensureStateViews the
 * first time a state is shown or a page text is set, and are appended after the content, while
 * setContentView inserts its view at index 0. show is the single switch: it records the state,
 * walks every child and shows only the matching page, treating any other child as content, then
 * raises that page to the front. The error page forwards taps to whichever listener is set at the
 * moment of the tap.
 */
package com.ixratia.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 加载状态容器：内容（布局里的子 View）之上叠加 加载中 / 出错 / 空 三种状态页。
 * States: 0 loading, 1 error, 2 empty, 3 content. bind hides the content while a state page
 * shows; bindWebView keeps a WebView content visible (and loading) under the state page. A tap on
 * the error page goes to the error click listener.
 */
public class LoadFrameLayout extends FrameLayout {

    /**
     * These values are the argument of bind and bindWebView and what getState returns; any other
     * value shows no page and hides the content unless bindWebView keeps it.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_CONTENT = 3;

    private View loadingView;
    private LinearLayout errorView;
    private ImageView errorImage;
    private TextView errorText;
    private LinearLayout emptyView;
    private TextView emptyText;
    private View contentView;
    /**
     * Starts as content, so pages built before any bind are added GONE and the layout first shows
     * its own children unchanged.
     */
    private int state = STATE_CONTENT;
    /**
     * Read by the error page's click lambda on each tap, so it can be set before or after the page
     * exists; null makes taps do nothing.
     */
    private OnClickListener onErrorClickListener;

    public LoadFrameLayout(Context context) {
        this(context, null);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ------------------------------------------------------------------ states

    /** Shows the state: 0 loading, 1 error, 2 empty, 3 content. */
    public void bind(int state) {
        show(state, false);
    }

    /** Like bind, but a WebView content stays visible (so it keeps loading) under the state page. */
    public void bindWebView(int state) {
        show(state, true);
    }

    /** The loading is over: the content shows. */
    public void loadingFinish() {
        bind(STATE_CONTENT);
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isContent() {
        return state == STATE_CONTENT;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    public int getState() {
        return state;
    }

    /**
     * The state is stored first so pages built in ensureStateViews get a matching visibility, and
     * the pages must exist before the loop so the identity checks below can match them.
     */
    private void show(int newState, boolean keepContent) {
        state = newState;
        ensureStateViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView) {
                child.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
            } else if (child == errorView) {
                child.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
            } else if (child == emptyView) {
                child.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
            } else {
                // Every child that is not one of the three pages counts as content, including XML
                // children and a setContentView view; with keepContent, bindWebView(1) shows the
                // error page over a content that stays VISIBLE.
                child.setVisibility(newState == STATE_CONTENT || keepContent ? VISIBLE : GONE);
            }
        }
        // the state pages stay above the content
        if (newState == STATE_LOADING) {
            loadingView.bringToFront();
        } else if (newState == STATE_ERROR) {
            errorView.bringToFront();
        } else if (newState == STATE_EMPTY) {
            emptyView.bringToFront();
        }
    }

    // ------------------------------------------------------------------ pages

    /** Puts the view in as the content (any earlier content set this way is replaced). */
    public void setContentView(View view) {
        // The earlier content is removed only if it is still a child here, so a view that was
        // moved elsewhere is left alone.
        if (contentView != null && contentView.getParent() == this) {
            removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            // A view can have only one parent, so it is detached from its current ViewGroup before
            // addView.
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            // Index 0 puts the content below the state pages, which are appended later and so draw
            // on top.
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Matches the current state directly because show is not called here; other children
            // keep their visibility.
            view.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
    }

    /** Replaces the loading page with the given view. */
    public void setLoadingView(View view) {
        if (loadingView != null && loadingView.getParent() == this) {
            removeView(loadingView);
        }
        loadingView = view;
        if (view != null) {
            // Appended at the end, so it draws above content added earlier; its visibility follows
            // the current state.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        }
    }

    /** The error page's text and picture. */
    public void setErrorView(String text, int imageRes) {
        // Builds the pages if needed so that errorText exists; the text replaces the default
        // message.
        ensureStateViews();
        errorText.setText(text);
        // 0 means no resource, so the current picture stays, which is the default one unless
        // changed before.
        if (imageRes != 0) {
            errorImage.setImageResource(imageRes);
        }
    }

    public void setErrorText(String text) {
        ensureStateViews();
        errorText.setText(text);
    }

    public void setEmptyText(String text) {
        ensureStateViews();
        emptyText.setText(text);
    }

    public void setOnErrorClickListener(OnClickListener listener) {
        this.onErrorClickListener = listener;
    }

    /**
     * Builds each missing page once; the null checks make repeated calls cheap and keep a custom
     * page given to setLoadingView.
     */
    private void ensureStateViews() {
        Context context = getContext();
        if (loadingView == null) {
            LinearLayout loading = new LinearLayout(context);
            loading.setId(R.id.ll_loading);
            loading.setGravity(Gravity.CENTER);
            // Clickable so the page takes the taps instead of letting them reach the content
            // below.
            loading.setClickable(true);
            loading.addView(new ProgressBar(context));
            // setLoadingView stores the field, adds the page and sets its visibility from the
            // current state.
            setLoadingView(loading);
        }
        if (errorView == null) {
            errorView = stateColumn(context, R.id.ll_error);
            errorImage = new ImageView(context);
            errorImage.setImageResource(R.drawable.img_nonetwork_default);
            errorView.addView(errorImage);
            errorText = stateText(context, R.id.tv_error, "网络异常，点击屏幕重新加载");
            errorView.addView(errorText);
            // The lambda reads the field on each tap instead of capturing a listener, so
            // setOnErrorClickListener works after the page is built.
            errorView.setOnClickListener(v -> {
                if (onErrorClickListener != null) {
                    onErrorClickListener.onClick(v);
                }
            });
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        }
        if (emptyView == null) {
            emptyView = stateColumn(context, R.id.ll_empty);
            ImageView emptyImage = new ImageView(context);
            emptyImage.setId(R.id.iv_empty);
            emptyImage.setImageResource(R.drawable.img_empty);
            emptyView.addView(emptyImage);
            emptyText = stateText(context, R.id.tv_empty, "暂无数据");
            emptyView.addView(emptyText);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        }
    }

    /**
     * Shared shell of the error and empty pages: a centred vertical column, clickable for the same
     * reason as the loading page.
     */
    private static LinearLayout stateColumn(Context context, int id) {
        LinearLayout column = new LinearLayout(context);
        column.setId(id);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setClickable(true);
        return column;
    }

    private static TextView stateText(Context context, int id, String text) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.C_999999));
        textView.setGravity(Gravity.CENTER);
        // Only top padding, which puts 12 dp between the picture above and the text.
        textView.setPadding(0, ResourceUtils.dp(12), 0, 0);
        return textView;
    }
}
