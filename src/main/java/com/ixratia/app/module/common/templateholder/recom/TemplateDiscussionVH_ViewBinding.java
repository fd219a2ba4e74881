/*
 * Finds each annotated view of TemplateDiscussionVH in the source view by id, checks its class and
 * assigns it to the holder's field. unbind sets those fields back to null.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateDiscussionVH_ViewBinding implements Unbinder {
  private TemplateDiscussionVH target;

  public TemplateDiscussionVH_ViewBinding(TemplateDiscussionVH target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the quoted field name goes into the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvJustNowJoin = Utils.findRequiredViewAsType(source, R.id.tv_just_now_join, "field 'tvJustNowJoin'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateDiscussionVH target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvJoin = null;
    target.tvJustNowJoin = null;
  }
}
