/*
 * Declares the binding type for the tvu_comment_hot_comment layout: one RecyclerView field, a
 * CommentModel and a CustomSettings variable with getters, and abstract setters that a concrete
 * binding class implements. The static inflate and bind methods create or attach that binding
 * through DataBindingUtil's default component or a given one.
 */
package com.bytedance.live.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.CommentModel;

public abstract class TvuCommentHotCommentBinding extends ViewDataBinding {

  /**
   * Set once by the constructor from the view the concrete binding found in the layout.
   */
  @NonNull public final RecyclerView commentList;

  protected TvuCommentHotCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView commentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentList = commentList;
  }

  /**
   * Bindable, so the concrete setter can announce changes to this field.
   */
  @Bindable protected CommentModel mCommentModel;

  @Bindable protected CustomSettings mCustomSettings;

  public CommentModel getCommentModel() {
    return mCommentModel;
  }

  public CustomSettings getCustomSettings() {
    return mCustomSettings;
  }

  /**
   * Concrete bindings store the model and schedule a rebind.
   */
  public abstract void setCommentModel(@Nullable CommentModel commentModel);

  public abstract void setCustomSettings(@Nullable CustomSettings customSettings);

  @NonNull
  public static TvuCommentHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvuCommentHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tvu_comment_hot_comment into root, attaching it only if attachToRoot is true.
    return ViewDataBinding.<TvuCommentHotCommentBinding>inflateInternal(inflater, R.layout.tvu_comment_hot_comment, root, attachToRoot, component);
  }

  @NonNull
  public static TvuCommentHotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvuCommentHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach.
    return ViewDataBinding.<TvuCommentHotCommentBinding>inflateInternal(inflater, R.layout.tvu_comment_hot_comment, null, false, component);
  }

  @NonNull
  public static TvuCommentHotCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvuCommentHotCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast expects that layout's binding type.
    return (TvuCommentHotCommentBinding)bind(component, view, R.layout.tvu_comment_hot_comment);
  }
}
