/*
 * Fills the three view fields of HmRecommendLinkHolder from a source view, and unbind clears them
 * again. findRequiredViewAsType throws an exception naming the field when a view id is missing or
 * has another type.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class HmRecommendLinkHolder_ViewBinding implements Unbinder {

	private HmRecommendLinkHolder target;

	public HmRecommendLinkHolder_ViewBinding(HmRecommendLinkHolder target, View source) {
		this.target = target;

		target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.item_recom_link_pic_iv, "field 'mCoverIv'", ImageView.class);
		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_recom_link_title_tv, "field 'mTitleTv'", TextView.class);
		target.mBlurIconLayout = Utils.findRequiredViewAsType(source, R.id.item_recom_link_title_blur_layout, "field 'mBlurIconLayout'", BlurIconLayout.class);
	}

	@Override
	public void unbind() {
		HmRecommendLinkHolder target = this.target;
		// Unbinding works once; a second call throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mCoverIv = null;
		target.mTitleTv = null;
		target.mBlurIconLayout = null;
	}
}
