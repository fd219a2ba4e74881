/*
 * Assigns the holder's five bound views by finding them by id in the inflated layout. tv_listener
 * and fl_audio_more are taken as plain View, the rest are cast to their declared types, and any
 * missing view fails at once. unbind sets all five fields to null and clears the target, so a
 * second call throws IllegalStateException.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioAlbumFeedHolder_ViewBinding implements Unbinder {
	private AudioAlbumFeedHolder target;

	@UiThread
	public AudioAlbumFeedHolder_ViewBinding(AudioAlbumFeedHolder target, View source) {
		this.target = target;

		target.tv_listener = Utils.findRequiredView(source, R.id.tv_listener, "field 'tv_listener'");
		target.fl_audio_more = Utils.findRequiredView(source, R.id.fl_audio_more, "field 'fl_audio_more'");
		// The field name differs from the id: recyclerView is bound to container_latest_audio.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.container_latest_audio, "field 'recyclerView'", RecyclerView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AudioAlbumFeedHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_listener = null;
		target.fl_audio_more = null;
		target.recyclerView = null;
		target.tv_title = null;
		target.tv_more = null;
	}
}
