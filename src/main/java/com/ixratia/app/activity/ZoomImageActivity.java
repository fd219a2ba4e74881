/*
 * Shows a swipeable pager of zoomable images handed over in the launching Intent, with a back
 * button that closes the screen. The "list" extra supplies both the image list and the page to
 * open on. When that extra is missing the activity finishes instead of building the pager.
 */
package com.ixratia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.app.entity.ZoomImageEntity;
import com.ixratia.app.R;
import com.ixratia.app.adapter.ZoomImagePagerAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.widget.ZoomViewPager;

public class ZoomImageActivity extends KrBaseActivity {

	private ZoomViewPager viewPager;
	private ImageView backView;
	private ZoomImagePagerAdapter adapter;
	private ZoomImageEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The content view is set before super.onCreate, so the layout is already in place for any
		// findViewById call made in initView.
		this.setContentView(R.layout.zoom_image_activity);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {

		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		backView.setPadding(20, 20, 20, 20);

		// finish() does not end this method, so the else branch keeps the null entity from being
		// used.
		entity = (ZoomImageEntity) getIntent().getSerializableExtra("list");
		if (entity == null) {
			finish();
		} else {
			viewPager = (ZoomViewPager) findViewById(R.id.zoom_vp);
			adapter = new ZoomImagePagerAdapter(entity.getList());
			viewPager.setAdapter(adapter);
			// getNo() is the page the pager opens on, as a zero-based pager position.
			viewPager.setCurrentItem(entity.getNo());
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
