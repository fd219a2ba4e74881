/*
 * Binds the label and author list fields of SelectedRecomAuthorVH to views found by ID, and nulls
 * them on unbind.
 */
package com.ixratia.app.module.tabHome.tabLive.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class SelectedRecomAuthorVH_ViewBinding implements Unbinder {
  private SelectedRecomAuthorVH target;

  public SelectedRecomAuthorVH_ViewBinding(SelectedRecomAuthorVH target, View source) {
    this.target = target;

    // Fails here, naming the field, if a view with the ID is missing or of another type.
    target.tvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id.select_recommend_author_tv, "field 'tvRecommendAuthor'", FakeBoldTextView.class);
    target.irvRecommendAuthor = Utils.findRequiredViewAsType(source, R.id.select_recommend_author_irv, "field 'irvRecommendAuthor'", ItemRecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectedRecomAuthorVH target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommendAuthor = null;
    target.irvRecommendAuthor = null;
  }
}
