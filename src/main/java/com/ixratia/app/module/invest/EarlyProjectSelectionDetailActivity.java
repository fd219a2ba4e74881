/*
 * Web page activity for one early-project item. start packs the item id, URL and analytics info
 * into the intent, and initData2 reads them back and reports a media-read event before the base
 * page setup. The share action then sends the same item id and URL to the share screen.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.ui.SimpleWebviewActivity;

public class EarlyProjectSelectionDetailActivity extends SimpleWebviewActivity {

    private String itemId;

    private static final String ITEM_ID_KEY = "ITEM_ID";

    public static void start(Context context, String itemId, String url, MediaEventBuilder sensorInfo) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, EarlyProjectSelectionDetailActivity.class);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        intent.putExtra(ITEM_ID_KEY, itemId);
        intent.putExtra("_URL", url);
        context.startActivity(intent);
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Read before super.initData2 runs, so itemId is set before the base class proceeds and
        // before the share entity uses it.
        itemId = getIntent().getStringExtra(ITEM_ID_KEY);
        MediaEventBuilder sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo != null) {
            // Tags the incoming analytics object with this item's id and content type before both
            // tracker calls see it.
            sensorInfo.setMedia_content_id(itemId).setMedia_content_type("earlyproject");
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackMediaRead(sensorInfo);
        }
        super.initData2(savedInstanceState);
    }


    @Override
    public void initView() {
        super.initView();
        hideTitle();    //早期选项目详情页 隐藏顶部标题
    }

    @Override
    protected void updatePopActivation() {
        // url is a field of the base web activity.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(42)
                .id(itemId)
                .isTop(true)
                .url(url)
                .build();
        ShareHandlerActivity.start(this, shareEntity);
    }


    @Override
    protected boolean configureSwipeBackLayout() {
        return true;
    }
}
