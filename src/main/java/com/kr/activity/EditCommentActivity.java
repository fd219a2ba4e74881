/*
 * Composes a comment, or a reply to a given comment, on a topic and posts it through DataManager.
 * When a replyID extra is present, the edit box is pre-filled with a formatted reply prefix and
 * the cursor is put at its end. Sending is skipped when the text is empty or, once trimmed, equals
 * that prefix. The send click calls postComment first and only then shows a progress dialog; the
 * result callback dismisses the dialog and, on success, closes the screen through the close
 * button. The user's avatar URL is read from the "kr_shared" preferences and loaded into the
 * header image.
 */
package com.kr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.ixratia.app.R;
import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.kr.data.DataManager;
import com.kr.utils.Utils;

public class EditCommentActivity extends SherlockActivity {
	String topicId;
	String replyID;
	String replyFloor;
	/**
	 * Stays null for a new comment. In that case the trimmed-text comparison in the send handler
	 * never matches.
	 */
	String replyPrefix;
	
	DataManager dataManager;
	EditText contentEdit;
	Button sendButton;
	Button closeButton;
	ProgressDialog progressDialog;
	TextView titleView;
	TextView topicText;
	String sourceTag;
	ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentedit);
		final Intent intent = this.getIntent();
		dataManager = DataManager.getInstance();
		dataManager.init(getApplicationContext());
		String title = intent.getStringExtra("title");
		final String name = intent.getStringExtra("name");
		replyID = intent.getStringExtra("replyID");
		topicId = intent.getStringExtra("id");
		replyFloor = intent.getStringExtra("replyFloor");
		
		topicText = (TextView) findViewById(R.id.topicText);
		titleView = (TextView) findViewById(R.id.title);

		closeButton = (Button) findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditCommentActivity.this.finish();
				overridePendingTransition(R.drawable.exit_bottomtoup, 0);
			}
		});
		
		sendButton = (Button) findViewById(R.id.sendBtn);
		// A name extra marks a reply to a specific person, so the send button gets the reply label
		// instead of its layout text.
		if(name!=null){
			sendButton.setText("回复");
		}

		contentEdit = (EditText) findViewById(R.id.commentEditView);
		if (replyID != null) {
            sourceTag = intent.getStringExtra("s");
            // The comment2 resource is filled with floor, replyID, name and an empty fourth
            // argument, and a colon is added to form the prefix.
            String str = String.format(this.getResources().getString(R.string.comment2), replyFloor,replyID,name,"");
            replyPrefix = str + ":";
            contentEdit.setText(replyPrefix);
			Editable etext = contentEdit.getText();
			// Moves the cursor after the prefix so the user types straight after it.
			Selection.setSelection(etext, etext.length());
		}
		
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = contentEdit.getText().toString();
				
				// Example: with a prefix "P:", the text "P:   " trims to "P:" and is not sent,
				// while "P: hi" is sent.
				if (content.length() > 0 && !content.trim().equals(replyPrefix)) {
					dataManager.postComment("topics/", topicId, content, replyID, new DataManager.ListenerWithResult() {
								public void onUpdateResult(boolean success) {
									// If the result arrives before progressDialog has been
									// assigned below, this callback does nothing at all.
									if (progressDialog != null) {
										progressDialog.dismiss();
										if (success) {
											// Reuses the close button's handler, so a successful
											// post leaves with the same transition as a manual
											// close.
											closeButton.performClick();
										} else {
											Toast.makeText(getApplicationContext(),"评论失败",Toast.LENGTH_SHORT).show();
										}
									}
								}

								@Override
								public void onSetAutoSubscribe(boolean success) {
								}
							});
					// The dialog is created after the request is issued, using the application
					// context rather than this activity.
					progressDialog = Utils.getProgressDialog(getApplicationContext());
					progressDialog.show();
				}
			}
		});
		
		titleView.setText(title);
		// This local String hides the topicText field, so the view has to be reached as
		// this.topicText.
		String topicText;
		if(name!=null){
			topicText = "回复："+name;
			this.topicText.setText(topicText);
		}
		
		avatarView = (ImageView)findViewById(R.id.avater);
		AQuery q = new AQuery(avatarView);
		SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("kr_shared", Context.MODE_PRIVATE);
		// If no avatar_url was ever stored, the value is null and that null is what goes into the
		// image callback below.
		String userImg = prefs.getString("avatar_url", null);
		BitmapAjaxCallback cb = new BitmapAjaxCallback();
		Bitmap preset = BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.drawable.images_small_loader);
		((BitmapAjaxCallback)((BitmapAjaxCallback)((BitmapAjaxCallback)cb.a(userImg)).b(true)).a(true)).b(0).d(-3).e(5).a(preset).a(1.0f);
		((AQuery)q.a(R.id.avater)).image(cb);
	}
	
	@Override
	public void onBackPressed(){
		// After the default back handling, the screen finishes with the bottom-to-top exit
		// transition.
		super.onBackPressed();
		this.finish();
		overridePendingTransition(0,R.drawable.exit_bottomtoup);
	}
}
