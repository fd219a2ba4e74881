package com.ixratia.app.activity;

import android.view.View;

import com.ixratia.app.util.PrefsStore;

class NewsDetailActivityThree$14 implements View.OnClickListener {
    final NewsDetailActivityThree activity;

    NewsDetailActivityThree$14(NewsDetailActivityThree newsDetailActivityThree) {
        this.activity = newsDetailActivityThree;
    }

    @Override
    public void onClick(final View v) {
        // The dialog closes first. The zoom is saved and applied only when WebView settings exist,
        // and the list is redrawn to pick it up.
        activity.textZoomDialog.dismiss();
        if (null != activity.webSettings) {
            PrefsStore.put("text_zoom", activity.textZoom);
            activity.webSettings.setTextZoom(activity.textZoom);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
