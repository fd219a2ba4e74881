/*
 * Binds tvu_comment_hot_comment: one RecyclerView and two variables, of which only the
 * CommentModel is observed, in registration slot 0. The setters, and any property change reported
 * by the observed model, set bit 1 of mDirtyFlags and request a rebind. executeBindings then
 * clears the bit and sets the list's visibility from the model's hot-comment flag.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;

/**
 * Binding of tvu_comment_hot_comment: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuCommentHotCommentBindingImpl extends TvuCommentHotCommentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The comment list takes slot 1 of the array that mapBindings fills. The private
        // constructor reads bindings[1] from that slot.
        sViewsWithIds.put(R.id.comment_list, 1);
    }

    /**
     * Only bit 1 is ever set, and any nonzero value counts as pending. The constructor's
     * invalidateAll replaces this initial -1 with 1 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public TvuCommentHotCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the size of the bindings array, so it must exceed the largest slot index placed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TvuCommentHotCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, which setCommentModel fills through updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass applies the current variables, even
        // if no setter is ever called.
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
        // Returns false for any id this layout does not declare, so a caller setting variables
        // generically can tell the id was ignored.
        if (BR.commentModel == variableId) {
            setCommentModel((com.bytedance.live.sdk.player.model.CommentModel) variable);
        } else if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCommentModel(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommentModel) {
        // Registers the new model in slot 0 so its property changes reach onFieldChange. Passing
        // null drops the observation of the previous model.
        updateRegistration(0, CommentModel == null ? null : CommentModel);
        this.mCommentModel = CommentModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.commentModel);
        super.requestRebind();
    }

    @Override
    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        // CustomSettings is stored but not registered, so only a fresh call to this setter
        // triggers a rebind, not changes inside the object.
        this.mCustomSettings = CustomSettings;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bit is cleared before the fields are read, so a setter running during this pass
            // marks the binding dirty again and gets its own rebind.
            mDirtyFlags = 0;
        }
        // A null model counts as having hot comments, so the list stays VISIBLE. INVISIBLE, unlike
        // GONE, keeps the list's space in the layout when isNoHotComment is true.
        com.bytedance.live.sdk.player.model.CommentModel mCommentModel = this.mCommentModel;
        com.bytedance.live.sdk.player.CustomSettings mCustomSettings = this.mCustomSettings;
        // 列表内容由 CommentModel 的热门评论适配器提供
        this.commentList.setVisibility(mCommentModel != null && mCommentModel.isNoHotComment() ? View.INVISIBLE : View.VISIBLE);
    }

}
