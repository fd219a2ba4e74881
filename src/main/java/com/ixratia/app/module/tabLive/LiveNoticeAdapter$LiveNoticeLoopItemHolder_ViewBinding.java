/*
 * Fills the five view fields of a LiveNoticeLoopItemHolder by id from the inflated notice row, and
 * nulls them all in unbind. Each lookup is required, so the layout must contain every id. The four
 * text fields must also be TextViews, or the lookup fails as the holder is constructed. The
 * description strings name the field in such an error.
 */
package com.ixratia.app.module.tabLive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveNoticeAdapter$LiveNoticeLoopItemHolder_ViewBinding implements Unbinder {
    private LiveNoticeAdapter.LiveNoticeLoopItemHolder target;

    @UiThread
    public LiveNoticeAdapter$LiveNoticeLoopItemHolder_ViewBinding(LiveNoticeAdapter.LiveNoticeLoopItemHolder target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time_date = Utils.findRequiredViewAsType(source, R.id.tv_time_date, "field 'tv_time_date'", TextView.class);
        // The countdown block is looked up as a plain View with no type check, because the adapter
        // only toggles its visibility.
        target.ll_time_count_down_root = Utils.findRequiredView(source, R.id.ll_time_count_down_root, "field 'll_time_count_down_root'");
        target.tv_count_down_min = Utils.findRequiredViewAsType(source, R.id.tv_count_down_min, "field 'tv_count_down_min'", TextView.class);
        target.tv_count_down_sec = Utils.findRequiredViewAsType(source, R.id.tv_count_down_sec, "field 'tv_count_down_sec'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveNoticeAdapter.LiveNoticeLoopItemHolder target = this.target;
        // The holder is read into a local first, so its fields can still be cleared after
        // this.target is reset; a second unbind finds null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_title = null;
        target.tv_time_date = null;
        target.ll_time_count_down_root = null;
        target.tv_count_down_min = null;
        target.tv_count_down_sec = null;
    }
}
