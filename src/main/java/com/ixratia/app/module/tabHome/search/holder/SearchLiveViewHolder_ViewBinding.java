/*
 * Connects SearchLiveViewHolder's view fields to the views inside a given root and later detaches
 * them, following ButterKnife's Unbinder contract. The constructor assigns each field once, and
 * unbind clears them so the holder no longer refers to the row's views.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.ui.widget.LiveTagsViewTop;

public class SearchLiveViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null once unbind has run, which marks the bindings as cleared.
   */
  private SearchLiveViewHolder holder;

  public SearchLiveViewHolder_ViewBinding(SearchLiveViewHolder holder, View source) {
    this.holder = holder;

    // Utils.findRequiredViewAsType looks up the id under source and checks its type. A missing
    // view, or a view of another class, makes it throw, and the quoted field name goes into that
    // error's message.
    holder.tv_live_title = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tv_live_title'", TextView.class);
    holder.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    holder.tv_live_status = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tv_live_status'", TextView.class);
    holder.rvSearchLiving = Utils.findRequiredViewAsType(source, R.id.rv_search_living, "field 'rvSearchLiving'", RatioByWidthImageView.class);
    holder.itemSearchLiveRoot = Utils.findRequiredViewAsType(source, R.id.item_search_live_root, "field 'itemSearchLiveRoot'", LinearLayout.class);
    holder.tvLivingTitle = Utils.findRequiredViewAsType(source, R.id.tv_living_title, "field 'tvLivingTitle'", TextView.class);
    holder.tvLivingTime = Utils.findRequiredViewAsType(source, R.id.tv_living_time, "field 'tvLivingTime'", TextView.class);
    holder.itemSearchLivingRoot = Utils.findRequiredViewAsType(source, R.id.item_search_living_root, "field 'itemSearchLivingRoot'", RelativeLayout.class);
    holder.liveTop = Utils.findRequiredViewAsType(source, R.id.live_top, "field 'liveTop'", LiveTagsViewTop.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds this reference null and throws IllegalStateException instead of
    // clearing the fields again.
    SearchLiveViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_live_title = null;
    holder.tv_live_time = null;
    holder.tv_live_status = null;
    holder.rvSearchLiving = null;
    holder.itemSearchLiveRoot = null;
    holder.tvLivingTitle = null;
    holder.tvLivingTime = null;
    holder.itemSearchLivingRoot = null;
    holder.liveTop = null;
  }
}
