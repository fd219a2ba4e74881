/*
 * Shows a full-screen ad image whose URL is fetched through the shared DataManager, slides the
 * image view upward when the ad info arrives, and closes the screen on a single tap. onCreate
 * inflates the layout and starts the ad request. It then builds a first animation and hands a
 * GestureDetector to the LinearGesture view. The ad callback rebuilds the animation and starts it
 * on that same view, so the view must already be looked up by the time the callback runs.
 */
package com.kr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

import com.ixratia.app.R;
import com.androidquery.AQuery;
import com.api.model.AdInfo;
import com.kr.data.DataManager;
import com.kr.utils.LinearGesture;

import org.json.JSONArray;

public class AdActivity extends Activity {
	LinearGesture gestureView;
	TranslateAnimation animation;

	/**
	 * Only a single tap acts. Every other gesture returns false, so the detector reports it as not
	 * consumed.
	 */
	GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener(){

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// finish is called before overridePendingTransition so that the top-down exit
			// transition is used for this closing screen, with no enter animation (0) for the
			// screen underneath.
			AdActivity.this.finish();
			overridePendingTransition(0, R.drawable.exit_topdown);
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DataManager dataManager = DataManager.getInstance();
		setContentView(R.layout.activity_ad);
		dataManager.init(getApplicationContext());
		String url = "site/android_app_view_details_bottom.json";
		
		// Only onGetAdInfo does any work. On the offline and list callbacks the ad view is left
		// without an image and no animation runs.
		dataManager.loadAd(url,true, new DataManager.Listener() {
			
			@Override
			public void onOfflineContent() {
			}
			
			@Override
			public void onGetAdInfo(AdInfo adInfo) {
				String imageUrl = adInfo.getImageUrl();
				AQuery q = new AQuery(AdActivity.this);
				((AQuery)q.a(R.id.ad)).image(imageUrl, true, true, 0, 0, null, 0, 1.0f);
				// A fresh TranslateAnimation replaces the field each time this runs, so every ad
				// delivery animates a new instance.
				setupAnimation();
				gestureView.startAnimation(animation);
			}
			
			@Override
			public void onGetArrayList(JSONArray items) {
			}
		});
		
		setupAnimation();
		gestureView = (LinearGesture)findViewById(R.id.ad);
		GestureDetector gestureDetector = new GestureDetector(this, gestureListener);
		
		gestureView.setGestureDetector(gestureDetector);
	}
	
	private void setupAnimation(){
		// With relative-to-self values, Y goes from 0 to -1.0, so the view moves up by its own
		// full height over 500 ms. X does not move.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(500);
		animation.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
			
		});
	}
}
