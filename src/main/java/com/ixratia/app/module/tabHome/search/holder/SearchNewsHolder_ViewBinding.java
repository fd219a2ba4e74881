/*
 * Assigns SearchNewsHolder's four view fields from a root view and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SearchNewsHolder_ViewBinding implements Unbinder {
  private SearchNewsHolder holder;

  public SearchNewsHolder_ViewBinding(SearchNewsHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent under source or if the view is not of the requested
    // class.
    holder.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    holder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    holder.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    holder.kaike_tag = Utils.findRequiredViewAsType(source, R.id.kaike_tag, "field 'kaike_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind can run only once; a second call sees the null reference and throws
    // IllegalStateException.
    SearchNewsHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageView = null;
    holder.tv_title = null;
    holder.tv_description = null;
    holder.kaike_tag = null;
  }
}
