/*
 * Fills the bound view fields of a ShortContentVoteCardBoxView by looking up each id under a
 * source view and casting it to the field's type. unbind nulls them again. A missing id or a wrong
 * type fails during construction with a message naming the field.
 */
package com.ixratia.app.module.shortContent.customView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ShortContentVoteCardBoxView_ViewBinding implements Unbinder {
  private ShortContentVoteCardBoxView target;

  public ShortContentVoteCardBoxView_ViewBinding(ShortContentVoteCardBoxView target) {
    // This form searches the target's own view hierarchy.
    this(target, target);
  }

  public ShortContentVoteCardBoxView_ViewBinding(ShortContentVoteCardBoxView target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_content =
        Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_button = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tv_button'", TextView.class);
    target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
    target.tv_look_all_recommend =
        Utils.findRequiredViewAsType(source, R.id.tv_look_all_recommend, "field 'tv_look_all_recommend'",
            TextView.class);
    target.tv_button_share =
        Utils.findRequiredViewAsType(source, R.id.tv_button_share, "field 'tv_button_share'", TextView.class);
    target.tv_join_num_and_status =
        Utils.findRequiredViewAsType(source, R.id.tv_join_num_and_status, "field 'tv_join_num_and_status'",
            TextView.class);
    // view_place_holder is a plain View, so no typed lookup is needed.
    target.view_place_holder = Utils.findRequiredView(source, R.id.view_place_holder, "field 'view_place_holder'");
    target.vote_box_item =
        Utils.findRequiredViewAsType(source, R.id.vote_box_item, "field 'vote_box_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShortContentVoteCardBoxView target = this.target;
    if (target == null) {
      // A second unbind throws, because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.ll_content = null;
    target.tv_button = null;
    target.tv_look_all = null;
    target.tv_look_all_recommend = null;
    target.tv_button_share = null;
    target.tv_join_num_and_status = null;
    target.view_place_holder = null;
    target.vote_box_item = null;
  }
}
