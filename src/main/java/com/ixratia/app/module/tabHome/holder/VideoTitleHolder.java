/*
 * Renders a section header. The String item becomes the title text, and the more view carries the
 * same string as its tag, so the shared click listener knows which section was tapped.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class VideoTitleHolder extends BaseViewHolder<String> {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_more) View tv_more;

    public VideoTitleHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_title_video, parent, clickListener, false);
    }

    @Override
    public void bind(String item, int position) {
        tv_title.setText(item);
        tv_more.setTag(item);
        // Only tv_more gets the listener, so taps on the title itself are not passed on.
        tv_more.setOnClickListener(clickListener);
    }
}
