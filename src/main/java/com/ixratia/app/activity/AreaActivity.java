/*
 * Lets the user pick up to three followed industries and save them. The incoming "focus" extra is
 * a bracketed list of industry values; getIndustry parses it and resets and marks focus flags in
 * IndustryManager's shared static state. setView then builds one chip per industry from copies of
 * those entries and seeds selectedIndustries with the focused ones. IndustryClickListener edits
 * selectedIndustries as chips are toggled, and Save sends the chosen values as a JSON array in an
 * HTTP PUT. getIndustry must run before setView, as initData does, for the incoming selection to
 * show.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.app.entity.InvestorFollowedIndustry;
import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiUrls2;
import com.ixratia.app.picture.IndustryManager;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.widget.FlowLayout;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaActivity extends KrBaseActivity implements View.OnClickListener {
  private ImageView backImage;
  private KrTextView centerText, rightText;
  /**
   * Chosen industries keyed by value; IndustryClickListener adds and removes entries, and the Save
   * check and the string builders read it.
   */
  HashMap<String, InvestorFollowedIndustry> selectedIndustries = new HashMap<>();
  private String focusValue;
  private FlowLayout flowLayout;
  private boolean firstFocus = true;
  LoadingDialog loadingDialog;

  /**
   * The context is cast to Activity, so it must be one; the result returns to that activity's
   * onActivityResult under requestCode.
   */
  public static void startToAreaActivity(Context context, String focusValue, int requestCode) {
    ((Activity) context).startActivityForResult(new Intent(context, AreaActivity.class).putExtra("focus", focusValue), requestCode);
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_area);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The loading dialog is built only after the first focus gain; putInfo shows it, so Save
    // depends on this having run.
    if (hasFocus && firstFocus) {
      firstFocus = false;
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
      }
    }
  }

  @Override
  public void initView() {
    flowLayout = (FlowLayout) findViewById(R.id.focus_fl);
    backImage = (ImageView) findViewById(R.id.iv_back);
    centerText = (KrTextView) findViewById(R.id.center_txt);
    rightText = (KrTextView) findViewById(R.id.right_txt);
  }

  @Override
  public void initListener() {
    centerText.setText("关注的领域");
    centerText.setVisibility(View.VISIBLE);
    backImage.setOnClickListener(this);
    backImage.setVisibility(View.VISIBLE);
    rightText.setText("保存");
    rightText.setOnClickListener(this);
    rightText.setVisibility(View.VISIBLE);
    rightText.setTextColor(getResources().getColor(R.color.S_blue));
  }

  @Override
  public void initData() {
    if (getIntent() != null) {
      focusValue = getIntent().getStringExtra("focus");
    }
    getIndustry(focusValue);
    setView();
  }

  public void getIndustry(String info) {
    if (!TextUtils.isEmpty(info)) {
      // Strip the array brackets and quotes, then split into industry values
      String[] result = info.replace("[", "").replace("]", "").replaceAll("\"", "").trim().split(",");
      if (result == null || result.length == 0) {
        return;
      }
      // All flags are cleared first, so industries missing from the new list end up unfocused; the
      // flags live in IndustryManager and so outlast this screen.
      for (int i = 0; i < IndustryManager.industryKeys.length; i++) {
        IndustryManager.getIndustry(IndustryManager.industryKeys[i]).setFocus(false);
      }
      // Example: "[\"a\", \"b\"]" becomes "a, b" and splits into "a" and " b"; trimming makes both
      // lookups match, and values IndustryManager does not know are skipped.
      for (int i = 0; i < result.length; i++) {
        if (IndustryManager.getIndustry(result[i].trim()) != null) {
          IndustryManager.getIndustry(result[i].trim()).setFocus(true);
        }
      }
    }
  }

  /**
   * Rebuilds the chip row from scratch; each chip's tag is a fresh copy of the IndustryManager
   * entry, so toggling a chip changes the copy and not the shared flags.
   */
  public void setView() {
    flowLayout.removeAllViews();
    InvestorFollowedIndustry industry;
    for (String key : IndustryManager.industryMap.keySet()) {
      industry = new InvestorFollowedIndustry();
      industry.setDesc(IndustryManager.industryMap.get(key).getDesc());
      industry.setFocus(IndustryManager.industryMap.get(key).isFocus());
      industry.setNo(IndustryManager.industryMap.get(key).getNo());
      industry.setValue(IndustryManager.industryMap.get(key).getValue());
      View view = LayoutInflater.from(AreaActivity.this).inflate(R.layout.item_focus, null);
      ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
          ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
      view.setLayoutParams(layoutParams);
      KrTextView tv = (KrTextView) view.findViewById(R.id.focus_item_txt);
      if (!TextUtils.isEmpty(industry.getDesc())) {
        tv.setText(industry.getDesc());
      }
      if (industry.isFocus()) {
        tv.setTextColor(getResources().getColor(R.color.White));
        tv.setBackgroundResource(R.drawable.button_territory_blue);
        // Pre-selected industries enter the selection here, so Save without any taps resends the
        // incoming set.
        selectedIndustries.put(industry.getValue(), industry);
      } else {
        tv.setTextColor(getResources().getColor(R.color.S_T_black_66));
        tv.setBackgroundResource(R.drawable.button_territory_white);
      }
      tv.setOnClickListener(new IndustryClickListener(this));
      // Padding, in pixels, is set after setBackgroundResource because a background drawable can
      // replace the view's padding; IndustryClickListener re-applies it for the same reason.
      tv.setPadding(35, 15, 35, 15);
      tv.setTag(industry);
      flowLayout.addView(view);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        break;
      case R.id.right_txt:
        // Save needs at least one selected industry: an empty map yields "[]", which is rejected
        // with a prompt.
        if (!"[]".equals(getValueString()) && !TextUtils.isEmpty(getValueString())) {
          putInfo(getValueString());
        } else {
          showTopMsg("请至少选择一项近期关注或者擅长的领域");
        }
        break;
    }
  }

  /**
   * Returns the selected descriptions as a JSON array in the map's iteration order, e.g. two
   * chosen industries give a two-string array; no selection gives "[]".
   */
  public String getDescString() {
    String info;
    if (selectedIndustries != null && selectedIndustries.size() == 0) {
      info = "[]";
    } else {
      List<String> descList = new ArrayList<>();
      InvestorFollowedIndustry industry;
      for (String key : selectedIndustries.keySet()) {
        industry = selectedIndustries.get(key);
        if (industry != null) {
          descList.add(industry.getDesc());
        }
      }
      info = JSON.toJSONString(descList);
    }
    return info;
  }

  /**
   * Same as getDescString but with industry values, which are what Save sends.
   */
  public String getValueString() {
    String info;
    if (selectedIndustries != null && selectedIndustries.size() == 0) {
      info = "[]";
    } else {
      List<String> valueList = new ArrayList<>();
      InvestorFollowedIndustry industry;
      for (String key : selectedIndustries.keySet()) {
        industry = selectedIndustries.get(key);
        if (industry != null) {
          valueList.add(industry.getValue());
        }
      }
      info = JSON.toJSONString(valueList);
    }
    return info;
  }

  public void putInfo(String followIndustry) {
    // Only the followed-industry argument carries data; every other field of the basic-info
    // request is an empty string, and AreaPutCallback receives the response.
    loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(AreaActivity.this));
    HttpUtils.httpPut(ApiUrls2.userBasicUrl, ApiUrls2.putUserBasic("", "", "", "", followIndustry, "", "", "", ""), new AreaPutCallback(this));
  }
}
