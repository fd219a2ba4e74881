package com.kr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixratia.app.R;
import com.kr.data.DataManager;

public class WebActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		rightType = intent.getStringExtra("right");
		if (intent.getStringExtra("isLogin") != null) {
			isLogin = true;
		}
		
		WebView mWebView = (WebView) findViewById(R.id.webView);
		WebSettings settings = mWebView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Network images stay blocked until onPageFinished lifts the block, so the page text loads
		// first.
		settings.setBlockNetworkImage(true);
		mWebView.setWebViewClient(new UrlLoadingClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Stored cookies are cleared before loading, so a cookie read after navigation comes from
		// this session.
		cookieManager.removeAllCookie();
		
		mWebView.loadUrl(url);
		
		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}
			
		});
		RelativeLayout forwardBtn = (RelativeLayout) findViewById(R.id.forwardBtn);
		forwardBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
			}
			
		});
		RelativeLayout refreshBtn = (RelativeLayout) findViewById(R.id.refreshBtn);
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mWebView.reload();
			}
			
		});
		RelativeLayout shareBtn = (RelativeLayout) findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				  final Intent shareintent = new Intent(android.content.Intent.ACTION_SEND); 
				  shareintent.setType("text/plain");
				  shareintent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				  shareintent.putExtra(Intent.EXTRA_TEXT, "I would like to share this with you...");
				
			}
			
		});
		FrameLayout closeBtn = (FrameLayout) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
			
		});
	}


	/**
	 * Set when an "isLogin" extra is present; chooses which url rules shouldOverrideUrlLoading
	 * applies.
	 */
	boolean isLogin = false;
	String loginPlatform, rightType;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	class UrlLoadingClient extends WebViewClient {
		ProgressDialog loadingDialog = new ProgressDialog(getApplicationContext());
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			// Every url is loaded here by the WebView itself; returning true reports the
			// navigation as handled.
			boolean flag = true;
			if (url != null) {
				webview.loadUrl(url);
				if (!isLogin) {
					// 根据URL处理个性化操作
					if (url.length() >= 19 && url.substring(0, 19).equalsIgnoreCase("http://news.example")) {
						// The first 19 characters are compared case-insensitively with the site
						// prefix. Outside login mode all three conditions must hold: the url
						// contains /account/edit and /events and ends with a slash.
						int posit = url.indexOf("/account/edit");
						int posit2 = url.indexOf("/events");
						boolean isSub = url.endsWith("/");
						if ((posit != -1) && (posit2 != -1) && isSub) {

							DataManager.getInstance().init(getApplicationContext());

							CookieManager cookieManager = CookieManager.getInstance();
							cookie = cookieManager.getCookie(url);
	
							if (cookie != null) {
								cookieThread.start();
							} else {
								Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_LONG).show();
								finish();
							}
						}
					}
				} else {
					// The QQ auth url sets the platform to qq; any other url in login mode is
					// treated as Sina.
					if (url.equals("http://news.example/account/auth/qq")) {
						loginPlatform = "qq";
					} else {
						loginPlatform = "sina";
						try {
							// Weibo authorize pages without display=mobile are loaded again with
							// it appended, e.g. ...authorize?client_id=x becomes
							// ...authorize?client_id=x&display=mobile.
							if (url.indexOf("https://api.weibo.com/oauth2/authorize") != -1) {
								if (url.length() > 10) {
									int mobilePos = url.indexOf("display=mobile");
									if (mobilePos == -1) {
										webview.loadUrl(url + "&display=mobile");
										return false;
									}
								}
								return flag;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 根据URL处理个性化的操作
						if (url.length() >= 19 && url.substring(0, 19).equalsIgnoreCase("http://news.example")) {
							int posit = url.indexOf("/account/edit");
							int posit2 = url.indexOf("/events");
							boolean isSub = url.endsWith("/");
							// In login mode any one of the three conditions is enough, a looser
							// rule than outside login mode.
							if ((posit != -1) || (posit2 != -1) || isSub) {

								accountHelper = DataManager.getInstance();
								accountHelper.init(getApplicationContext());

								CookieManager cookieManager = CookieManager.getInstance();
								cookie = cookieManager.getCookie(url);

								if (cookie != null) {
									cookieThread.start();
								} else {
									Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_LONG).show();
									finish();
								}
							}
						}
					}
				}			
			}
			return flag;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Lifts the image block set in onCreate once the page has loaded.
			view.getSettings().setBlockNetworkImage(false);
		}
	};

	DataManager accountHelper;
	String cookie;

	/**
	 * Runs the blocking login away from the main thread, then signals handler with message 0.
	 */
	Thread cookieThread = new Thread(new Runnable() {
		public void run() {
			accountHelper.login(cookie, loginPlatform);
			handler.sendEmptyMessage(0);
		}
	});

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there and
	 * can show toasts and call finish.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			AdditionalSettings.Save(getApplicationContext(), accountHelper.getAccount().getToken());
			if (rightType != null && rightType.equals("bookmark")) {
				// Offline setting index 1 is applied when the stored value is -1, otherwise index
				// 0.
				int position = 0;
				if (AdditionalSettings.getOfflineSettings(getApplicationContext()) == -1) {
					position = 1;
				}
				AdditionalSettings.applyOfflineSettings(getApplicationContext(), position);
				Toast.makeText(getApplicationContext(), "同步收藏中，请稍等几分钟", Toast.LENGTH_LONG).show();
			} else  {
				Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
			}
			finish();
		}
	};

	/**
	 * Builds a plain-text ACTION_SEND intent with a fixed subject and body.
	 */
	final Intent createShareIntent() {
	  final Intent shareintent = new Intent(android.content.Intent.ACTION_SEND); 
	  shareintent.setType("text/*");
	  shareintent.putExtra(Intent.EXTRA_SUBJECT, "分享");
	  shareintent.putExtra(Intent.EXTRA_TEXT, "I would like to share this with you...");
	  return shareintent;
	}

}
