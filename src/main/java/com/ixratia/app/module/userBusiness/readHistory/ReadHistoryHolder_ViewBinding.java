/*
 * Butter Knife view binding for ReadHistoryHolder. The constructor finds each required view in the
 * row layout by id and stores it in the holder's fields, failing if an id is missing or has the
 * wrong type. unbind nulls those fields and works only once.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

    public class ReadHistoryHolder_ViewBinding implements Unbinder {
      private ReadHistoryHolder target;

      public ReadHistoryHolder_ViewBinding(ReadHistoryHolder target, View source) {
            // Kept so unbind can clear the same holder's fields.
            this.target = target;

            target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
            target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
            target.line = Utils.findRequiredView(source, R.id.divider_line, "field 'line'");
            // The radio view is cast to ImageView so the holder can set its activated state.
            target.iv_select_radio = Utils.findRequiredViewAsType(source, R.id.iv_select_radio, "field 'iv_select_radio'", ImageView.class);
            target.ll_title_root = Utils.findRequiredView(source, R.id.ll_title_root, "field 'll_title_root'");
            target.ll_read_history_item_root = Utils.findRequiredView(source, R.id.ll_read_history_item_root, "field 'll_read_history_item_root'");
      }

      @Override
      public void unbind() {
            ReadHistoryHolder target = this.target;
            // The target is nulled below, so a second unbind call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mTitle = null;
            target.mType = null;
            target.line = null;
            target.iv_select_radio = null;
            target.ll_title_root = null;
            // There is no superclass binding to call, unlike the fragment's binding.
            target.ll_read_history_item_root = null;
      }
}
