/*
 * Creating the service starts a PullTask on its own thread, and each start intent calls notifyAll
 * on that thread. pollActivities and getData run only while the app is shown or a push has flagged
 * unread messages. pollActivities asks for activity since a saved timestamp. getData fetches user,
 * investor and extra user data.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.android.app.entity.LoginData;
import com.ixratia.app.KrApplication;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiConfig;
import com.ixratia.app.net.api.ChatApi;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.app.UserManager;

public class PullMessageService extends IntentService {
    /**
     * 2 * 60 * 1000 = 120000 ms, that is two minutes.
     */
    static final int POLL_INTERVAL_MS = 2 * 60 * 1000;
    boolean isPulling = false;
    boolean isRunning = true;
    /**
     * Makes the user data requests in getData go out at most once per service instance.
     */
    boolean hasRequestedUserData = false;
    Thread pullThread;

    public PullMessageService() {
        super("PullMessageService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        synchronized (pullThread) {
            if (pullThread != null)
                pullThread.notifyAll();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields start fresh for each instance, so every newly created service starts one pull
        // thread.
        if (!isPulling) {
            pullData();
        }
    }

    public synchronized void pullData() {
        isPulling = true;
        PullTask pullTask = new PullTask(this);
        pullThread = new Thread(pullTask);
        pullThread.start();
    }

    final void pollActivities() {
        // The saved hasNewActivities_ts defaults to 0L, so with none stored the poll sends "0".
        if(KrApplication.getBaseApplication().getShowStatus()||KrApplication.getBaseApplication().isHasMsgRoot())
            HttpUtils.httpGet(ChatApi.pollingParams(String.valueOf(PrefsStore.get("hasNewActivities_ts", 0L))), new PollCallback(this));
    }

    public void getData() {
        if(KrApplication.getBaseApplication().getShowStatus()||KrApplication.getBaseApplication().isHasMsgRoot()){
            // The unread flag is cleared before requesting, so only a later push sets it again.
            KrApplication.getBaseApplication().setHasMsgRoot(false);
            LoginData userInfo = UserManager.getInstance().getUserInfo(true);
            if (userInfo != null && !hasRequestedUserData) {
                hasRequestedUserData = true;
                HttpUtils.httpGet(ApiConfig.userInfoUrl, new UserInfoCallback(this));
                // Investor info is requested only when the record holds a user object and the user
                // is an investor.
                if (userInfo != null && userInfo.getUser() != null && UserManager.getInstance().isInvestors()) {
                    HttpUtils.httpGet(ApiConfig.investorInfoUrl, new InvestorInfoCallback(this));
                }
                HttpUtils.httpGet(ChatApi.userExtraUrl, new UserExtraCallback(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    /**
     * True when HttpUtils finds an identity in the body.
     */
    public boolean is403State(String bodyString){
        return HttpUtils.getIdentity(bodyString)!=null;
    }
    public boolean is4031State(String bodyString){
        return HttpUtils.needToComplete(bodyString);
    }
}
