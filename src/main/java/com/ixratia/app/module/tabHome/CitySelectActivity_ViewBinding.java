/*
 * Binds the recycler view and the default-name label into the activity's fields, after the base
 * class has done its own bindings; unbind clears them again.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class CitySelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CitySelectActivity target;

  public CitySelectActivity_ViewBinding(CitySelectActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.city_select_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDefaultNameTv = Utils.findRequiredViewAsType(source, R.id.city_select_default_name_tv, "field 'mDefaultNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CitySelectActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDefaultNameTv = null;

    // Clears this class's own fields before the base class releases the rest.
    super.unbind();
  }
}
