/*
 * Shows one article in a WebView, with a header image, an animated action bar, favourite, share
 * and comment buttons, and an optional sliding menu. Article HTML is cached per item id in a
 * private file named "<id>.txt". onCreate renders the cached copy when there is one and otherwise
 * calls loadTopic, which fetches the HTML, writes the cache and then renders it. The first image
 * URL parsed from the HTML becomes the header image, except that a URL containing "user" is passed
 * over for the second one when a second exists. A Handler writes related links and an ad block
 * into the page through javascript: URLs, and onResume refreshes relatedList. Favourite state is
 * kept in the "kr_shared" preferences, keyed by the item id.
 */
package com.kr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ixratia.app.R;
import com.androidquery.AQuery;
import com.api.model.AdInfo;
import com.api.model.RelatedItem;
import com.kr.data.DataManager;
import com.kr.utils.ArticleWebViewClient;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemDetailActivity extends SherlockActivity {
	boolean loaded;
	WebView webView;
	/**
	 * True, which is the default, gives normal navigation: a sliding menu is added and back exits
	 * left to right. False hides the back image, shows a close button and exits bottom to top.
	 */
	boolean isOpen;
	RelativeLayout rootLayout;
	DataManager dataManager;
	ArticleWebViewClient webViewClient;
	ImageView topicImage;
	String imageUrl;
	String imgPath;
	AQuery imageLoader;
	ScrollView scrollView;
	ImageView backImage;
	FrameLayout frameLayout; 
	ProgressBar loadingBar;
	/**
	 * Static, so it refers to the comment count view of the most recently created detail screen.
	 * onDestroy clears it only if it still points at this instance's view.
	 */
	public static TextView commentCountView;
	/**
	 * Passed by value to ArticleWebViewClient at construction. Later changes to this field are not
	 * seen by that client.
	 */
	int pageIndex = 0;
	/**
	 * Null until onResume's comment request returns. The web view clients are built in onCreate
	 * while it is still null, and later assignments here do not reach them.
	 */
	ArrayList relatedList;
	String cachedHtml;
	int pageNumber = 1;
	RelativeLayout actionBar;
	String itemId;
	String title;
	TextView topicView;
	String replyCount;
	boolean forceLoad;
	String pendingId;
	String pendingUrl = null;
	boolean ready = false;
	boolean showAds = true;
	/**
	 * Tracks whether the action bar is shown. It changes only in the animation-end callbacks, so
	 * it keeps its old value while an animation is running.
	 */
	boolean visible = true;
	SharedPreferences prefs;
	public int getPageIndex(){
		return pageIndex;
	}
	
	ArrayList items;
	
	/**
	 * Code 0 renders relatedList once it is loaded. Code 1 shows the action bar and the article's
	 * scroll view. Code 2 writes the AdInfo carried in msg.obj into the page. Code 6 reveals the
	 * frame layout. Any other code is ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0:
				if(relatedList != null){
					showRelatedList(relatedList);
				}
				break;
			case 1:
				showActionBar(actionBar);
				scrollView.setVisibility(View.VISIBLE);
				actionBar.setVisibility(View.VISIBLE);
				break;
			case 2:
				showAd((AdInfo)msg.obj);
				break;
			case 6:
				frameLayout.setVisibility(View.VISIBLE);
				break;  
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; a window feature cannot be requested after the content
		// has been set.
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_detail);
		dataManager = DataManager.getInstance();
		dataManager.init(getApplicationContext());
		loadingBar = (ProgressBar)findViewById(R.id.loadingbar);
		rootLayout = (RelativeLayout) findViewById(R.id.rl);
		RelativeLayout gobackBtn = (RelativeLayout) findViewById(R.id.gobackBtn);
		Button closeBtn = (Button)findViewById(R.id.closeBtn);
		actionBar = (RelativeLayout)findViewById(R.id.actionbar);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		frameLayout = (FrameLayout)findViewById(R.id.fl);
		
		loaded = false;
		gobackBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.drawable.exit_lefttoright);
			}});
		
		ImageView backImg = (ImageView)findViewById(R.id.backImg);
		Intent intent = this.getIntent();
		// Defaults to true when the caller did not set the extra, as with createIntent.
		isOpen = intent.getBooleanExtra("isOpen",true);
		if(isOpen){
			// 添加滑动菜单
			SlidingMenu menu = new SlidingMenu(this);
			menu.setMode(SlidingMenu.LEFT);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			menu.setShadowWidthRes(R.dimen.shadow_width);
			menu.setShadowDrawable(R.drawable.shadow);
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			menu.setFadeDegree(0.35f);	
			WindowManager manager = (WindowManager) getSystemService (Context.WINDOW_SERVICE);
			menu.setBehindWidth(manager.getDefaultDisplay().getWidth());
			menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			menu.setMenu(R.layout.menu_frame);
			menu.setBackgroundColor(getResources().getColor(R.color.touming));
			menu.setOnOpenListener(new SlidingMenu.OnOpenListener(){

				@Override
				public void onOpen() {
					// Hides the action bar only if it is showing, so opening the menu twice does
					// not replay the exit animation.
					if(visible){
						ItemDetailActivity.this.hideActionBar(actionBar);
					}
					// Below API level 14, opening the menu runs a script that pauses the page's
					// first video element, if there is one.
					if(Build.VERSION.SDK_INT < 14)
					   webView.loadUrl("javascript:(function(){var videos = document.getElementsByTagName('video');if(videos.length>0){videos[0].pause();}})()");
				}});
		}
		
		if(!isOpen){
			backImg.setVisibility(View.GONE);
			closeBtn.setVisibility(View.VISIBLE);
			closeBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					ItemDetailActivity.this.finish();
					overridePendingTransition(0, R.drawable.exit_bottomtoup);
				}});
		}
		
		itemId = intent.getStringExtra("id");
		// The id extra must be a numeric string, or parseInt throws. Ids of 200000 and above get
		// "!feature" added to the image URL; smaller ids use it as given. Example: id "200001"
		// with img "a.jpg" gives "a.jpg!feature", while id "199999" keeps "a.jpg".
		if(Integer.parseInt(itemId)>=200000){
			if(intent.getStringExtra("img")!=null){
			   imageUrl = intent.getStringExtra("img")+"!feature";
			}
		}else{
			if(intent.getStringExtra("img")!=null){
				imageUrl = intent.getStringExtra("img");
			}
			
		}
		title = intent.getStringExtra("title");
		replyCount = intent.getStringExtra("reply_count");
		forceLoad = intent.getBooleanExtra("force_load",false);
		
		RelativeLayout commentNum = (RelativeLayout) findViewById(R.id.commentNum);
		commentNum.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The action bar is hidden before CommentActivity opens. The id and the title
				// currently shown are passed as extras.
				ItemDetailActivity.this.hideActionBar(actionBar);
				String title = topicView.getText()+"";
				Intent i = new Intent();
				i.setClass(ItemDetailActivity.this, CommentActivity.class);
				i.putExtra("arraylist", items);
				i.putExtra("id", itemId);
				i.putExtra("title", title);
				startActivity(i);
				overridePendingTransition(R.drawable.enter_bottomup,0);
			}});
		
		commentCountView = (TextView)findViewById(R.id.comment_count);
        commentCountView.setText(replyCount);
        
        RelativeLayout shareBtn = (RelativeLayout)findViewById(R.id.share);
        shareBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String img = imgPath;
				String title = topicView.getText()+"";
				// weibo_string2 is filled with the title, the item id and an empty third argument.
				// The result becomes the share text offered to ShareActivity.
				String weiboText = String.format(ItemDetailActivity.this.getResources().getString(R.string.weibo_string2), title,itemId,"");

				Intent i = new Intent();
				i.setClass(ItemDetailActivity.this, ShareActivity.class);
				i.putExtra("title", title);
				i.putExtra("text", weiboText);
				i.putExtra("image_url", imageUrl);
				i.putExtra("image", img);
				startActivity(i);
				overridePendingTransition(R.drawable.enter_bottomup,0);
			}
        	
        });
        
		prefs = this.getApplicationContext().getSharedPreferences("kr_shared", Context.MODE_PRIVATE);
		// A single editor is created up front and reused for every favourite toggle in this
		// screen.
		final SharedPreferences.Editor editor = prefs.edit();
		RelativeLayout bottomFavBtn = (RelativeLayout) findViewById(R.id.like);
		final ImageView favBtn_ = (ImageView)findViewById(R.id.likeBtn);
		final ImageView favedBtn_ = (ImageView)findViewById(R.id.likedBtn);
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new ArticleWebViewClient(this, intent, relatedList, actionBar, pageIndex));
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().setDefaultFontSize(15);
		Intent i = new Intent(ItemDetailActivity.this, WebActivity.class);
		webViewClient = new ArticleWebViewClient(this,i,relatedList, actionBar, pageIndex);
		// Only the client set last stays in effect. It is the one built with an intent aimed at
		// WebActivity, and the client set on the earlier line is replaced.
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setAllowFileAccess(true); // 设置可以运行本地文件
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK makes the WebView use cached resources when it has them, even
		// stale ones, and go to the network only when they are missing.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Actions 0, 1 and 2 are MotionEvent DOWN, UP and MOVE. MOVE marks DataManager as
				// scrolling, while DOWN and UP clear that mark. Returning false lets the WebView
				// still handle the touch itself.
				switch(event.getAction()){
				case 0:
					dataManager.setIsScrolling(false);
					break;
				case 1:
					dataManager.setIsScrolling(false);
					break;
				case 2:
					dataManager.setIsScrolling(true);
					break;
				}
				return false;
			}});
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch-down on the scroll view hides the action bar if it is showing. The
				// touch is not consumed.
				switch(event.getAction()){
				case 0:
					if(visible){
						ItemDetailActivity.this.hideActionBar(actionBar);
					}
					
					break;
				}
				return false;
			}});
		// Stored values per item id are "fav" or "none". A missing key reads as "none", so the
		// unfilled icon stays.
		if(prefs.getString(itemId, "none").equals("fav")){
			favedBtn_.setVisibility(View.VISIBLE);
			favBtn_.setVisibility(View.GONE);
		}
		
		((RelativeLayout)findViewById(R.id.actionbar)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Tapping the action bar scrolls the article back to the top.
				webView.scrollTo(0, 0);
			}});
		bottomFavBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Toggles between "none" and "fav". Any other stored value leaves both the
				// preference and the icons as they are.
				if (prefs.getString(itemId, "none").equals("none")) {
					editor.putString(itemId, "fav");
					editor.commit();
					favedBtn_.setVisibility(View.VISIBLE);
					favBtn_.setVisibility(View.GONE);
				}else if(prefs.getString(itemId, "none").equals("fav")){
					editor.putString(itemId, "none");
					editor.commit();
					favedBtn_.setVisibility(View.GONE);
					favBtn_.setVisibility(View.VISIBLE);
				}
			}});
		topicView = (TextView) findViewById(R.id.topicView);
		topicView.setText(title);// 黑色半透明背景
		// Opaque black is set first and its alpha then lowered to 20 of 255, which gives a faint
		// dark backing behind the title.
		topicView.setBackgroundColor(0xFF000000);
		topicView.getBackground().setAlpha(20);
		
		// A cache hit renders at once and makes no content request. Its image list may also
		// replace the imageUrl taken from the intent.
		String result = readCache(itemId);
		if(result!=null){
			List cachedImgs = dataManager.parseImageUrls(result);
			// An empty image list keeps the intent's imageUrl, which may be null.
			if(!cachedImgs.isEmpty()){
				imageUrl = (String)cachedImgs.get(0);
				// Example: for images ["/user/a.png", "/p1.jpg"], p1.jpg is chosen. A single
				// "user" image is kept, because there is no second one to fall back to.
				if(imageUrl.contains("user") && cachedImgs.size() > 1){
					imageUrl = (String)cachedImgs.get(1);
				}
				// URLs on the host checked here get the same "!feature" suffix as high item ids.
				if(imageUrl.contains("a.technews-cdn.example")){
					imageUrl += "!feature";
				}
			}
			// Loaded as UTF-8 text/html with no base URL. Both the spinner and rootLayout are
			// hidden once content is in place.
			webView.loadDataWithBaseURL(null,result, "text/html", "utf-8", null);
			loadingBar.setVisibility(View.GONE);
			// An existing but empty cache file reads back as "", not null, so it still counts as a
			// hit and loadTopic is not called.
			rootLayout.setVisibility(View.GONE);
		}else{
			loadTopic();
		}
		topicImage = (ImageView)findViewById(R.id.topicImageView);
		// The header image is set up only when an image URL is known at this point. On a cache
		// miss that is the intent's value, because loadTopic updates imageUrl later but does not
		// reload the header.
		if(this.imageUrl!=null){
		    imageLoader = new AQuery(topicImage);
		    Bitmap bitmapImage = null;
	        try{
	        	BitmapFactory.Options options = new BitmapFactory.Options();
	        	options.inPurgeable=true;
	        	// A non-null result from imageLoader.a is opened as a file and decoded into
	        	// bitmapImage, which the image request below receives. Any exception only prints a
	        	// trace and leaves bitmapImage null.
	        	if(imageLoader.a(this.imageUrl)!=null){
	        		FileInputStream imageIn = new FileInputStream(imageLoader.a(this.imageUrl));
	        		try{
	        			bitmapImage = BitmapFactory.decodeStream(imageIn,null,options);
	        		}finally{
	        			// The stream is closed in finally, so a failed decode still releases the
	        			// file.
	        			imageIn.close();
	        		}
	        	}
	            
	        }catch(Exception e){
	        	
	        	e.printStackTrace();
	        }
	     	topicImage.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// A tap on the header is passed on as a click on rootLayout.
					rootLayout.performClick();
				}});
		    ((AQuery)imageLoader.a(R.id.topicImageView)).image(
		    		imageUrl,
		    		false,
		    		true, 
		    		0, 
		    		0, 
		    		bitmapImage, 
		    		-2, 
		    		1.0f);
		}
        
	}
	
	public void loadTopic(){
		// Fetches the article HTML and writes it to this item's cache before rendering. It then
		// repeats the header-URL choice that onCreate makes for cached content, but does not
		// reload the header view.
		dataManager.loadContent("topics/", itemId, true,new DataManager.ListenerWithContent(){
			@Override
			public void onGetContent(String content) {
				// Writing first means the next open of this item reads the cache in onCreate and
				// skips the request.
				writeCache(itemId,content);
				List imgs = dataManager.parseImageUrls(content);
				if(!imgs.isEmpty()){
					imageUrl = (String)imgs.get(0);
					if(imageUrl.contains("user") && imgs.size() > 1){
						imageUrl = (String)imgs.get(1);
					}
					if(imageUrl.contains("a.technews-cdn.example")){
						imageUrl += "!feature";
					}
				}
				webView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
				loadingBar.setVisibility(View.GONE);
				rootLayout.setVisibility(View.GONE);
			}});
	}

    public static Intent createIntent(Activity activity, String itemId, String title,String img,String reply_count) {
        // Builds the default launch intent. isOpen and force_load are not set, so the detail
        // screen defaults to isOpen true and forceLoad false.
        Intent intent = new Intent(activity, ItemDetailActivity.class);
        intent.putExtra("id", itemId);
        intent.putExtra("title", title);
        intent.putExtra("img",img);
        intent.putExtra("reply_count", reply_count);
        return intent;
    }
    
    public static Intent createIntentWithFlags(Activity activity, String itemId, String title,String img,boolean isOpen,boolean forceLoad) {
        // Variant that sets isOpen and force_load but no reply_count. The comment count view
        // therefore receives a null value, which shows as empty text.
        Intent intent = new Intent(activity, ItemDetailActivity.class);
        intent.putExtra("id", itemId);
        intent.putExtra("title", title);
        intent.putExtra("img", img);
        intent.putExtra("isOpen", isOpen);
        intent.putExtra("force_load", forceLoad);
        return intent;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.b(this);
        // Every resume re-requests page 1 of this item's comments and stores the result as
        // relatedList. Message code 0 later renders it, and that code expects each element to be a
        // RelatedItem.
        dataManager.loadComments("topics/",itemId,1,new DataManager.ListenerWithItems(){

			@Override
			public void onGetTopics(ArrayList topics,String searchKey) {
				ItemDetailActivity.this.relatedList = topics;
			}

			@Override
			public void onOfflineContent() {
			}});
    }

    @Override
	public void onBackPressed() {
		// super.onBackPressed is not called. The exit transition follows isOpen, matching the way
		// the screen was opened.
		this.finish();
		if(!isOpen)
		   overridePendingTransition(0,R.drawable.exit_bottomtoup);
		else
			overridePendingTransition(0,R.drawable.exit_lefttoright);
	}
    
    /**
     * Shows the reldiv container, builds one list-item link per RelatedItem, and sets the combined
     * HTML as relist's innerHTML. The elements must be RelatedItem, or the cast throws.
     */
    private void showRelatedList(ArrayList topics){
    	StringBuffer sb = new StringBuffer();
    	webView.loadUrl("javascript:(document.getElementById('reldiv').style.display='block');");
    	for(Iterator iter = topics.iterator();iter.hasNext();){
    		RelatedItem item = (RelatedItem)iter.next();
    		// Example: id 12 and title a"b give a link whose href ends in /p/12.html and whose
    		// text is a&#34;b. Escaping keeps quotes and backslashes from closing the script
    		// string early.
    		sb.append(String.format("<li><a href='http://www.technews.example/p/%1$s.html'>%2$s</a></li>", escapeHtml(item.getId()),escapeHtml(item.getTitle())));
    	}
    	// This closes the string literal and the parenthesis opened in the loadUrl below, giving
    	// innerHTML="...").
    	sb.append("\")");
    	webView.loadUrl("javascript:(document.getElementById('relist').innerHTML=\""+sb.toString());
    }
    
    private void showAd(AdInfo ad){
    	// The ad is skipped only when block_ads is "1". Any other value, or a missing key (read as
    	// "0"), shows it.
    	if(!getApplicationContext().getSharedPreferences("kr_shared", Context.MODE_PRIVATE).getString("block_ads", "0").equals("1")){
    		StringBuffer sb = new StringBuffer();
    		webView.loadUrl("javascript:(document.getElementById('addiv').style.display='block');");
    		// Here the format string itself supplies the closing \"); for the innerHTML script
    		// built on the next line.
    		sb.append(String.format("<a href='%1$s'><img src='%2$s'></a>\");", escapeHtml(ad.getLink()),escapeHtml(ad.getImageUrl())));
    		webView.loadUrl("javascript:(document.getElementById('addiv').innerHTML=\"" + sb.toString());
    	}
    }
    
    /**
     * Replaces each &, <, >, double or single quote, backslash, percent sign, control character
     * below 0x20 and U+2028/U+2029 with a decimal character reference, and copies every other
     * character unchanged. Example: a<b becomes a&#60;b and a newline becomes &#10;. A null value
     * becomes the text "null" through String.valueOf.
     */
    private static String escapeHtml(Object value){
    	String s = String.valueOf(value);
    	StringBuilder out = new StringBuilder(s.length());
    	for(int i = 0; i < s.length(); i++){
    		char c = s.charAt(i);
    		if(c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c == '\\' || c == '%'
    				|| c < 0x20 || c == (char)0x2028 || c == (char)0x2029){
    			out.append("&#").append((int)c).append(';');
    		}else{
    			out.append(c);
    		}
    	}
    	return out.toString();
    }
    
    private String readCache(String aid){
    	String s = null;
    	try {
    		// Returns the cached HTML for aid. It returns null when the file cannot be opened or
    		// any read fails, because every IOException is swallowed.
    		FileInputStream fIn = openFileInput(aid+".txt");
    		try {
    			if (fIn != null) {
    				InputStreamReader inputStreamReader = new InputStreamReader(fIn);
    				char[] inputBuffer = new char[100];
    				String str = "";
    				int charRead;
    				// Reads in 100-char chunks and concatenates them. read returns -1 at end of
    				// stream, which ends the loop.
    				while ((charRead = inputStreamReader.read(inputBuffer)) > 0) {
    					// char to string conversion
    					String readString = String.copyValueOf(inputBuffer, 0,
    							charRead);
    					str += readString;
    					inputBuffer = new char[100];
    				}
    				s = str;
    			}
    		} finally {
    			if (fIn != null) {
    				fIn.close();
    			}
    		}
    	} catch (IOException e) {
    	}
    	return s;
    }
    
    final void writeCache(String aid,String content){
    	try {  
            // Overwrites any earlier aid.txt in private storage. The writer uses the same platform
            // default charset as the reader in readCache.
            FileOutputStream outStream = openFileOutput(aid+".txt",Context.MODE_PRIVATE);  
            OutputStreamWriter writer = new OutputStreamWriter(outStream);  
            writer.write(content);
            writer.flush();  
            writer.close();//记得关闭
        } catch (IOException e) {  
            e.printStackTrace();  
        }
    }
    
    @Override
    protected void onPause() {
            super.onPause();
            MobclickAgent.a(this);
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
            // The static reference is cleared only if it still belongs to this instance, so the
            // view of a newer detail screen stays in place.
            if(commentCountView != null && commentCountView == findViewById(R.id.comment_count)){
                commentCountView = null;
            }
    }

	// 隐藏actionbar
	public void hideActionBar(RelativeLayout actionbar) {
		// Plays the exit animation. Its end callback hides the actionBar field, not the parameter,
		// and sets visible to false; every caller here passes that same field.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.drawable.actionbar_exit);
		actionbar.startAnimation(animation);
		animation.setDuration(100);
		animation.setRepeatCount(0);
		animation.setFillAfter(true);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				actionBar.setVisibility(View.GONE);
				visible = false;
			}
		});
		actionbar.setAnimation(animation);
		animation.startNow();
	}

	// 显示actionbar
	public void showActionBar(RelativeLayout actionbar) {
		// Mirror of hideActionBar using the enter animation. The bar is made visible and visible
		// set to true only when the animation ends.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.drawable.actionbar_enter);
		actionbar.startAnimation(animation);
		animation.setDuration(100);
		animation.setRepeatCount(0);
		animation.setFillAfter(true);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				actionBar.setVisibility(View.VISIBLE);
				visible = true;
			}
		});
		actionbar.setAnimation(animation);
		animation.startNow();
	}
}
