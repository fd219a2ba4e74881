/*
 * Binds the activity's view fields to views found by id under a root, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as root. Each lookup is
 * required, so a missing id or wrong view type throws.
 */
package com.ixratia.app.module.detail.column;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseListWithHeaderActivity_ViewBinding;
import com.ixratia.app.player.view.KRAudioBarView;

public class AudioHomeActivity_ViewBinding extends BaseListWithHeaderActivity_ViewBinding {
    private AudioHomeActivity target;
    
    public AudioHomeActivity_ViewBinding(AudioHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    public AudioHomeActivity_ViewBinding(AudioHomeActivity target, View source) {
        // The base binding runs first, so inherited fields are bound before these.
        super(target, source);
        this.target = target;
        
        target.mAudioBarView = Utils.findRequiredViewAsType(source, R.id.audio_bar, "field 'mAudioBarView'", KRAudioBarView
            .class);
        target.column_coordinator_layout = Utils.findRequiredViewAsType(source, R.id.column_coordinator_layout, "field 'column_coordinator_layout'",
            ColumnCoordinatorLayout.class);
        target.activity_copyright = Utils.findRequiredView(source, R.id.activity_copyright, "field 'activity_copyright'");
        target.tvChannelValue = Utils.findRequiredViewAsType(source, R.id.tv_channel_value, "field 'tvChannelValue'", TextView.class);
        target.tvCreatorValue = Utils.findRequiredViewAsType(source, R.id.tv_creator_value, "field 'tvCreatorValue'", TextView.class);
        target.tvProgramWebsiteValue = Utils.findRequiredViewAsType(source, R.id.tv_program_website_value, "field 'tvProgramWebsiteValue'", TextView.class);
        target.tvCopyrightValue = Utils.findRequiredViewAsType(source, R.id.tv_copyright_value, "field 'tvCopyrightValue'", TextView.class);
    }
    
    @Override
    public void unbind() {
        AudioHomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of repeating the work.
        this.target = null;
        
        target.mAudioBarView = null;
        target.column_coordinator_layout = null;
        target.activity_copyright = null;
        target.tvChannelValue = null;
        target.tvCreatorValue = null;
        target.tvProgramWebsiteValue = null;
        target.tvCopyrightValue = null;
        super.unbind();
    }
}
