/*
 * Keeps the comment area's tab bar and pager in step with a MenuPagerModel. Setters store the
 * config, settings and menu model, set the single dirty bit and request a rebind; only the menu
 * model is observed, in slot 0. executeBindings rebuilds the tab views only when the tab count
 * changes and rewires the pager listener only when the model instance changes. It also rebinds
 * every tab's text and variables, and moves the pager to the model's page when that page differs
 * and is in range. menuBinding and pagerListenerModel persist between passes so repeated bindings
 * reuse views.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.model.MenuPagerModel;

/**
 * Binding of tvu_comment_layout: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuCommentLayoutBindingImpl extends TvuCommentLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The menu bar is slot 1 and the pager is slot 2 in the array that mapBindings fills.
        sViewsWithIds.put(R.id.menu_bar, 1);
        sViewsWithIds.put(R.id.comment_pager, 2);
    }

    private long mDirtyFlags = -1L;

    public TvuCommentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size, one more than the highest slot, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TvuCommentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts map slot 2 to the pager and slot 1 to the menu bar, matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.bytedance.live.sdk.player.view.CustomViewPager) bindings[2]
            , (android.widget.LinearLayout) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.commentConfig == variableId) {
            setCommentConfig((com.bytedance.live.sdk.player.model.CommentModel) variable);
        } else if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        } else if (BR.menuPagerModel == variableId) {
            setMenuPagerModel((com.bytedance.live.sdk.player.model.MenuPagerModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCommentConfig(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommentConfig) {
        // The config is not registered for observation; it reaches the tabs only on the next pass
        // after this setter.
        this.mCommentConfig = CommentConfig;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.commentConfig);
        super.requestRebind();
    }

    @Override
    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        this.mCustomSettings = CustomSettings;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }

    @Override
    public void setMenuPagerModel(@Nullable com.bytedance.live.sdk.player.model.MenuPagerModel MenuPagerModel) {
        // Observing the menu model in slot 0 means its property changes, such as a new current
        // page, trigger a full pass through onFieldChange.
        updateRegistration(0, MenuPagerModel == null ? null : MenuPagerModel);
        this.mMenuPagerModel = MenuPagerModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.menuPagerModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field change sets the same single bit, so the whole tab bar is rebound, not just the
        // changed part.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.bytedance.live.sdk.player.model.CommentModel mCommentConfig = this.mCommentConfig;
        com.bytedance.live.sdk.player.CustomSettings mCustomSettings = this.mCustomSettings;
        com.bytedance.live.sdk.player.model.MenuPagerModel mMenuPagerModel = this.mMenuPagerModel;
        final MenuPagerModel menus = mMenuPagerModel;
        // With no menu model, the tabs, the listener and the pager position stay as the last pass
        // left them. A config or settings change alone then has no visible effect.
        if (menus == null) {
            return;
        }
        // Rebuilds only on the first pass or when the count changes. For example, 3 tabs followed
        // by a model with 4 names removes the 3 views and inflates 4. Equal counts reuse the
        // views, and the loop below refreshes their names.
        if (menuBinding == null || menuBinding.length != menus.getMenuNames().size()) {
            this.menuBar.removeAllViews();
            menuBinding = new TvuMenuNameViewBinding[menus.getMenuNames().size()];
            android.view.LayoutInflater inflater = android.view.LayoutInflater.from(getRoot().getContext());
            for (int i = 0; i < menuBinding.length; i++) {
                // Inflated against menuBar without attaching, so the view is added below with
                // explicit weighted params.
                TvuMenuNameViewBinding tab = TvuMenuNameViewBinding.inflate(inflater, this.menuBar, false);
                // Each tab's root carries its position under R.id.menu_index, so the third tab
                // holds 2.
                tab.getRoot().setTag(R.id.menu_index, i);
                // Width 0 with weight 1 gives every tab an equal share of the bar's width, for
                // example a quarter each for four tabs.
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                this.menuBar.addView(tab.getRoot(), params);
                menuBinding[i] = tab;
            }
        }
        // Compared by identity. The clear removes every page-change listener on the pager, not
        // only one added here, before adding the new model's listener.
        if (pagerListenerModel != menus) {
            this.commentPager.clearOnPageChangeListeners();
            this.commentPager.addOnPageChangeListener(menus.getPagerListener());
            pagerListenerModel = menus;
        }
        // Assumes the name list still has menuBinding.length entries. Each tab root must be a
        // TextView, because the loop casts it to set the name.
        for (int i = 0; i < menuBinding.length; i++) {
            ((android.widget.TextView) menuBinding[i].getRoot()).setText(menus.getMenuNames().get(i));
            menuBinding[i].setMenuPagerModel(menus);
            menuBinding[i].setCommentModel(mCommentConfig);
            // Applies each tab's variables immediately within this pass instead of waiting for
            // that tab's own scheduled rebind.
            menuBinding[i].executePendingBindings();
        }
        // Moves the pager only when an adapter exists, the page differs, and the index is below
        // the adapter's count. For example, an index of 2 with 2 pages is ignored until a third
        // page exists.
        if (this.commentPager.getAdapter() != null && this.commentPager.getCurrentItem() != menus.getCurrentPageIdx()
                && menus.getCurrentPageIdx() < this.commentPager.getAdapter().getCount()) {
            this.commentPager.setCurrentItem(menus.getCurrentPageIdx());
        }
    }

    /**
     * Null until the first pass that has a menu model. Its length always equals the number of tab
     * views in menuBar.
     */
    private TvuMenuNameViewBinding[] menuBinding;

    /**
     * The last model whose pager listener was added, kept so an unchanged model is not registered
     * twice.
     */
    private MenuPagerModel pagerListenerModel;

}
