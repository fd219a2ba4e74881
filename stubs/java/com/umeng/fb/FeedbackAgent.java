// Stand-in for the discontinued Umeng feedback SDK (com.umeng.fb, not served by any registry): its feedback service and
// page are gone, so nothing opens.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
    }
}
