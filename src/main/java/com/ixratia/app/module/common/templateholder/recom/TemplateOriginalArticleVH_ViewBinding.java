/*
 * Connects each view field of the article holder to its view in the inflated row, using the ids
 * that the holder's annotations name. unbind sets every field and the link to the holder back to
 * null so the views can be released.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class TemplateOriginalArticleVH_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private TemplateOriginalArticleVH target;

  public TemplateOriginalArticleVH_ViewBinding(TemplateOriginalArticleVH target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // name says which field failed.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FakeBoldTextView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescLong = Utils.findRequiredViewAsType(source, R.id.tv_desc_long, "field 'tvDescLong'", TextView.class);
    target.tvCollectLong = Utils.findRequiredViewAsType(source, R.id.tv_collect_long, "field 'tvCollectLong'", TextView.class);
    target.tvDescShort = Utils.findRequiredViewAsType(source, R.id.tv_desc_short, "field 'tvDescShort'", TextView.class);
    target.tvCollectShort = Utils.findRequiredViewAsType(source, R.id.tv_collect_short, "field 'tvCollectShort'", TextView.class);
    // These three views are kept as plain View with no type check.
    target.rlShort = Utils.findRequiredView(source, R.id.rl_short, "field 'rlShort'");
    target.rlLong = Utils.findRequiredView(source, R.id.rl_long, "field 'rlLong'");
    target.dividerView = Utils.findRequiredView(source, R.id.topic_article_divider_view, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    TemplateOriginalArticleVH target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The link to the holder is cleared before its fields are, so the holder no longer holds any
    // of these views.
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.ivMain = null;
    target.tvTitle = null;
    target.tvDescLong = null;
    target.tvCollectLong = null;
    target.tvDescShort = null;
    target.tvCollectShort = null;
    target.rlShort = null;
    target.rlLong = null;
    target.dividerView = null;
  }
}
