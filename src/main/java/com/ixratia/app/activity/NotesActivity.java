/*
 * Shows a static screen of two payment notes, each with part of its text colored, plus a back
 * button. Unlike the other screens, the layout is set inside initView, and initListener looks up
 * the title and back views again, so it relies on initView having run first.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

public class NotesActivity extends KrBaseActivity {

  public static Intent newInstance(Activity activity) {
    Intent intent = new Intent(activity, NotesActivity.class);
    return intent;
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("我的-注意事项");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("我的-注意事项");
    MobclickAgent.onResume(this);
  }

  @Override
  public void initView() {
    setContentView(R.layout.acitivity_note);
    ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
    iv_back.setVisibility(View.VISIBLE);

    KrTextView note_first = (KrTextView) findViewById(R.id.note_first);
    SpannableString spanString = new SpannableString("1、请选择最快到账的方式，跟投人队列以到款时间为准。");
    ForegroundColorSpan span = new ForegroundColorSpan(ViewUtils.getColor(R.color.notes));
    // Colors characters 19 through 22, since the end index 23 is exclusive. The indices are fixed
    // to this literal sentence, so any edit to the text moves which characters get colored.
    spanString.setSpan(span, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    note_first.setText(spanString);

    KrTextView note_second = (KrTextView) findViewById(R.id.note_second);
    SpannableString spanString2 = new SpannableString("2、请确保到款金额准确等于订单总额，多于或少于订单总额的情况都会导致无法完成交易。");
    ForegroundColorSpan span2 = new ForegroundColorSpan(ViewUtils.getColor(R.color.notes));
    // The same scheme covers characters 9 through 16 of the second note. EXCLUSIVE_EXCLUSIVE keeps
    // text inserted at either edge outside the colored range.
    spanString2.setSpan(span2, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    note_second.setText(spanString2);
  }


  @Override
  public void initListener() {
    KrTextView tv_title = (KrTextView) findViewById(R.id.center_txt);
    ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
    tv_title.setText("注意事项");
    tv_title.setVisibility(View.VISIBLE);
    // The activity itself is the listener, and onClick below handles only the back button.
    iv_back.setOnClickListener(this);
  }

  @Override
  public void initData() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        // Plays the slide-out animation in place of the default finish transition, matching the
        // other screens' back handling.
        overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        break;
    }
  }

}
