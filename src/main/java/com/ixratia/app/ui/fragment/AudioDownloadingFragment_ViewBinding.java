/*
 * Binds the four view fields of AudioDownloadingFragment to views looked up by id under the given
 * root view, and clears them again. Each lookup names its field, which appears in the error for a
 * missing or mistyped view. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.ixratia.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioDownloadingFragment_ViewBinding implements Unbinder {
  private AudioDownloadingFragment target;

  public AudioDownloadingFragment_ViewBinding(AudioDownloadingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.layout_empty, "field 'mEmptyLayout'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    AudioDownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mEmptyText = null;
    target.mEmptyLayout = null;
    target.ivEmpty = null;
  }
}
