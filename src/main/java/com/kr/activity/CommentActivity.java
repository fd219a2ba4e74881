/*
 * Lists the comments of one topic and sends taps to EditCommentActivity, either to reply to a
 * given comment or to write a new one. onCreate uses a comment list passed in the intent when
 * there is one; otherwise it requests page 1 of the topic's comments from DataManager. Both paths
 * end by building a CommentAdapter and attaching the row click listener. onResume reloads the list
 * into the existing adapter only while the static needsRefresh flag is false, and sets the flag
 * back first. A SlidingMenu wraps the content and hides the soft keyboard when it opens.
 */
package com.kr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ixratia.app.R;
import com.kr.adapter.CommentAdapter;
import com.kr.data.DataManager;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class CommentActivity extends SherlockActivity{
	DataManager dataManager;
	ListView commentList;
	/**
	 * Raw list handed straight to CommentAdapter. Its element type is whatever the intent extra or
	 * DataManager supplies.
	 */
	ArrayList comments;
	CommentAdapter adapter;
	
	
	/**
	 * Set to the list size when the list is first bound. The refresh in onResume does not update
	 * it.
	 */
	int commentCount;
	
	LinearLayout contentLayout;
	LinearLayout backLayout;
	LinearLayout loadingLayout;
	EditText commentEdit;
	
	
	String topicId;
	String topicTitle;
	/**
	 * Public and static, so every instance shares it and other classes can change it. onResume
	 * reloads only when it is false, then resets it to true.
	 */
	public static boolean needsRefresh = true;
	SharedPreferences prefs;


	/**
	 * Each row view must carry its data as view tags. Concatenating with "" turns a missing tag
	 * into the text "null" rather than null, and that text is passed on as the extra.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			String topicId = v.getTag(R.id.tag_id) + "";
			String title = v.getTag(R.id.tag_title) + "";
			String name = v.getTag(R.id.tag_name) + "";
			String replyID = v.getTag(R.id.tag_replyID) + "";
			String s = v.getTag(R.id.tag_s) + "";
			String replyFloor = v.getTag(R.id.tag_replyFloor) + "";
			Intent i = new Intent();
			i.setClass(CommentActivity.this, EditCommentActivity.class);
			i.putExtra("title", title);
			i.putExtra("name", name);
			i.putExtra("replyID", replyID);
			i.putExtra("id", topicId);
			i.putExtra("s", s);
			i.putExtra("replyFloor", replyFloor);
			startActivity(i);
			overridePendingTransition(R.drawable.enter_bottomup, 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which initViews calls; the framework rejects window
		// features requested after content is set.
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// initViews has to run first because it sets the layout that the findViewById below and
		// both list-binding paths depend on.
		initViews();
		loadingLayout = (LinearLayout)findViewById(R.id.loading);
		Intent intent = this.getIntent();
		topicId = intent.getStringExtra("id");
		topicTitle = intent.getStringExtra("title");
		
		// A null extra (the caller sent no list) starts a network load. A non-null list is shown
		// at once with no request.
		comments = (ArrayList)intent.getSerializableExtra("arraylist");
		dataManager = DataManager.getInstance();
		dataManager.init(getApplicationContext());
		if(comments==null){
			dataManager.loadComments("topics/", topicId, 1, new DataManager.ListenerWithItems(){

				@Override
				public void onGetTopics(ArrayList items,String searchKey) {
					comments = items;
					
					// The loading panel is hidden only when items arrive. onOfflineContent does
					// nothing, so on that path the panel stays visible.
					loadingLayout.setVisibility(View.GONE);
					adapter = new CommentAdapter(getApplicationContext(),comments);
					commentList.setAdapter(adapter);
					commentList.setOnItemClickListener(itemClickListener);
					commentCount = items.size();
				}


				@Override
				public void onOfflineContent() {
				}
		    	
		    });
		}else{
			loadingLayout.setVisibility(View.GONE);
			adapter = new CommentAdapter(getApplicationContext(),comments);
			commentList.setAdapter(adapter);
			commentList.setOnItemClickListener(itemClickListener);
			commentCount = comments.size();
		}
		
	}



	@Override
	protected void onStart() {
		super.onStart();
	}



	private void initViews(){
		setContentView(R.layout.activity_comment);
		commentList = (ListView)findViewById(R.id.commentList);
		contentLayout = (LinearLayout)findViewById(R.id.layout1);
		commentEdit = (EditText)findViewById(R.id.commentEdit);
		prefs = this.getApplicationContext().getSharedPreferences("kr_shared", Context.MODE_PRIVATE);
		
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);	
		WindowManager manager = (WindowManager) getSystemService (Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay(); 
		// The behind width equals the full display width, so the opened menu spans the whole
		// screen.
		menu.setBehindWidth(display.getWidth());
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_frame);
		menu.setBackgroundColor(getResources().getColor(R.color.touming));
		menu.setOnOpenListener(new SlidingMenu.OnOpenListener(){

			@Override
			public void onOpen() {
		        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		        
		        // The keyboard is hidden only when the window's state mode is ALWAYS_HIDDEN, which
		        // onCreate sets, and only when some view has focus, because getCurrentFocus can
		        // return null.
		        if ((getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE) == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
		                && getCurrentFocus() != null) {
		            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        }
			}});
		
		backLayout = (LinearLayout)findViewById(R.id.backbtn);
		backLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				CommentActivity.this.finish();
				overridePendingTransition(0,
						R.drawable.exit_lefttoright);
			}});
		
		// The edit box works as a button. It cannot take focus, and input type 0 keeps the
		// keyboard away. A click opens EditCommentActivity with only title and id, which makes it
		// a new top-level comment with no replyID.
		commentEdit.setFocusable(false);
		commentEdit.setClickable(true);
		commentEdit.setInputType(0);
		commentEdit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(CommentActivity.this, EditCommentActivity.class);
				i.putExtra("title", topicTitle);
				i.putExtra("id", topicId);
				startActivity(i);
				overridePendingTransition(R.drawable.enter_bottomup,0);
			}});
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // A non-null adapter means the first load already bound the list. needsRefresh is set back
        // to true before the request, so later resumes do not reload again unless something sets
        // it to false once more.
        if(adapter !=null && !needsRefresh){
        	loadingLayout.setVisibility(View.VISIBLE);
        	needsRefresh = true;
        	dataManager.loadComments("topics/",topicId,1,new DataManager.ListenerWithItems(){

				@Override
				public void onGetTopics(ArrayList items,String searchKey) {
					// The existing adapter is refilled in place, so the list's click listener and
					// scroll setup stay as they are.
					adapter.refresh(items);
					loadingLayout.setVisibility(View.GONE);
				}

				@Override
				public void onOfflineContent() {
				}});
        }
        
        contentLayout.setVisibility(View.VISIBLE);
    }
	
	@Override
    protected void onPause() {
            super.onPause();
    }
	
	@Override
	public void onBackPressed(){
		// After the default back handling, the screen finishes with the left-to-right exit
		// transition.
		super.onBackPressed();
		this.finish();
		overridePendingTransition(0,
				R.drawable.exit_lefttoright);
	}

}
