/*
 * Looks up SearchProjectHolder's four views under a root view, casting each to its field's type,
 * and releases them in unbind following ButterKnife's Unbinder contract.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SearchProjectHolder_ViewBinding implements Unbinder {
  private SearchProjectHolder holder;

  public SearchProjectHolder_ViewBinding(SearchProjectHolder holder, View source) {
    this.holder = holder;

    // A missing id or a wrong view class makes findRequiredViewAsType throw, and the message names
    // the field.
    holder.cons_project = Utils.findRequiredViewAsType(source, R.id.cons_project, "field 'cons_project'", ConstraintLayout.class);
    holder.icProject = Utils.findRequiredViewAsType(source, R.id.ic_project, "field 'icProject'", ImageView.class);
    holder.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    holder.tvProjectDesc = Utils.findRequiredViewAsType(source, R.id.tv_project_desc, "field 'tvProjectDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Guards against a repeated unbind: once holder is null, the call throws
    // IllegalStateException.
    SearchProjectHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.cons_project = null;
    holder.icProject = null;
    holder.tvProjectName = null;
    holder.tvProjectDesc = null;
  }
}
