/*
 * Looks up the avatar, name and follow-button views of a recommended-author row by resource id,
 * stores them in the holder's fields, and clears them on unbind.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CareChooseRecomAuthorItemAdapter$VH_ViewBinding implements Unbinder {
  private CareChooseRecomAuthorItemAdapter.VH target;

  @UiThread
  public CareChooseRecomAuthorItemAdapter$VH_ViewBinding(CareChooseRecomAuthorItemAdapter.VH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the layout lacks the id
    // or the view has another type.
    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_author_pic, "field 'ivAuthorPic'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.ivRecomAuthor = Utils.findRequiredViewAsType(source, R.id.iv_recom_author, "field 'ivRecomAuthor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareChooseRecomAuthorItemAdapter.VH target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any repeat call is caught by the check above.
    this.target = null;

    target.ivAuthorPic = null;
    target.tvAuthorName = null;
    target.ivRecomAuthor = null;
  }
}
