/*
 * Opens a fixed screen that shows its layout under the personalized-detail title.
 */
package com.ixratia.app.module.userBusiness.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;

public class PersonalizedDetailActivity extends BaseActivity {



    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalizedDetailActivity.class));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_personalized_detail;
    }

    @Override
    protected void initData2(Bundle params) {
        // This screen sets only its title; everything it shows comes from the layout.
        this.setTitle(R.string.setting_personalized_detail);
    }
}
