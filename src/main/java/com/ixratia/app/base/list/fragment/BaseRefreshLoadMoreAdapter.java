/*
 * A RecyclerView adapter base that shows either one full-list state row (loading, empty or error)
 * or the data rows plus an optional load-more footer. Three flags, loading, empty and error,
 * decide the layout: each mutator sets them and then notifies, and getItemCount and
 * getItemViewType read them in the priority loading, empty, error. onCreateViewHolder and
 * onBindViewHolder then build and fill the matching holder. Subclasses supply item holders through
 * onCreateViewHolderInner and may override getItemType and getDataCount. Retry taps from the error
 * row or the footer pass through one shared click listener to a RetryListener.
 */
package com.ixratia.app.base.list.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.search.holder.HeaderViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.EmptyViewHolder;
import com.ixratia.app.ui.holder.ErrorViewHolder;
import com.ixratia.app.ui.holder.LoadingViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载页面
 * data state
 * 无数据  有数据
 * 有网  无网
 * 正在请求 加载失败
 */
public abstract class BaseRefreshLoadMoreAdapter<E> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View-type ids for the state rows are negative, so they do not clash with the default item
     * type 0 returned by getItemType.
     */
    public static final int TYPE_EMPTY = -2;

    public BaseViewHolder currentHolder;

    protected Context context;
    /**
     * Given to the empty holder's button only when emptyButtonString is non-empty, and read only
     * when an empty holder is created.
     */
    EmptyViewHolder.EmptyClickListener emptyClickListener;
    EmptyViewHolder.EmptyLayoutClickListener emptyLayoutClickListener;

    protected HeaderViewHolder headerHolder;

    /**
     * Called after every setList, once the notify has been issued.
     */
    private SetListListener setListListener;

    public void setOnSetListListener(SetListListener setListListener) {
        this.setListListener = setListListener;
    }

    public interface SetListListener {
        void onSetList();
    }

    /**
     * onRetryListener serves the full-page error row and onFooterRetryListener serves the footer.
     * The footer method defaults to doing nothing, so page-only users need not implement it.
     */
    public static interface RetryListener {
        void onRetryListener();
        default void onFooterRetryListener(){}
    }

    /**
     * 最小显示bottomView的count
     */
    public int minCountShowFooter = 10;
    protected static final int TYPE_FOOTER = -1;
    protected static final int TYPE_ERROR = -3;
    protected static final int TYPE_LOADING = -4;
    /**
     * Owned by the adapter: setList and the add methods copy elements into it. getList hands out
     * this same list, so outside changes need a notify call.
     */
    protected List<E> list = new ArrayList<>();
    protected boolean empty;
    protected boolean error;
    /**
     * Every constructor overwrites this with isShowEmpty, so a new adapter shows the loading row
     * only when true is passed.
     */
    protected boolean loading = true;
    protected String errorString = "";
    protected String emptyString = "";
    RetryListener retryListener;

    public BaseRefreshLoadMoreAdapter(Context context) {
        this(context, null, false);//默认不是哟loading
    }

    public BaseRefreshLoadMoreAdapter(Context context, boolean isShowEmpty) {
        this(context, null, isShowEmpty);
    }

    /**
     * A list passed here is copied into the adapter's own list, so later changes to the caller's
     * list are not seen.
     */
    public BaseRefreshLoadMoreAdapter(Context context, @Nullable List<E> list, boolean isShowEmpty) {
        this.context = context;
        empty = false;
        error = false;
        loading = isShowEmpty;
        if (StringUtils.notEmpty(list)) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all data and turns every state flag off. Even an empty or null list therefore shows
     * zero rows rather than the empty page: getItemCount finds no flag set and returns 0. Use
     * onShowEmpty for the empty page.
     */
    public void setList(List<E> incomeList) {
        if (incomeList == null) {
            incomeList = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(incomeList);
        empty = false;
        error = false;
        loading = false;
        notifyDataSetChanged();
        if (setListListener != null) {
            setListListener.onSetList();
        }
    }

    /**
     * Appends and drops any loading, empty or error state. When StringUtils.isEmpty reports the
     * input empty, nothing changes and the current state stays.
     */
    public void addToLast(List<E> l) {
        if (StringUtils.isEmpty(l)) {
            return;
        }
        empty = false;
        error = false;
        loading = false;
        this.list.addAll(l);
        notifyDataSetChanged();
    }

    public void addToLast(E r) {
        if (r == null) {
            return;
        }
        empty = false;
        error = false;
        loading = false;
        this.list.add(r);
        notifyDataSetChanged();
    }

    /**
     * Inserts the whole list at index 0, keeping its order ahead of the existing items.
     */
    public void addToFirst(List<E> l) {
        if (StringUtils.isEmpty(l)) {
            return;
        }
        empty = false;
        error = false;
        loading = false;
        this.list.addAll(0, l);
        notifyDataSetChanged();
    }

    public void addToFirst(E r) {
        if (r == null) {
            return;
        }
        empty = false;
        error = false;
        loading = false;
        this.list.add(0, r);
        notifyDataSetChanged();
    }

    /**
     * Only empties the data; it neither resets the flags nor notifies. The onShow methods call it
     * first, then set a flag and notify themselves.
     */
    public void clear() {
        this.list.clear();
    }

    /**
     * With minCountShowFooter 10, removing one of 11 items leaves 10, and the row count falls from
     * 12 (items plus footer) to 10. Two rows vanish at once, so a full refresh replaces
     * notifyItemRemoved. Reaching zero items switches to the empty page with the stored
     * emptyString and resId. Otherwise a single animated removal runs. Out-of-range positions are
     * ignored.
     */
    public void remove(int position) {
        if (StringUtils.isEmpty(list) || position < 0 || position >= list.size()) {
            return;
        }
        this.list.remove(position);
        if (list.size() == minCountShowFooter) {
            notifyDataSetChanged();
        } else if (list.size() == 0) {
            onShowEmpty(emptyString, resId);
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Same as remove(int), but the empty page, if reached, gets the given text and image.
     */
    public void remove(int position, String emptyText, int resId) {
        if (StringUtils.isEmpty(list) || position < 0 || position >= list.size()) {
            return;
        }
        this.list.remove(position);
        if (list.size() == minCountShowFooter) {
            notifyDataSetChanged();
        } else if (list.size() == 0) {
            onShowEmpty(emptyText, resId);
        } else {
            notifyItemRemoved(position);
        }
    }

    public List<E> getList() {
        return list;
    }

    /**
     * State rows are built here from the settings fields as they are at creation time. A color or
     * icon field set to -1, or errorTop set to 0, means unset and keeps the holder's default. The
     * footer case returns the single cached footer holder instead of a new one.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_EMPTY://empty
                EmptyViewHolder emptyHolder = new EmptyViewHolder(parent);
                //预留的空页面背景颜色设置
                if (emptyBgColor != -1) {
                    emptyHolder.setEmptyBgColor(emptyBgColor);
                }
                //预留的空页面字体颜色设置
                if (emptyTextColor != -1) {
                    emptyHolder.setEmptyTextColor(emptyTextColor);
                }
                if (StringUtils.notEmpty(emptyButtonString)) {
                    emptyHolder.setButton(emptyButtonString, emptyClickListener);
                }
                emptyHolder.setOnEmptyLayoutClick(emptyLayoutClickListener);
                holder = emptyHolder;
                break;
            case TYPE_LOADING:
                // The loading margin and background are read only when a loading holder is
                // created.
                holder = new LoadingViewHolder(parent, loadingHorMargin, loadingBg);
                break;
            case TYPE_FOOTER:
                holder = getFooterHolder();
                break;
            case TYPE_ERROR://错误的Item
                holder = new ErrorViewHolder(parent, clickListener);
                ErrorViewHolder errorHolder = (ErrorViewHolder) holder;
                if (errorBgColor != -1) {
                    errorHolder.setBackgroundColorRes(errorBgColor);
                }
                //预留的无网络图标设置
                if (noNetWorkIconRes != -1) {
                    errorHolder.setNoNetWorkIconRes(noNetWorkIconRes);
                }
                if (noNetWorkTextColorRes != -1) {
                    errorHolder.setNoNetWorkTextColorRes(noNetWorkTextColorRes);
                }
                if (errorReloadBgColorRes != -1) {
                    errorHolder.setErrorReloadBackgroundColorRes(errorReloadBgColorRes);
                }
                if (netWorkErrorIconRes != -1) {
                    errorHolder.setNetWorkErrorIconRes(netWorkErrorIconRes);
                }
                if (errorTop != 0) {
                    errorHolder.setMarginTop(errorTop);
                }
                break;
            default:
                holder = onCreateViewHolderInner(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * The image shown on the empty page. It stays 0 unless set here or stored by an onShowEmpty
     * call.
     */
    protected int resId;
    protected int emptyTop;

    public void setResId(int res) {
        this.resId = res;
    }

    public void setEmptyTop(int emptyTop) {
        this.emptyTop = emptyTop;
    }

    protected int emptyHorizon = 0;

    public void setEmptyHorizon(int margin) {
        this.emptyHorizon = margin;
    }

    protected Drawable emptyBg = null;

    public void setEmptyBg(Drawable emptyBg) {
        this.emptyBg = emptyBg;
    }

    protected int loadingHorMargin = 0;

    public void setLoadingHorMargin(int loadingHorMargin) {
        this.loadingHorMargin = loadingHorMargin;
    }

    protected int loadingBg = R.color.C_FFFFFF_262626;

    public void setLoadingBg(int bg) {
        this.loadingBg = bg;
    }

    /**
     * 移除数据后整体刷新，不使用移除动画
     */
    public void removeData(int position) {
        // Out-of-range positions are ignored. Dropping to zero items switches to the empty page
        // with the stored emptyString and resId.
        if (StringUtils.isEmpty(list) || position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        if (list.size() == 0) {
            onShowEmpty(emptyString, resId);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 只移除列表中数据，页面不变
     *
     * @param position
     */
    public void onlyRemove(int position) {
        // Never switches to the empty page: removing the last item leaves zero rows with all flags
        // off.
        if (StringUtils.isEmpty(list) || position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 根据 holder 类型绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // State holders are checked before the empty-list guard, because every onShow method
        // clears the data list before showing its state row.
        if (holder instanceof LoadingViewHolder) {
            return;
        }
        if (holder instanceof EmptyViewHolder) {
            // An unset emptyBg falls back to the C_FFFFFF_262626 color drawable. Every shorter
            // onShowEmpty overload passes a null drawable, so those always get this fallback.
            if (newEmptyShown) {
                ((EmptyViewHolder) holder).bindNewEmptyView(emptyString, position, resId, emptyTop, emptyHorizon,
                        emptyBg == null ? ResourceUtils.getDrawable(context, R.color.C_FFFFFF_262626) : emptyBg);
            } else {
                ((EmptyViewHolder) holder).bindEmptyView(emptyString, position, resId, emptyTop, emptyHorizon, emptyBg == null
                        ? ResourceUtils.getDrawable(context, R.color.C_FFFFFF_262626) : emptyBg);
            }
            return;
        }
        if (holder instanceof ErrorViewHolder) {
            holder.bind(errorString, position);
            return;
        }
        // Footer content is set through bindFooter and the FooterViewHolder methods, not on each
        // bind.
        if (holder instanceof FooterViewHolder) {
            return;
        }
        if (StringUtils.isEmpty(list)) {
            return;
        }
        bindItem(holder, position);
    }

    /**
     * Subclasses may override this. getItemInfo returns null for positions outside the list, so
     * holders receive null there.
     */
    protected void bindItem(BaseViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(getItemInfo(position), position);
        }
    }

    /**
     * Lazily creates the one footer holder, which every footer row and all the footer setters
     * below reuse, so styling can be applied before the footer is displayed. It is built from the
     * context rather than the RecyclerView parent, and its root is given RecyclerView layout
     * params filling the width.
     */
    public FooterViewHolder getFooterHolder() {
        if (footerHolder == null) {
            footerHolder = new FooterViewHolder(context, clickListener);
            footerHolder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
        return footerHolder;
    }

    protected FooterViewHolder footerHolder;

    /**
     * Each state flag fills the single row that getItemCount reports. The footer sits at position
     * list.size(), one past the last item, and only when the list exceeds minCountShowFooter. With
     * 15 items, positions 0 to 14 use getItemType and position 15 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (loading) {
            return TYPE_LOADING;
        }
        if (empty) {
            return TYPE_EMPTY;
        }
        if (error) {
            return TYPE_ERROR;
        }
        if (list != null && list.size() > minCountShowFooter && position == list.size()) {
            //防止list小于minCountShowFooter 的情况下显示底部刷新器
            return TYPE_FOOTER;
        }
        return getItemType(position);
    }

    /**
     * Any state flag gives exactly one row. The footer threshold is strict: with
     * minCountShowFooter 10, 10 items give 10 rows and 11 give 12. At or below the threshold the
     * count comes from getDataCount, which subclasses may override; above it list.size() is used
     * directly.
     */
    @Override
    public int getItemCount() {
        if (empty || error || loading) {
            return 1;
        }
        if (StringUtils.isEmpty(list)) {
            return 0;
        }
        int count = list.size();
        if (count > minCountShowFooter) { //大于最小展示的数量 多增加一个 bottomViewItem
            return count + 1;
        }
        return getDataCount();
    }

    /**
     * Item 类别
     *
     * @param position
     * @return 默认是0
     */
    protected int getItemType(int position) {
        return 0;
    }

    // 获得 Item 数据
    public E getItemInfo(int position) {
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    protected int getDataCount() {
        return list.size();
    }

    /**
     * Called for every view type that is not a state type, with whatever getItemType returned.
     */
    protected abstract BaseViewHolder<E> onCreateViewHolderInner(ViewGroup parent, int viewType);

    // 绑定底部 loadingMoreView
    public void bindFooter(int status) {
        // status is a FooterViewHolder STATE_* value, or View.GONE to hide the whole footer.
        // TYPE_FOOTER is passed only as the position, which the footer's bind ignores.
        FooterViewHolder footerViewHolder = getFooterHolder();
        footerViewHolder.bind(status, TYPE_FOOTER);
    }

    //底部背景
    public void setBottomBg() {
        // Like the setters below, this styles the shared footer holder and creates it if needed.
        FooterViewHolder footerViewHolder = getFooterHolder();
        footerViewHolder.setBottomBg();
    }

    //线的颜色
    public void setLineColor(@ColorRes int colorResId) {
        FooterViewHolder footerViewHolder = getFooterHolder();
        footerViewHolder.setLineColor(colorResId);
    }

    //底部文字颜色
    public void setBottomTextColor(@ColorRes int colorResId) {
        FooterViewHolder footerViewHolder = getFooterHolder();
        footerViewHolder.setLoadMoreTextColor(colorResId);
    }

    public void setBottomTextSize(float size) {
        FooterViewHolder footerViewHolder = getFooterHolder();
        footerViewHolder.setLoadMoreTextSize(size);
    }

    protected String emptyButtonString = "";

    /**
     * Each shorter overload fills the missing arguments from the stored resId, emptyTop and
     * emptyHorizon. The chain ends with a null drawable, so any emptyBg set earlier is cleared.
     */
    public void onShowEmpty(String emptyString) {
        onShowEmpty(emptyString, resId);
    }

    /**
     * 显示空状态
     *
     * @param emptyString 显示空状态
     * @param resId       图片
     */
    public void onShowEmpty(String emptyString, int resId) {
        onShowEmpty(emptyString, resId, emptyTop);
    }

    public void onShowEmpty(String emptyString, int resId, int top) {
        onShowEmpty(emptyString, resId, top, emptyHorizon, null);
    }

    /**
     * Clears the data and makes empty the only flag set, so getItemCount reports one TYPE_EMPTY
     * row. The arguments are stored here and read when that row binds.
     */
    public void onShowEmpty(String emptyString, int resId, int top, int emptyHorizon, Drawable drawable) {
        clear();
        empty = true;
        error = false;
        loading = false;
        this.emptyString = emptyString;
        this.emptyHorizon = emptyHorizon;
        this.emptyBg = drawable;
        this.resId = resId;
        this.emptyTop = top;
        notifyDataSetChanged();
    }

    /**
     * Set by onShowNewEmpty and not reset anywhere here, so after one such call every later empty
     * row binds with bindNewEmptyView.
     */
    protected boolean newEmptyShown = false;

    /**
     * Same as the full onShowEmpty, but it also selects the new empty layout for binding.
     */
    public void onShowNewEmpty(String emptyString, int resId, int top, int emptyHorizon, Drawable drawable) {
        clear();
        empty = true;
        error = false;
        loading = false;
        this.emptyString = emptyString;
        this.emptyHorizon = emptyHorizon;
        this.emptyBg = drawable;
        this.resId = resId;
        this.emptyTop = top;
        newEmptyShown = true;
        notifyDataSetChanged();
    }

    /**
     * 显示错误状态
     */
    public void onShowError(String error) {
        // errorString is handed to the error holder's bind. The data list is cleared, so leaving
        // the error state needs new data through setList or an add method.
        clear();
        empty = false;
        this.error = true;
        loading = false;
        this.errorString = error;
        notifyDataSetChanged();
    }

    /**
     * 显示loading状态
     */
    public void onShowLoading() {
        // Shows the single loading row. LoadingViewHolder is never bound, so nothing else is
        // needed.
        clear();
        empty = false;
        error = false;
        loading = true;
        notifyDataSetChanged();
    }

    public String getErrorString() {
        return errorString;
    }

    public String getEmptyString() {
        return emptyString;
    }

    public void setEmptyString(String emptyString) {
        this.emptyString = emptyString;
    }

    /**
     * Without a listener, retry taps are only tracked and trigger nothing else.
     */
    public void setOnErrorListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * In every error-page field here, -1 means unset; each field is applied only when an error
     * holder is created.
     */
    private int noNetWorkIconRes = -1; // 无网络图标

    public void setErrorPageNoNetWorkIconRes(int res) {
        this.noNetWorkIconRes = res;
    }

    private int noNetWorkTextColorRes = -1; // 无网络文本颜色

    public void setErrorPageNoNetWorkTextColorRes(int res) {
        this.noNetWorkTextColorRes = res;
    }

    /**
     * -1 keeps the empty holder's default colors.
     */
    protected int emptyBgColor = -1;
    protected int emptyTextColor = -1;

    public void setEmptyBgColor(int emptyBgColor) {
        this.emptyBgColor = emptyBgColor;
    }

    public void setEmptyTextColor(int emptyTextColor) {
        this.emptyTextColor = emptyTextColor;
    }

    /**
     * Non-empty text adds a button to the empty page, wired to emptyClickListener; it is read only
     * at holder creation.
     */
    public void setEmptyButtonString(String emptyButtonString) {
        this.emptyButtonString = emptyButtonString;
    }

    public void setOnEmptyClick(EmptyViewHolder.EmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void setOnEmptyLayoutClick(EmptyViewHolder.EmptyLayoutClickListener listener) {
        this.emptyLayoutClickListener = listener;
    }

    private int errorBgColor = -1; // 无网络页面背景

    public void setErrorPageBackGroundColorRes(int res) {
        this.errorBgColor = res;
    }

    private int errorReloadBgColorRes = -1; // 重新加载颜色

    public void setErrorPageReloadBackGroundColorRes(int res) {
        this.errorReloadBgColorRes = res;
    }

    private int netWorkErrorIconRes = -1; // 加载失败图标

    public void setErrorPageNetWorkErrorIconRes(int res) {
        this.netWorkErrorIconRes = res;
    }

    /**
     * 0 keeps the error holder's default top margin.
     */
    private int errorTop;

    public void setErrorTop(int errorTop) {
        this.errorTop = errorTop;
    }

    /**
     * Does not notify by itself, so rows already shown keep their footer layout until the next
     * refresh.
     */
    public void setMinCountShowFooter(int minCountShowFooter) {
        this.minCountShowFooter = minCountShowFooter;
    }

    /**
     * Shared by the error holders and the footer, and routed by the tapped view's id. ll_error
     * triggers a page retry. rl_error, the footer's error view, first puts the footer back into
     * loading and then asks for a footer retry. Tracking runs on every path, including when no
     * listener is set.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int retryId = v.getId();
            switch (retryId) {
                case R.id.ll_error:
                    retryListener.onRetryListener();
                    break;
                case R.id.rl_error:
                    getFooterHolder().showLoading();
                    retryListener.onFooterRetryListener();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
