/*
 * Binds the four views of an audio list row into a MyAudioViewHolder by resource id, and clears
 * them again. The constructor fills the holder's fields from the given root view. unbind nulls
 * those fields and can run only once per binding.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MyAudioViewHolder_ViewBinding implements Unbinder {

    private MyAudioViewHolder target;

    /**
     * Each lookup searches source for the id and casts the view to the given type. The quoted
     * field name is used only in the error raised when a view is missing or of the wrong type.
     */
    public MyAudioViewHolder_ViewBinding(MyAudioViewHolder target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'",
                TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.audio_time = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audio_time'", TextView.class);
    }

    @Override
    public void unbind() {
        MyAudioViewHolder target = this.target;
        // The first unbind clears target, so a second call ends here with an exception instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_description = null;
        target.tv_title = null;
        target.audio_time = null;
    }
}
