/*
 * Connects a NewsFlashHolder's view fields to the child views of a given root view, and later
 * disconnects them. The constructor looks up each id in `source` once, checks its type, and stores
 * it on the holder. `unbind` nulls every one of those fields so the holder stops referencing the
 * views. The order is fixed: construct once, then call `unbind` once, because a second `unbind`
 * throws.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NewsFlashHolder_ViewBinding implements Unbinder {
	/**
	 * The holder being bound. It becomes null in `unbind`, and that null is the only marker that
	 * the bindings have been cleared.
	 */
	private NewsFlashHolder target;

	public NewsFlashHolder_ViewBinding(NewsFlashHolder target, View source) {
		this.target = target;

		// `findRequiredViewAsType` throws and names the field in the message if `source` has no
		// such id or the view is not of the given class. A layout that drops or retypes an id
		// therefore fails at bind time rather than leaving a null field.
		target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_flash_time_tv, "field 'mTimeTv'", TextView.class);
		target.mTimeTagIv = Utils.findRequiredViewAsType(source, R.id.item_flash_time_tag_iv, "field 'mTimeTagIv'", ImageView.class);
		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_flash_title_tv, "field 'mTitleTv'", TextView.class);
		target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_flash_content_tv, "field 'mContentTv'", TextView.class);
		target.mContentImgIv = Utils.findRequiredViewAsType(source, R.id.item_flash_content_img_iv, "field 'mContentImgIv'", ImageView.class);
		target.mExpendedCb = Utils.findRequiredViewAsType(source, R.id.item_flash_expended_cb, "field 'mExpendedCb'", CheckBox.class);
		target.mShareIv = Utils.findRequiredViewAsType(source, R.id.item_flash_share_iv, "field 'mShareIv'", ImageView.class);
		target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.item_flash_comment_tv, "field 'mCommentTv'", TextView.class);
		target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.item_flash_content_layout, "field 'mContentLayout'", ConstraintLayout.class);
		target.mPraiseTv = Utils.findRequiredViewAsType(source, R.id.item_flash_praise_tv, "field 'mPraiseTv'", TextView.class);
		target.mLivingLayout = Utils.findRequiredViewAsType(source, R.id.item_flash_living_layout, "field 'mLivingLayout'", LinearLayout.class);
		target.mLivingBar1Iv = Utils.findRequiredViewAsType(source, R.id.item_flash_living_bar1_iv, "field 'mLivingBar1Iv'", ImageView.class);
		target.mLivingBar2Iv = Utils.findRequiredViewAsType(source, R.id.item_flash_living_bar2_iv, "field 'mLivingBar2Iv'", ImageView.class);
		target.mLivingBar3Iv = Utils.findRequiredViewAsType(source, R.id.item_flash_living_bar3_iv, "field 'mLivingBar3Iv'", ImageView.class);
		target.mDotIv = Utils.findRequiredViewAsType(source, R.id.item_flash_dot_iv, "field 'mDotIv'", ImageView.class);
		// These two are looked up as plain `View` with no cast, so any view class carrying these
		// ids is accepted.
		target.mDividerView = Utils.findRequiredView(source, R.id.item_flash_divider_view, "field 'mDividerView'");
		target.mDoubleDividerView = Utils.findRequiredView(source, R.id.item_flash_divider_double_view, "field 'mDoubleDividerView'");
	}

	@Override
	public void unbind() {
		NewsFlashHolder target = this.target;
		// The target is copied to a local and the field is nulled before the work starts. Any
		// later `unbind` call then hits this check and throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The same set of fields bound in the constructor is nulled here. A field added to one
		// list must be added to the other.
		target.mTimeTv = null;
		target.mTimeTagIv = null;
		target.mTitleTv = null;
		target.mContentTv = null;
		target.mContentImgIv = null;
		target.mExpendedCb = null;
		target.mShareIv = null;
		target.mCommentTv = null;
		target.mContentLayout = null;
		target.mPraiseTv = null;
		target.mLivingLayout = null;
		target.mLivingBar1Iv = null;
		target.mLivingBar2Iv = null;
		target.mLivingBar3Iv = null;
		target.mDotIv = null;
		target.mDividerView = null;
		target.mDoubleDividerView = null;
	}
}
