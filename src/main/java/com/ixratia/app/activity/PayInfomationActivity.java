/*
 * Shows payee information for one trade, opened with the trade id in the "tradeId" extra. initView
 * binds the title bar and text views, and initListener routes back and note taps to onClick.
 * initData reads the id and issues a GET whose response goes to PayInfoCallback.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

public class PayInfomationActivity extends KrBaseActivity {
   private ImageView backView;
   KrTextView countView, countNameView, countNumberView, countLocationView, countDetailView, emailView;
   private KrTextView titleView, noteView;

   /**
    * Only builds the intent; the caller starts it. A null tradeId is passed through to the request
    * in initData.
    */
   public static Intent newInstance(Activity context, String tradeId) {
      Intent intent = new Intent(context, PayInfomationActivity.class);
      intent.putExtra("tradeId", tradeId);
      return intent;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The layout is set before super.onCreate so its views exist during the base class's
      // creation.
      setContentView(R.layout.acitivity_payinfo);
      super.onCreate(savedInstanceState);

   }

   @Override
   protected void onPause() {
      super.onPause();
      // The page name matches onPageStart in onResume so the analytics session is paired.
      MobclickAgent.onPageEnd("我的-收款方信息");
      MobclickAgent.onPause(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onPageStart("我的-收款方信息");
      MobclickAgent.onResume(this);
   }

   @Override
   public void initView() {
      titleView = (KrTextView) findViewById(R.id.center_txt);
      backView = (ImageView) findViewById(R.id.iv_back);
      noteView = (KrTextView) findViewById(R.id.tv_note);

      countView = (KrTextView) findViewById(R.id.tv_count);
      countNameView = (KrTextView) findViewById(R.id.tv_count_name);
      countNumberView = (KrTextView) findViewById(R.id.tv_count_number);
      countLocationView = (KrTextView) findViewById(R.id.tv_count_location);
      countDetailView = (KrTextView) findViewById(R.id.tv_count_detail);
      emailView = (KrTextView) findViewById(R.id.tv_count_email);

      backView.setVisibility(View.VISIBLE);
      titleView.setVisibility(View.VISIBLE);
      titleView.setText("收款方信息");
   }

   @Override
   public void initListener() {
      // Both views use this activity as their listener; onClick tells them apart by id.
      backView.setOnClickListener(this);
      noteView.setOnClickListener(this);
   }

   private String tradeId;

   @Override
   public void initData() {
      Intent intent = getIntent();
      if (intent != null) {
          // tradeId stays null when the extra is absent.
          this.tradeId = intent.getStringExtra("tradeId");
      }
      // The response is handled by PayInfoCallback, which is given this activity.
      HttpUtils.httpGet(((ApiUrls.ApiUrls2) null).getExaminPay(this.tradeId), new PayInfoCallback(this));
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
      case R.id.tv_note:
         // Notes slide in from the right, and back reverses that animation on finish.
         startActivity(NotesActivity.newInstance(this));
         overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
         break;
      case R.id.iv_back:
         finish();
         overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
         break;
      }

   }
}
