/*
 * ButterKnife binding for ShareLivePosterView: the constructor finds each of the seven views by id
 * in source and assigns it to the matching field, and unbind clears those fields.
 */
package com.ixratia.app.module.common.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ShareLivePosterView_ViewBinding implements Unbinder {
    private ShareLivePosterView target;

    public ShareLivePosterView_ViewBinding(ShareLivePosterView target) {
        // With one argument, the target view is also the source that is searched for ids.
        this(target, target);
    }

    public ShareLivePosterView_ViewBinding(ShareLivePosterView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from the layout or its view is not of
        // the given type; the quoted field name is used in that error message.
        target.mLongImgIv = Utils.findRequiredViewAsType(source, R.id.live_poster_long_img_iv, "field 'mLongImgIv'", ImageView.class);
        target.mShortImgIv = Utils.findRequiredViewAsType(source, R.id.live_poster_short_img_iv, "field 'mShortImgIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.live_poster_title_tv, "field 'mTitleTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.live_poster_publish_time_tv, "field 'mTimeTv'", TextView.class);
        target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.live_poster_qrcode_iv, "field 'mQrCodeIv'", ImageView.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.live_poster_year_tv, "field 'mYearTv'", TextView.class);
        target.mBottomMonthTv = Utils.findRequiredViewAsType(source, R.id.live_poster_bottom_month_tv, "field 'mBottomMonthTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareLivePosterView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLongImgIv = null;
        target.mShortImgIv = null;
        target.mTitleTv = null;
        target.mTimeTv = null;
        target.mQrCodeIv = null;
        target.mYearTv = null;
        target.mBottomMonthTv = null;
    }
}
