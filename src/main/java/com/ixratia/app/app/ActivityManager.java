package com.ixratia.app.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's screens: every BaseActivity adds itself in onCreate and removes itself in
 * onDestroy (a few other screens do the same), so the last one added is the top.
 */
public class ActivityManager {

    /**
     * Set by the screens opened from outside (a push, a link, a notice) when the main screen is not
     * running yet: finishing the last screen then opens the main screen (see BaseActivity.finish).
     */
    public static boolean startMainActivity;

    private static final String MAIN_ACTIVITY = "com.ixratia.app.ui.MainActivity";
    private static final String USER_IDENTITY_ACTIVITY = "com.ixratia.app.ui.UserIdentityActivity";
    private static final String SHARE_HANDLER_ACTIVITY = "com.ixratia.app.module.common.share.ShareHandlerActivity";
    private static final String[] LOGIN_PACKAGES = {"com.ixratia.app.login.", "com.ixratia.login."};

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    /** The one-click login page of the operator SDK (not one of our screens). */
    private Activity loginAuthActivity;

    /** Whether the main screen is in the stack. */
    public boolean hasMainActivity;

    private ActivityManager() {
    }

    public static ActivityManager get() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        if (activity == null || activities.contains(activity)) {
            return;
        }
        activities.add(activity);
        if (isA(activity, MAIN_ACTIVITY)) {
            hasMainActivity = true;
        }
    }

    public synchronized void remove(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        if (isA(activity, MAIN_ACTIVITY)) {
            hasMainActivity = false;
            for (Activity a : activities) {
                if (isA(a, MAIN_ACTIVITY)) {
                    hasMainActivity = true;
                    break;
                }
            }
        }
        if (activity == loginAuthActivity) {
            loginAuthActivity = null;
        }
    }

    /** The screen added last, null when there is none. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** From the top down, the first screen that is neither finishing nor destroyed. */
    public synchronized Activity findFirstNonFinishOrDestroyedActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized int getActCounts() {
        return activities.size();
    }

    /** Closes every screen of the sign-in flow. */
    public void finishLoginsAct() {
        for (Activity activity : snapshot()) {
            String name = activity.getClass().getName();
            for (String pkg : LOGIN_PACKAGES) {
                if (name.startsWith(pkg)) {
                    activity.finish();
                    break;
                }
            }
        }
        finishAndRemoveLoginAuthActivity();
    }

    /** Closes the identity picker once the user has gone on to the main screen. */
    public void finishUserIdentityAct() {
        for (Activity activity : snapshot()) {
            if (isA(activity, USER_IDENTITY_ACTIVITY)) {
                activity.finish();
            }
        }
    }

    /** Closes the transparent share host that stays under a share dialog. */
    public void removeShareHandlerActivity() {
        for (Activity activity : snapshot()) {
            if (isA(activity, SHARE_HANDLER_ACTIVITY)) {
                activity.finish();
                remove(activity);
            }
        }
    }

    /**
     * Goes back to the screen with the given title: every screen above it is closed. Without such
     * a screen only the top one is closed.
     */
    public void goToActivity(String title) {
        List<Activity> list = snapshot();
        int target = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            CharSequence t = list.get(i).getTitle();
            if (t != null && TextUtils.equals(t.toString(), title)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            Activity top = getTopActivity();
            if (top != null) {
                top.finish();
            }
            return;
        }
        for (int i = list.size() - 1; i > target; i--) {
            list.get(i).finish();
        }
    }

    public synchronized void addLoginAuthActivity(Activity activity) {
        loginAuthActivity = activity;
    }

    public synchronized void finishAndRemoveLoginAuthActivity() {
        if (loginAuthActivity != null) {
            loginAuthActivity.finish();
            loginAuthActivity = null;
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }

    private static boolean isA(Activity activity, String className) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
