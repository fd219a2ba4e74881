/*
 * Inflates the error layout through data binding, picks a string resource from the intent's
 * "ErrorType" extra and finishes when the exit button is pressed.
 */
package com.bytedance.live.sdk.player.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.databinding.TvuErrorPageBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 直播间打不开时的提示页（由 FusionPlayerActivity 打开）："ErrorType" 0 房间信息获取失败，1 仅支持电脑观看，其它为网络异常。
 */
public class ErrorPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvuErrorPageBinding binding = DataBindingUtil.setContentView(this, R.layout.tvu_error_page);
        // A missing extra yields -1, which falls to the default branch and shows the network error
        // text.
        int errorType = getIntent().getIntExtra("ErrorType", -1);
        int text;
        switch (errorType) {
            case 0:
                text = R.string.tvu_error_room_data;
                break;
            case 1:
                text = R.string.tvu_error_only_pc;
                break;
            default:
                text = R.string.tvu_error_network;
                break;
        }
        binding.setErrorText(getString(text));
        binding.exitBtn.setOnClickListener(v -> {
            // Finishing returns to the activity below in the back stack; the analytics helper
            // records the click afterwards.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
