/*
 * Fills the four @BindView fields of CommonNewsFlashHolder from the matching ids under source, and
 * sets them back to null on unbind. findRequiredViewAsType throws when a view is absent or of the
 * wrong type, so each id must exist in the layout.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonNewsFlashHolder_ViewBinding implements Unbinder {
  private CommonNewsFlashHolder target;

  public CommonNewsFlashHolder_ViewBinding(CommonNewsFlashHolder target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_common_news_flash_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_news_flash_title_tv, "field 'mTitleTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.item_common_news_flash_state_tv, "field 'mStateTv'", TextView.class);
    target.mFlashTagIv = Utils.findRequiredViewAsType(source, R.id.item_common_news_flash_tag_iv, "field 'mFlashTagIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonNewsFlashHolder target = this.target;
    // A second unbind throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mTitleTv = null;
    target.mStateTv = null;
    target.mFlashTagIv = null;
  }
}
