/*
 * Lets the user edit share text and post it, together with a local image path, to one of three
 * ShareSDK platforms, picked by the "type" intent extra. The platform listener does no UI work
 * itself. It posts message code 1, 2 or 3 to a Handler created on the UI thread, which shows the
 * matching custom toast. A TextWatcher keeps a counter showing 140 minus the current text length.
 * ShareSDK is stopped when the activity is destroyed.
 */
package com.kr.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.actionbarsherlock.app.SherlockActivity;
import com.ixratia.app.R;
import com.kr.utils.ShareUtils;
import com.kr.utils.Utils;

import java.util.HashMap;

public class EditShareActivity extends SherlockActivity {

	Button closeButton;
	Button shareButton;
	EditText shareEdit;
	TextView remainingText;
	ProgressDialog progressDialog;

	String shareTitle;
	String shareType;
	String shareText;
	String imageUrl;
	String imagePath;
	protected final int requestCode = 101;

	/**
	 * Codes 1 (success), 2 (error) and 3 (cancel) map to toast kinds 0, 1 and 2. Any other code is
	 * ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 成功
				Utils.showCustomizeToast(EditShareActivity.this, 0);
				break;
			case 2: // 失败
				Utils.showCustomizeToast(EditShareActivity.this, 1);
				break;
			case 3: // 取消
				Utils.showCustomizeToast(EditShareActivity.this, 2);
				break;
			}
		}
	};

	/**
	 * Each callback only posts an empty message. The toast is therefore shown through the
	 * handler's looper and not inside the SDK callback.
	 */
	PlatformActionListener platformListener = new PlatformActionListener() {

		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			handler.sendEmptyMessage(1);
		}

		public void onError(Platform platform, int action, Throwable t) {
			handler.sendEmptyMessage(2);
		}

		public void onCancel(Platform platform, int action) {
			handler.sendEmptyMessage(3);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareedit);
		final Intent intent = this.getIntent();
		shareTitle = intent.getStringExtra("title");
		shareText = intent.getStringExtra("text");
		imageUrl = intent.getStringExtra("image_url");
		imagePath = intent.getStringExtra("image");
		shareType = intent.getStringExtra("type");

		closeButton = (Button) findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditShareActivity.this.finish();
				overridePendingTransition(0, R.drawable.exit_bottomtoup);
			}
		});
		shareEdit = (EditText) findViewById(R.id.shareEditView);
		shareButton = (Button) findViewById(R.id.shareBtn);
		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//调用ShareSDK的分享方法
				if (shareEdit.getText().length() > 0) {
					// The type extra must be present, because equals is called on it. It is
					// compared as text with each ShareUtils constant turned into a String.
					if (intent.getStringExtra("type").equals(
							String.valueOf(ShareUtils.sinaweibo))) {
                        /** 分享sinaweibo */
						ShareParams sp = new ShareParams();
						// Sina Weibo and Tencent Weibo get only the edited text and the image
						// path. Neither receives a title.
						sp.setText(shareEdit.getText().toString());
						sp.setImagePath(imagePath);
						Platform sinaweibo = ShareSDK
								.getPlatform(getApplicationContext(),
										SinaWeibo.NAME);
						sinaweibo.setPlatformActionListener(platformListener);
						sinaweibo.share(sp);
					} else if (intent.getStringExtra("type").equals(
							String.valueOf(ShareUtils.tencentweibo))) {
                        /** 分享tencentweibo */
						ShareParams sp = new ShareParams();
						sp.setText(shareEdit.getText().toString());
						sp.setImagePath(imagePath);
						Platform tencentweibo = ShareSDK.getPlatform(
								getApplicationContext(), TencentWeibo.NAME);
						tencentweibo.setPlatformActionListener(platformListener);
						tencentweibo.share(sp);
					} else if (intent.getStringExtra("type").equals(
							String.valueOf(ShareUtils.qzone))) {
                        /** 分享qzone */
						ShareParams sp = new ShareParams();
						// QZone also needs a title. Its title link is the share text first
						// received from the intent, not what the user has edited.
						sp.setTitle(shareTitle);
						sp.setTitleUrl(shareText); // 标题的超链接
						sp.setText(shareEdit.getText().toString());
						sp.setImagePath(imagePath);
						Platform qzone = ShareSDK.getPlatform(
								getApplicationContext(), QZone.NAME);
						qzone.setPlatformActionListener(platformListener);
						qzone.share(sp);
					}
					if (progressDialog != null) {
						progressDialog.show();
					}
				}
			}
		});
		// The text is set before the TextWatcher is added, so the watcher does not fire for it and
		// the counter below is worked out once by hand.
		shareEdit.setText(shareText);

		remainingText = (TextView) findViewById(R.id.textLeft);
		// Example: a 30-character initial text shows 110 remaining. The number goes negative once
		// the text passes 140 characters.
		int remaining = 140 - shareEdit.getText().length();
		remainingText.setText("剩余字数:" + String.valueOf(remaining));
		// 文本输入控制
		shareEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed from the full text after every change, so pasting or deleting a block
				// updates the counter in one step.
				int remaining = 140 - s.length();
				remainingText.setText("剩余字数:" + String.valueOf(remaining));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
	}
	
	@Override
	public void onBackPressed(){
		// super.onBackPressed is not called here. finish alone closes the screen, with the
		// bottom-to-top exit.
		this.finish();
		overridePendingTransition(0,
				R.drawable.exit_bottomtoup);
	}
	
	@Override
	protected void onDestroy() {
		// The SDK is stopped before the activity's own teardown runs.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
