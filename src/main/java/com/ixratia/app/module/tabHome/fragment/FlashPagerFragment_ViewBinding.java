/*
 * Binds the audio bar layout and its play icon from the fragment's view into the fragment's
 * fields, after the base class binds its own views; unbind clears them and rejects a second call.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;
import com.ixratia.app.ui.widget.AudioPlayImg;

public class FlashPagerFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {

    private FlashPagerFragment target;

    public FlashPagerFragment_ViewBinding(FlashPagerFragment target, View source) {
        super(target, source);
        this.target = target;
        // A required lookup that fails if the id is missing from the layout or is not a
        // LinearLayout.
        target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.main_flash_audio_layout, "field 'mAudioLayout'", LinearLayout.class);
        target.mAudioPlayImg = Utils.findRequiredViewAsType(source, R.id.main_flash_audio_play_img, "field 'mAudioPlayImg'",
                AudioPlayImg.class);
    }

    @Override
    public void unbind() {
        FlashPagerFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The target is cleared first, so a second unbind reaches the exception above.
        this.target = null;
        target.mAudioLayout = null;
        target.mAudioPlayImg = null;
        // This class's fields are cleared before the base class releases its own bindings.
        super.unbind();
    }
}
