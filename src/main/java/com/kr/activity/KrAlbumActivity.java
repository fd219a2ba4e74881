/*
 * Shows a single image in a full-screen WebView. The image URL comes from the "imageUrl" intent
 * extra and is HTML-escaped. It is then put into an HTML template read from a raw resource, and
 * the page loads with the app's assets as base URL. setupWebView runs before the page loads so its
 * settings and client apply, and loadHtmlTemplate must finish before String.format uses the
 * template.
 */
package com.kr.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Window;
import com.ixratia.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class KrAlbumActivity extends SherlockActivity {

	private WebView			webView;
	private WebSettings		webSettings;
	/**
	 * Base URL, so relative paths in the template resolve against the app's asset folder.
	 */
	private final String	baseUrl		= "file:///android_asset/";
	/**
	 * Starts empty because loadHtmlTemplate appends to it line by line.
	 */
	private String			htmlTemplate	= "";
	private String			imageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.drawable.enter_righttoleft, 0);
		setContentView(R.layout.activity_album);

		webView = (WebView) findViewById(R.id.viewer);
		webSettings = webView.getSettings();

		Intent i = getIntent();
		imageUrl = i.getStringExtra("imageUrl");
		if (imageUrl == null)
			imageUrl = "";
		setupWebView();
		loadHtmlTemplate();
		// Only URLs of two or more characters are loaded; with no extra the URL is "" and the
		// WebView stays blank. The template acts as a format string, so the encoded URL fills its
		// format specifiers, and any literal percent sign in it is read as format syntax.
		if (imageUrl != null && imageUrl.length() > 1)
			webView.loadDataWithBaseURL(baseUrl, String.format(htmlTemplate, TextUtils.htmlEncode(imageUrl)), "text/html", "utf-8", null);
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(0,R.drawable.exit_lefttoright);
	}

	@SuppressLint("NewApi")
	private void setupWebView() {
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setLightTouchEnabled(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);

		webView.setInitialScale(1);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(0);
		webView.clearCache(false);
		webView.setFocusable(false);

		// setLayerType exists from API 11, hence the version check and the NewApi suppression on
		// the method.
		if (Build.VERSION.SDK_INT >= 11)
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		webView.setWebViewClient(new ImageWebViewClient(this));
	}

	// Reads the viewer page template from the raw resources into htmlTemplate
	private void loadHtmlTemplate() {
		InputStreamReader str = new InputStreamReader(
				getResources().openRawResource(R.raw.image_viewer));
		BufferedReader input = null;
		try {
			input = new BufferedReader(str);
			String line;
			// readLine drops line terminators, so the template ends up as one line with no
			// newlines between the resource's lines.
			while (null != (line = input.readLine())) {
				htmlTemplate += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
