/*
 * Connects CommonAudioOperaHolder to the views of its layout. The constructor finds each view by
 * id and assigns it to the holder's fields; a view that is missing or of the wrong type causes an
 * exception. unbind clears those fields, and calling it a second time throws.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonAudioOperaHolder_ViewBinding implements Unbinder {
    private CommonAudioOperaHolder target;

    public CommonAudioOperaHolder_ViewBinding(CommonAudioOperaHolder target, View source) {
        this.target = target;

        target.mAllPlayLayout = Utils.findRequiredViewAsType(source, R.id.item_common_audio_opera_play_current_ll, "field 'mAllPlayLayout'", LinearLayout.class);
        target.mAllPlayIv = Utils.findRequiredViewAsType(source, R.id.item_common_audio_opera_play_current_iv, "field 'mAllPlayIv'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_common_audio_opera_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.item_common_audio_opera_all_iv, "field 'mMoreIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_audio_opera_all_title_tv, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonAudioOperaHolder target = this.target;
        // A cleared target marks this binding as already released, so a repeat unbind call fails
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAllPlayLayout = null;
        target.mAllPlayIv = null;
        target.mRecyclerView = null;
        target.mMoreIv = null;
        target.mTitleTv = null;
    }
}
