/*
 * Optional click callbacks with empty defaults, so implementers override only what they need.
 */
package com.ixratia.app.player.view;

import android.view.View;

public interface PlayViewClickListener {

    default void onClickPlayView(View view) {
    }

    default void onSingleClick(boolean isFullScreen){

    }
}
