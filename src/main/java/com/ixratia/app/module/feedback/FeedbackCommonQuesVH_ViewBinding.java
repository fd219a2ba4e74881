/*
 * Binds FeedbackCommonQuesVH's five view fields by id under the source view, and nulls them all on
 * unbind.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FeedbackCommonQuesVH_ViewBinding implements Unbinder {
  private FeedbackCommonQuesVH target;

  public FeedbackCommonQuesVH_ViewBinding(FeedbackCommonQuesVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so a layout change breaks binding at construction rather than later.
    target.tvCommonQuesTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_ques_title, "field 'tvCommonQuesTitle'", TextView.class);
    target.ivCommonQuesArrow = Utils.findRequiredViewAsType(source, R.id.iv_common_ques_arrow, "field 'ivCommonQuesArrow'", CheckBox.class);
    target.rlItemTitle = Utils.findRequiredViewAsType(source, R.id.rl_item_title, "field 'rlItemTitle'", RelativeLayout.class);
    target.tvCommonQuesAnsw = Utils.findRequiredViewAsType(source, R.id.tv_common_ques_answ, "field 'tvCommonQuesAnsw'", TextView.class);
    // The divider field is a plain View, so it is looked up without a type check.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  public void unbind() {
    FeedbackCommonQuesVH target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonQuesTitle = null;
    target.ivCommonQuesArrow = null;
    target.rlItemTitle = null;
    target.tvCommonQuesAnsw = null;
    target.dividerLine = null;
  }
}
