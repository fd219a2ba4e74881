/*
 * Abstract base binding for the tvu_input_nickname_dialog layout. It keeps four views as final
 * public fields (a close image, a confirm text, a nickname edit field and a header text) and holds
 * two bindable variables, CustomSettings and CommentModel. The subclass looks the views up and
 * hands them to the protected constructor, which stores them once. Callers get an instance from
 * the static inflate or bind factories and then pass data in through the two abstract setters.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_input_nickname_dialog (as the data-binding compiler generates it): the layout's views with ids as final
 * fields and the bindable variables whose setters TvuInputNicknameDialogBindingImpl implements.
 */
public abstract class TvuInputNicknameDialogBinding extends ViewDataBinding {

    /**
     * Null until setCustomSettings runs in the subclass; getCustomSettings returns it as stored.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.CustomSettings mCustomSettings;

    /**
     * Same rule as mCustomSettings: only the subclass's setCommentModel writes it.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.CommentModel mCommentModel;

    public com.bytedance.live.sdk.player.CustomSettings getCustomSettings() {
        return mCustomSettings;
    }

    public com.bytedance.live.sdk.player.model.CommentModel getCommentModel() {
        return mCommentModel;
    }

    /**
     * The four views arrive already found by the subclass, in this parameter order; the fields are
     * final, so they cannot be replaced later.
     */
    protected TvuInputNicknameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView closeBtn,
        android.widget.TextView confirmBtn,
        android.widget.EditText nicknameEditView,
        android.widget.TextView registerHead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.confirmBtn = confirmBtn;
        this.nicknameEditView = nicknameEditView;
        this.registerHead = registerHead;
    }

    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    public abstract void setCommentModel(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommentModel);

    // views
    @NonNull
    public final android.widget.ImageView closeBtn;
    @NonNull
    public final android.widget.TextView confirmBtn;
    @NonNull
    public final android.widget.EditText nicknameEditView;
    @NonNull
    public final android.widget.TextView registerHead;

    @NonNull
    public static TvuInputNicknameDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuInputNicknameDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates tvu_input_nickname_dialog with the given component; when attachToRoot is true
        // the dialog's views become children of root.
        return ViewDataBinding.<TvuInputNicknameDialogBinding>inflateInternal(inflater, R.layout.tvu_input_nickname_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static TvuInputNicknameDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuInputNicknameDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the layout root's XML layout params are not resolved
        // against any container, and the caller attaches the returned root itself.
        return ViewDataBinding.<TvuInputNicknameDialogBinding>inflateInternal(inflater, R.layout.tvu_input_nickname_dialog, null, false, component);
    }
    @NonNull
    public static TvuInputNicknameDialogBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuInputNicknameDialogBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view already inflated from tvu_input_nickname_dialog; the cast narrows the
        // general binding result.
        return (TvuInputNicknameDialogBinding)bind(component, view, R.layout.tvu_input_nickname_dialog);
    }
}
