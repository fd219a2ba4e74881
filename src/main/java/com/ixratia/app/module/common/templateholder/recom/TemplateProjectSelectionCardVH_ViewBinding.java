/*
 * ButterKnife binding for TemplateProjectSelectionCardVH. The constructor finds the project list,
 * the module title and the more area in the source view and writes them into the holder. unbind
 * throws if called twice and otherwise nulls the three fields.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class TemplateProjectSelectionCardVH_ViewBinding implements Unbinder {
  private TemplateProjectSelectionCardVH target;

  @UiThread
  public TemplateProjectSelectionCardVH_ViewBinding(TemplateProjectSelectionCardVH target, View source) {
    this.target = target;

    target.rcv_project_selection = Utils.findRequiredViewAsType(source, R.id.rcv_project_selection, "field 'rcv_project_selection'", ItemRecyclerView.class);
    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tv_module_name, "field 'tvModuleName'", FakeBoldTextView.class);
    // rlMore is a plain View, so it is looked up without a type cast.
    target.rlMore = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateProjectSelectionCardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_project_selection = null;
    target.tvModuleName = null;
    target.rlMore = null;
  }
}
