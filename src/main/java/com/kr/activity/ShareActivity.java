/*
 * Shows a sheet of share targets for content passed in the launching intent's "content", "url",
 * "title" and "shareapp" extras, and sends it to the target the user taps. One click listener
 * routes each target view by id: email, SMS and clipboard build system intents or clipboard
 * entries and finish at once, while Sina Weibo and WeChat go through ShareSDK, whose callbacks
 * arrive in platformActionListener. A Weibo login done in AuthActivity comes back through
 * onActivityResult with request code 1. Both Weibo paths forward the same launching intent, tagged
 * with type "SinaWeibo", to EditShareActivity. ShareSDK is started in onCreate and stopped in
 * onDestroy.
 */
package com.kr.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.actionbarsherlock.app.SherlockActivity;
import com.ixratia.app.R;
import com.evernote.client.android.EvernoteSession;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class ShareActivity extends SherlockActivity {

	ImageView sinaWeiboView, emailView, smsView, wechatView, friendView, copyToClipView, evernoteView;
	TextView evernoteTextView;
	/**
	 * Several click branches append the url extra to shareContent before sending it, so its value
	 * depends on which branch ran.
	 */
	String shareApp, shareContent;
	/**
	 * The launching intent is kept so it can be reused, with a "type" extra added, to start
	 * EditShareActivity with the same content, url and title.
	 */
	Intent shareIntent;    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		// 初始化 ShareSDK
		ShareSDK.initSDK(this);

		// 获取分享内容
		shareIntent = getIntent();
		shareContent = shareIntent.getStringExtra("content");
		shareApp = shareIntent.getStringExtra("shareapp");

		sinaWeiboView = (ImageView) findViewById(R.id.sinaWeibo); 
		emailView = (ImageView) findViewById(R.id.emailShare);
		smsView = (ImageView) findViewById(R.id.smsShare);
		wechatView = (ImageView) findViewById(R.id.wechatShare);
		friendView = (ImageView) findViewById(R.id.friendShare);
		copyToClipView = (ImageView) findViewById(R.id.copyToClip);
		evernoteView = (ImageView) findViewById(R.id.evernoteShare);
		evernoteTextView = (TextView) findViewById(R.id.evernotetext);
		cancelButton = (Button) findViewById(R.id.cancel);

		// A non-null "shareapp" extra hides the second row of targets (ll2); the Evernote branch
		// also uses it to take the note title from the "title" extra instead of the content.
		if (shareApp != null) {
			LinearLayout layout2 = (LinearLayout) findViewById(R.id.ll2); 
			layout2.setVisibility(View.GONE);
		} 

		// 注册监听器
		sinaWeiboView.setOnClickListener(clickListener);
		emailView.setOnClickListener(clickListener);
		smsView.setOnClickListener(clickListener);
		wechatView.setOnClickListener(clickListener);
		friendView.setOnClickListener(clickListener);
		copyToClipView.setOnClickListener(clickListener);
		evernoteView.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		finish();
		// The exit animation is set right after finish so the sheet slides out instead of using
		// the default transition.
		overridePendingTransition(0, R.drawable.exit_bottomtoup);
	}

	/**
	 * Runs each time showDialog(PROGRESS_DIALOG) shows the dialog made by onCreateDialog, turning
	 * it into an indeterminate spinner that can't be dismissed by the user, with the loading text.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case PROGRESS_DIALOG:
			((ProgressDialog) dialog).setIndeterminate(true);
			dialog.setCancelable(false);
			((ProgressDialog) dialog).setMessage(getString(R.string.esdk__loading));
		break;
		default:
			break;
		}
	}

	/*
	 * 监听分享按钮
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// A user agent containing "Linux" together with an SDK level above 10 selects the
			// ShareSDK path for Weibo and WeChat; otherwise Weibo falls back to AuthActivity and
			// WeChat just closes the sheet.
			String ua = System.getProperty("http.agent");
			float version = Build.VERSION.SDK_INT;
			switch (v.getId()) {
			case R.id.sinaWeibo: {
				if (ua.indexOf("Linux") != -1 && version > 10) {
					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(platformActionListener);
					// authorize() finishes asynchronously; onComplete with ACTION_AUTHORIZING is
					// what then opens the editor.
					weibo.authorize();
				} else {
					Intent weiboIntent = new Intent(ShareActivity.this, AuthActivity.class);
					// Request code 1 is matched in onActivityResult, which opens the editor only
					// on RESULT_OK.
					startActivityForResult(weiboIntent, 1);
					overridePendingTransition(R.drawable.enter_bottomtoup, R.drawable.exit_bottomtoup);
				}
				break;
			}
			case R.id.emailShare: {
				shareContent = shareContent + "\nFrom NewsHub" +
						shareIntent.getStringExtra("url");
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
				emailIntent.setType("image/*");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,  "来自 NewsHub");
				emailIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + saveSharePicture()));
				startActivity(Intent.createChooser(emailIntent,  "选择"));
				finish();
				break;
			} 
			case R.id.friendShare: {
				// Unlike smsShare, this sends ACTION_SEND with the sms_body extra and the mms-sms
				// type through a chooser, so the user picks the app.
				String bodyText = "来自 NewsHub：\n\n" 
						+ shareContent
						+ "\n"
						+ shareIntent.getStringExtra("url");
				Intent smsIntent= new Intent(Intent.ACTION_SEND);  
				smsIntent.putExtra("sms_body", bodyText);      
				smsIntent.setType("vnd.android-dir/mms-sms");  
				startActivity(Intent.createChooser(smsIntent, "选择"));
				finish();
				break;
			}
			case R.id.wechatShare: {
				// Only the image from saveSharePicture is shared with a fixed caption; the article
				// text and url are not passed. The outcome arrives in platformActionListener as
				// ACTION_SHARE or through onError.
				if (ua.indexOf("Linux") != -1 && version > 10) {
					Wechat.ShareParams wechat = new Wechat.ShareParams();
					wechat.setText("来自 NewsHub：\n\n");
					wechat.shareType = Platform.SHARE_IMAGE;
					wechat.setImagePath(saveSharePicture());
					Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
					wechatPlatform.setPlatformActionListener(platformActionListener);
					wechatPlatform.share(wechat);
				} else {
					finish();
				}
				break;
				}
			case R.id.smsShare: {
				shareContent = shareContent + shareIntent.getStringExtra("url");
				// An smsto: uri with no number opens the messaging app with an empty recipient and
				// the body filled in.
				Uri smsToUri = Uri.parse("smsto:");       
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				smsIntent.putExtra("sms_body", "来自 NewsHub：\n\n" + shareContent);
				startActivity(smsIntent);
				finish();
				break;
			} 
			case R.id.copyToClip: {
				shareContent = shareContent + " " +
						shareIntent.getStringExtra("url");
				// This is the android.content ClipboardManager, whose ClipData API needs API level
				// 11 or higher.
				ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("NewsHub", shareContent);
				clipboard.setPrimaryClip(clip);
				finish();
				break;
			}
			case R.id.evernoteShare: {
				// A session is opened only when isEvernoteInstalled finds no suitable Evernote
				// app; the note share below is attempted in both cases.
				boolean hasEvernote = isEvernoteInstalled();
				if (!hasEvernote) {
					String evernoteNoteShareProductionKey = "YOUR_EVERNOTE_CONSUMER_KEY";
					String evernoteNoteShareProductionSecret = "YOUR_EVERNOTE_CONSUMER_SECRET"; 
					evernoteSession = EvernoteSession.getOpenSession(ShareActivity.this, evernoteService, evernoteNoteShareProductionKey, evernoteNoteShareProductionSecret);
				}
				String title;
				// The title is the text of the first div in HTML: from the "title" extra when
				// shareapp is set, otherwise from the content itself. Elements.first() returns
				// null when there is no div, so the input is expected to contain one.
				if (shareApp != null) {
					Document doc = Jsoup.parse(shareIntent.getStringExtra("title")); 
					title = doc.select("div").first().text();
				} else {
					Document doc = Jsoup.parse(shareContent); 
					title = doc.select("div").first().text();
				}
				// The url is added in parentheses only after the title was taken, so it never
				// affects title parsing.
				shareContent = shareContent + "\n(" + shareIntent.getStringExtra("url") + ")";
				try {
					EvernoteNoteShare.NoteShareBuilder shareBuilder = new EvernoteNoteShare.NoteShareBuilder(title, shareContent);
					Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					shareBuilder.setBitmap(b, Bitmap.CompressFormat.JPEG);
					shareBuilder.share().broadcast(getApplicationContext());
					finish();
				} catch (EvernoteException ex) {  
					ex.printStackTrace();  
					Toast.makeText(ShareActivity.this, "分享到 Evernote 失败", Toast.LENGTH_SHORT).show();
				} 
				break;
				}
			// Copies content plus url to the clipboard like copyToClip, except that the sheet is
			// not closed.
			case R.id.evernotetext: {
				shareContent = shareContent +" "
						+ shareIntent.getStringExtra("url");
				ClipboardManager clip = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("NewsHub", shareContent);
				clip.setPrimaryClip(clipData); 
				break;
				}
			case R.id.cancel: {
				finish();
				break;
				}
			} 
		}
	};

	/*
	 * 监听ShareSDK授权
	 */
	PlatformActionListener platformActionListener = new PlatformActionListener() {

		// Results are posted to platformHandler as message codes: 3 for errors, 2 for finished
		// shares or friend lists, 1 with the action in obj for other completions, and 6 for a
		// cancelled authorization.
		public void onError(Platform platform, int action, Throwable t) {
			t.printStackTrace();
			platformHandler.sendEmptyMessage(3);
		}

		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			// 进入编辑界面
			if (action == Platform.ACTION_AUTHORIZING) {
				Log.v("NewsHub", "Post to Sina Weibo");
				// Only a completed authorization opens the editor; reusing the launching intent
				// carries over content, url and title together with type SinaWeibo.
				shareIntent.putExtra("type", "SinaWeibo");
				shareIntent.setClass(ShareActivity.this, EditShareActivity.class);
				startActivity(shareIntent);
				finish();
				overridePendingTransition(R.drawable.enter_bottomtoup, R.drawable.exit_bottomtoup);
			} else if (action == Platform.ACTION_SHARE) {			
				platformHandler.sendEmptyMessage(2);
			} else if (action == Platform.ACTION_GETTING_FRIEND_LIST) { 
				platformHandler.sendEmptyMessage(2);
			} else {    	
				Message msg = new Message();
				msg.what = 1;
				msg.obj = action;
				platformHandler.sendMessage(msg);
			}
		}

		public void onCancel(Platform platform, int action) {
			// Cancellations of actions other than authorization are ignored.
			if (action == Platform.ACTION_AUTHORIZING) {
				platformHandler.sendEmptyMessage(6);
			}
		}
	};

	Handler platformHandler = new Handler();

	Handler messageHandler = new Handler();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case EvernoteSession.REQUEST_CODE_LOGIN: {
			if (resultCode == RESULT_OK) {
				// After an Evernote login returns OK, the Evernote button is disabled once the
				// session reports being logged in.
				evernoteView.setEnabled(!evernoteSession.isLoggedIn());
			} 
			break;
		}
		// Result of AuthActivity started by the Weibo fallback; mirrors the ShareSDK onComplete
		// path.
		case 1: {
			if (resultCode == RESULT_OK) {
				shareIntent.putExtra("type", "SinaWeibo");
				shareIntent.setClass(ShareActivity.this, EditShareActivity.class);
				startActivity(shareIntent);
				finish();
				overridePendingTransition(R.drawable.enter_bottomtoup, R.drawable.exit_bottomtoup);
			}
			break;
		}
		default:
			break;
		}
	}
	/*
	 * 检查Evernote客户端是否存在
	 */
	final boolean isEvernoteInstalled() {
		// Scans every installed package and skips those without a versionName; the first package
		// whose name contains com.evernote.world decides the result, which is true only when its
		// versionCode is at least 3.
		boolean installed = false;
		PackageManager pm = ShareActivity.this.getPackageManager();
		List<PackageInfo> pkgs = pm.getInstalledPackages(0);
		for (int i = 0; i < pkgs.size(); i++) {
			PackageInfo pInfo = pkgs.get(i);
			if (pInfo.versionName != null) {
				if (pInfo.packageName.contains("com.evernote.world")) {
					installed = pInfo.versionCode >= 3.0 ? true
							: false;
					break;
				}
			}
		}
		return installed;
	} 

	final static EvernoteSession.EvernoteService evernoteService = EvernoteSession.EvernoteService.PRODUCTION;
	protected EvernoteSession evernoteSession;
	/**
	 * Dialog id used with showDialog; onCreateDialog creates the dialog for it and onPrepareDialog
	 * configures it.
	 */
	protected final int PROGRESS_DIALOG = 101;
	ProgressDialog progressDialog;
	Button cancelButton;

	/*
	 * 保存分享的图片
	 */
	final String saveSharePicture() {
		// Writes the app icon as a quality-100 JPEG to pic.jpg in the internal files directory
		// only when the file doesn't exist yet; later calls return the same path without
		// rewriting. Any error returns null.
		String path = null;
		try {
			path = getApplicationContext().getFilesDir().getAbsolutePath() + "/pic.jpg";
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile(); // 创建文件
				Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon); 
				FileOutputStream fos = new FileOutputStream(file);
				b.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
				fos.flush();  
				fos.close(); 
			}
		} catch(Throwable e) {
			e.printStackTrace();
			path = null;
		}
		return path;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG:
			return new ProgressDialog(ShareActivity.this);
		default:
			return super.onCreateDialog(id);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// A dialog still showing is dismissed when the activity pauses, so it is not left on
		// screen over a paused activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	} 
}
