package com.ixratia.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ixratia.app.util.ToastUtils;

class NewsDetailActivityThree$12 implements View.OnClickListener {
    final NewsDetailActivityThree activity;
    final String shareUrl;

    NewsDetailActivityThree$12(NewsDetailActivityThree activity, String url) {
        this.activity = activity;
        this.shareUrl = url;
    }

    @Override
    public void onClick(View v) {
        // Copies the share URL to the clipboard and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareUrl);
        ToastUtils.showMessage(activity, "复制成功");
    }
}
