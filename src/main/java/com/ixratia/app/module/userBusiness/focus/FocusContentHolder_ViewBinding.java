/*
 * Looks up the holder's four views by id, stores them in its fields, and clears them again on
 * unbind. The constructor must run before bind uses the fields. unbind may run only once, since a
 * second call finds target null and throws.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FocusContentHolder_ViewBinding implements Unbinder {
    private FocusContentHolder target;

    @UiThread
    public FocusContentHolder_ViewBinding(FocusContentHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // text names the field in that error.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mActionView = Utils.findRequiredViewAsType(source, R.id.action, "field 'mActionView'", TextView.class);
        target.mAudioTag = Utils.findRequiredViewAsType(source, R.id.iv_focus_audio_tag, "field 'mAudioTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusContentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mNameView = null;
        target.mActionView = null;
        target.mAudioTag = null;
    }
}
