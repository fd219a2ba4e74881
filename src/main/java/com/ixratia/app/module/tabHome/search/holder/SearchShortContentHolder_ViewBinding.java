/*
 * Assigns SearchShortContentHolder's seven view fields from a root view and clears them on unbind,
 * following ButterKnife's Unbinder contract. The author area is bound as a ConstraintLayout and
 * the text as a ContentWithTagOrKeywordTextView, so the layout must hold views of those classes
 * under these ids.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;

public class SearchShortContentHolder_ViewBinding implements Unbinder {
  private SearchShortContentHolder holder;

  public SearchShortContentHolder_ViewBinding(SearchShortContentHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when an id is absent under source or the view cannot be cast
    // to the requested class, and the quoted field name goes into that message.
    holder.icAvatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'icAvatar'", ImageView.class);
    holder.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.rlUser = Utils.findRequiredViewAsType(source, R.id.cons_short_content_user, "field 'rlUser'", ConstraintLayout.class);
    holder.tvShortContent = Utils.findRequiredViewAsType(source, R.id.tv_search_short_content, "field 'tvShortContent'", ContentWithTagOrKeywordTextView.class);
    holder.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    holder.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
  }

  @Override
  public void unbind() {
    // Only the first unbind clears the fields; later calls find holder null and throw
    // IllegalStateException.
    SearchShortContentHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.icAvatar = null;
    holder.tvAuthorName = null;
    holder.tvTime = null;
    holder.rlUser = null;
    holder.tvShortContent = null;
    holder.tv_company = null;
    holder.iv_user_type_flag = null;
  }
}
