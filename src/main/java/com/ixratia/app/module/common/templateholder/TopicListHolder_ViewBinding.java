/*
 * Looks up the four views a TopicListHolder shows (title, content container, tag row and more
 * link) by id under the source view and stores them in its fields; unbind sets them back to null.
 * Each lookup throws an exception if the view is missing or has a different type.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagsView;

public class TopicListHolder_ViewBinding implements Unbinder {
  private TopicListHolder target;

  @UiThread
  public TopicListHolder_ViewBinding(TopicListHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.view_tags = Utils.findRequiredViewAsType(source, R.id.view_tags, "field 'view_tags'", TagsView.class);
    target.tv_topic_more = Utils.findRequiredViewAsType(source, R.id.tv_topic_more, "field 'tv_topic_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_content = null;
    target.view_tags = null;
    target.tv_topic_more = null;
  }
}
