/*
 * Reads a payment URL from its intent into payUrl; its view, listener, click and picture callbacks
 * have empty bodies.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.interfaces.PictureListener;

public class ZCPayActivity extends KrBaseActivity implements PictureListener {


    private String payUrl;

    /**
     * Stores payUrl under the url extra that initData reads back.
     */
    public static Intent newInstance(Activity activity, String payUrl,boolean wechatPay) {
        Intent intent = new Intent(activity, ZCPayActivity.class);
        intent.putExtra("url",payUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.acitivity_zcpay);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            // payUrl stays null when the intent or its url extra is missing.
            payUrl = intent.getStringExtra("url");
        }
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void showPoto(Context context) {

    }

    @Override
    public void sendPicPath(String picPath) {

    }
}
