/*
 * Invisible screen that routes a push-notification intent and finishes at once, both on first
 * launch and when a running instance gets a new intent. The "TYPE" extra picks the route: news and
 * reference items open their detail screens, and "ROUTER" reads a KrNotModel whose parameter picks
 * comments, a web page or the generic UrlRouter. Each opened route except the UrlRouter one
 * records a push click through SensorTracker. A missing intent or an unknown type opens nothing.
 */
package com.ixratia.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.entity.KrNotModel;
import com.ixratia.app.module.tabReference.referenceDetail.ReferenceDetailActivity;
import com.ixratia.app.module.userBusiness.comment.MyCommentActivity2;
import com.ixratia.app.ui.NewsDetailActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.UrlRouter;

public class NoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        router(getIntent());
        // No UI of its own; it closes right after routing.
        finish();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        router(intent);
        finish();
    }

    public void router(Intent intent) {
        if (intent != null) {
            String router_type = intent.getStringExtra("TYPE");
            if (!TextUtils.isEmpty(router_type)) {
                if ("NEWS".equals(router_type)) {
                    // A missing ID is passed on as -1.
                    int articleId = intent.getIntExtra("ID", -1);
                    NewsDetailActivity.startNewsDetailActivityStartCenter(this, articleId);
                    SensorTracker.pushClick("article", String.valueOf(articleId));
                } else if ("REFERENCE".equals(router_type)) {
                    String referenceId = intent.getStringExtra("REFERENCE_ID");
                    ReferenceDetailActivity.startReferenceDetailActivity(this, referenceId, "ToVC推送", null);
                    SensorTracker.clickReferenceNameAndId("click_ir_article", "ToVC推送", null);
                    SensorTracker.pushClick("neicanartical", referenceId);
                } else if ("ROUTER".equals(router_type)) {
                    KrNotModel model = (KrNotModel) intent.getSerializableExtra("INFO");
                    // A missing model or empty parameter opens nothing.
                    if (model != null && !TextUtils.isEmpty(model.parameter)) {
                        String parameter = model.parameter;
                        if ("comment".equals(parameter)) {
                            MyCommentActivity2.start(this);
                            SensorTracker.pushClick("comment", "");
                        } else if (parameter.startsWith("openlink/") && parameter.length() > 9) {
                            String substring = parameter.substring(9);
                            if (!TextUtils.isEmpty(substring)) {
                                WebActivity.startWebActivity(this, substring);
                            }
                            // Tracked with the extracted address.
                            SensorTracker.pushClick("ur", substring);
                        } else {
                            // Every other parameter goes to UrlRouter.urlHandler2.
                            UrlRouter.urlHandler2(this, parameter);
                        }
                    }
                }
            }
        }
    }
}
