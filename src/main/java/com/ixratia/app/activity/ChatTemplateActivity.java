/*
 * Screen that lists stored message templates for one contact and sends the chosen template as a
 * private message. newInstance packs the uid, data and name extras, and initData reads them back.
 * If any extra is empty, initData closes the screen; otherwise it fills ChatTempAdapter from
 * UserManager.getChatTemp(data). Tapping the send label posts the template at selectedPosition to
 * the contact's uid through sendChat, which shows a shared loading dialog and keeps at most one
 * send request pending.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixratia.app.R;
import com.ixratia.app.adapter.ChatTempAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrTextView;

public class ChatTemplateActivity extends KrBaseActivity {

	private KrTextView titleText;
	private KrTextView sendText;
	private ImageView backButton;

	private String chatData;
	String contactName;
	private String chatUid;

	LoadingDialog sendDialog;
	private ListView chatListView;
	ChatTempAdapter chatAdapter;

	int selectedPosition;

	/**
	 * Only builds the Intent, and the caller must start it. The three extra keys must match the
	 * ones initData reads.
	 */
	public static Intent newInstance(Activity activity, String strUid, String str, String contactName) {
		Intent intent = new Intent(activity, ChatTemplateActivity.class);
		intent.putExtra("uid", strUid);
		intent.putExtra("data", str);
		intent.putExtra("name", contactName);
		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist if the base class
		// runs initView and the other init hooks while it is being created.
		setContentView(R.layout.activity_chat_temp);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titleText = (KrTextView) findViewById(R.id.center_txt);
		titleText.setText("私信");
		titleText.setVisibility(View.VISIBLE);
		sendText = (KrTextView) findViewById(R.id.right_txt);
		sendText.setText("发送");
		sendText.setVisibility(View.VISIBLE);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setImageResource(R.drawable.financing_icon_off);
		backButton.setVisibility(View.VISIBLE);
		chatListView = (ListView) findViewById(R.id.plv);
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		sendText.setOnClickListener(this);
		chatListView.setOnItemClickListener(new ChatTemplateItemClickListener(this));
	}

	@Override
	public void initData() {
		if (null != getIntent()) {
			chatUid = getIntent().getStringExtra("uid");
			chatData = getIntent().getStringExtra("data");
			contactName = getIntent().getStringExtra("name");
		}
		// All three extras are required. A missing or empty one shows an error toast and closes
		// the screen with a slide-right animation, without building the adapter or setting
		// isReady.
		if (TextUtils.isEmpty(chatData) || TextUtils.isEmpty(chatUid) || TextUtils.isEmpty(contactName)) {
			ToastUtils.showMessage(this, "数据异常,请重试");
			finish();
			overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
		} else {
			chatAdapter = new ChatTempAdapter(this);
			// Selection starts at the first template, so sending before any item is picked sends
			// item 0.
			selectedPosition = 0;
			chatAdapter.replaceList(UserManager.getInstance().getChatTemp(chatData));
			chatListView.setAdapter(chatAdapter);
			isReady = true;
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils reports as rapid repeats are dropped before any branch runs.
		if(ClickUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		// ***标题部分***
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
			break;
		case R.id.right_txt:
			sendChat(chatUid, chatAdapter.getItem(selectedPosition).getText());
			break;

		default:
			break;
		}
	}
	com.lidroid.xutils.http.HttpHandler sendCall;
	/**
	 * 发送私信
	 * 
	 * @param strUid
	 * @param strText
	 */
	public void sendChat(String strUid, String strText) {
		// With no network, netStates() fails and nothing is shown or sent.
		if (!netStates()) {
			return;
		} else {
			// The dialog is built once with the screen height and is reused by later sends.
			if (null == sendDialog) {
				// 获取屏幕高度
				int hightScreen = ClickUtils.getWindowHightSec(this);
				sendDialog = new LoadingDialog(this, hightScreen);
			}
			sendDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
			// A send still in progress is cancelled before the new one starts, so only the latest
			// request is pending.
			if (null != sendCall) {
				sendCall.cancel();
			}
			sendCall = HttpUtils.httpPost(ApiUrls.ChatApi.formatUid(strUid), ApiUrls.ChatApi.sendChatUrl(strText),
                    new SendChatCallback(this, strUid));
		}

	}
}
