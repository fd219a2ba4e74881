/*
 * Screen shown after feedback is committed. It opens through start, and its setup empties the
 * "feedback" preference set and sets the success title.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.cache.SharedPrefs;

public class FeedbackCommitActivity extends SwipeBackActivity {

    public static void start(Context context) {
        startIntent(context, FeedbackCommitActivity.class);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The feedback preference set is emptied on every setup of this screen, whatever it held
        // before.
        SharedPrefs.get("feedback").clear();
        setTitle(ResourceUtils.getString(R.string.feedback_success));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_feedback_commit;
    }
}
