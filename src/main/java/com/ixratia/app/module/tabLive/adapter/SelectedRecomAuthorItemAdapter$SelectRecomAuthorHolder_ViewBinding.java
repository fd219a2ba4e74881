/*
 * Connects SelectRecomAuthorHolder's three fields to the avatar, name and follow views inside the
 * item layout, looked up by id. unbind clears them again. Utils.findRequiredViewAsType throws if
 * an id is missing or the view has the wrong class, and uses the quoted field name in the error.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SelectedRecomAuthorItemAdapter$SelectRecomAuthorHolder_ViewBinding implements Unbinder {
  private SelectedRecomAuthorItemAdapter.SelectRecomAuthorHolder target;

  public SelectedRecomAuthorItemAdapter$SelectRecomAuthorHolder_ViewBinding(SelectedRecomAuthorItemAdapter.SelectRecomAuthorHolder target,
      View source) {
    this.target = target;

    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.item_recom_author_avatar_iv, "field 'ivAuthorPic'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.item_recom_author_name_tv, "field 'tvAuthorName'", TextView.class);
    target.ivFollowAuthor = Utils.findRequiredViewAsType(source, R.id.item_recom_author_follow_iv, "field 'ivFollowAuthor'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedRecomAuthorItemAdapter.SelectRecomAuthorHolder target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthorPic = null;
    target.tvAuthorName = null;
    target.ivFollowAuthor = null;
  }
}
