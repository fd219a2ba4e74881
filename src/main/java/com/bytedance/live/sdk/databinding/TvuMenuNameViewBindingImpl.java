/*
 * Keeps the single TextView of a menu-name layout in step with a CommentModel and a
 * MenuPagerModel. Setters and observed property changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads fontColor and
 * currentPageIdx, and passes both to CommentBindingAdapter.currentCommentType. The click listener
 * is a cached OnClickListenerImpl pointed at the current MenuPagerModel, and it is reattached only
 * when that model is replaced or everything is invalidated.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.adapter.CommentBindingAdapter;
import com.bytedance.live.sdk.player.model.CommentModel;
import com.bytedance.live.sdk.player.model.MenuPagerModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TvuMenuNameViewBindingImpl extends TvuMenuNameViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // OnClickListener
    private OnClickListenerImpl mMenuPagerModelOnSelectMenuAndroidViewViewOnClickListener;

    public TvuMenuNameViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout maps one view, the root TextView at index 0; there are no includes or
        // id-tagged views, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TvuMenuNameViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable slots: 0 for the CommentModel and 1 for the MenuPagerModel,
        // matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10, so the first
        // executeBindings applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 comment model replaced, 0x2 menu model replaced, 0x4 fontColor
                // changed, 0x8 currentPageIdx changed and 0x10 everything. Overwriting instead of
                // OR-ing loses nothing, because 0x10 alone passes both the 0x12 and the 0x1f tests
                // in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.commentModel == variableId) {
            setCommentModel((com.bytedance.live.sdk.player.model.CommentModel) variable);
        }
        else if (BR.menuPagerModel == variableId) {
            setMenuPagerModel((com.bytedance.live.sdk.player.model.MenuPagerModel) variable);
        }
        else {
            // An id this layout does not declare returns false and leaves the binding untouched; a
            // matching id with an object of the wrong type throws ClassCastException from the
            // cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommentModel(@Nullable CommentModel CommentModel) {
        // Moves the observation in slot 0 to the new model, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, CommentModel);
        this.mCommentModel = CommentModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commentModel);
        super.requestRebind();
    }
    @Override
    public void setMenuPagerModel(@Nullable MenuPagerModel MenuPagerModel) {
        updateRegistration(1, MenuPagerModel);
        this.mMenuPagerModel = MenuPagerModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.menuPagerModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the base class that this change needs a rebind; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeCommentModel((CommentModel) object, fieldId);
            case 1 :
                return onChangeMenuPagerModel((MenuPagerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentModel(CommentModel CommentModel, int fieldId) {
        // BR._all means the whole object changed, so it is treated like a replacement (0x1);
        // fontColor is the only single property that matters here, and any other returns false
        // without a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fontColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuPagerModel(MenuPagerModel MenuPagerModel, int fieldId) {
        // Works as for the comment model, but currentPageIdx is the one watched property and it
        // sets 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.currentPageIdx) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means changes that arrive during
            // this pass set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int commentModelFontColor = 0;
        com.bytedance.live.sdk.player.model.CommentModel commentModel = mCommentModel;
        com.bytedance.live.sdk.player.model.MenuPagerModel menuPagerModel = mMenuPagerModel;
        int menuPagerModelCurrentPageIdx = 0;
        OnClickListenerImpl menuPagerModelOnSelectMenuAndroidViewViewOnClickListener = null;
        OnClickListenerImpl menuPagerModelOnSelectMenuAndroidViewViewOnClickListener1 = null;

        // For example, if only fontColor changes, dirtyFlags is 0x4: 0x4 & 0x1f passes, so both
        // values are re-read, while 0x4 & 0x12 is 0, so the click listener stays as it is. A null
        // model leaves its value at 0.
        if ((dirtyFlags & 0x1fL) != 0) {


                    if (commentModel != null) {
                        // read commentModel.fontColor
                        commentModelFontColor = commentModel.getFontColor();
                    }
                    if (menuPagerModel != null) {
                        // read menuPagerModel.currentPageIdx
                        menuPagerModelCurrentPageIdx = menuPagerModel.getCurrentPageIdx();
                    }
                if ((dirtyFlags & 0x12L) != 0) {
                    if(menuPagerModel != null) {
                            // One listener instance is kept per binding and retargeted with
                            // setValue rather than rebuilt on every rebind.
                            menuPagerModelOnSelectMenuAndroidViewViewOnClickListener1 = mMenuPagerModelOnSelectMenuAndroidViewViewOnClickListener;
                        if(menuPagerModelOnSelectMenuAndroidViewViewOnClickListener1 == null) {
                            menuPagerModelOnSelectMenuAndroidViewViewOnClickListener1 = new OnClickListenerImpl();
                            mMenuPagerModelOnSelectMenuAndroidViewViewOnClickListener = menuPagerModelOnSelectMenuAndroidViewViewOnClickListener1;
                        }

                        menuPagerModelOnSelectMenuAndroidViewViewOnClickListener = menuPagerModelOnSelectMenuAndroidViewViewOnClickListener1.setValue(menuPagerModel);
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {

            // With a null MenuPagerModel the listener variable stays null, which removes click
            // handling from the view.
            this.mboundView0.setOnClickListener(menuPagerModelOnSelectMenuAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Both values are passed together, so a change to either one reapplies the adapter
            // with the current pair.
            CommentBindingAdapter.currentCommentType(this.mboundView0, menuPagerModelCurrentPageIdx, commentModelFontColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MenuPagerModel value;
        public OnClickListenerImpl setValue(MenuPagerModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the view's listener instead of
            // attaching one whose onClick would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click to the menu model first, then reports it to the SensorsData click
            // tracker.
            this.value.onSelectMenu(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
