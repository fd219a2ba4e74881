/*
 * Finds the topic entry's four required views in the inflated layout and writes them into the
 * holder's fields; unbind clears them and may run only once.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateTopicArticleVH_ViewBinding implements Unbinder {
  private TemplateTopicArticleVH target;

  public TemplateTopicArticleVH_ViewBinding(TemplateTopicArticleVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateTopicArticleVH target = this.target;
    // A second unbind fails here, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMain = null;
    target.tvDesc = null;
    target.tvLabel = null;
  }
}
