package com.ixratia.app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.stubserver.StubServer;


import java.util.ArrayList;
import java.util.List;

/** Helpers for the user/account tests: the text of the app's own toasts, and a login through the server. */
public final class UserTestSupport {

    private UserTestSupport() {
    }

    /** Texts of every toast shown so far (the app's toasts carry a custom view with R.id.text). */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            View v = t.getView();
            TextView text = v == null ? null : v.findViewById(R.id.text);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    /**
     * Logs the seed user 201 in through the server's real login (SMS code it issued), stored the way the
     * presenter stores it (UserManager.loginSuccess).
     */
    public static UserBaseInfo login() {
        return login("13800000001");
    }

    /** Same, for the seed user with this phone (202: 13800000002). */
    public static UserBaseInfo login(String phone) {
        com.ixratia.app.entity.login.VerifyCode code = com.ixratia.api.ApiFactory.getAccountAPI()
                .sendCodeByPhone("86", phone, "1").map(com.ixratia.core.rx.ResponseFilters.filterData())
                .toBlocking().first();
        UserBaseInfo info = com.ixratia.api.ApiFactory.getAccountAPI()
                .loginMobileCode("86", phone, StubServer.lastVerifyCode(), code.verifyCodeCallback)
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first();
        UserManager.getInstance().loginSuccess(info);
        return info;
    }

    /** Forgets the stored session between tests (the app keeps UserManager and its prefs for the process). */
    public static void forgetUser() throws Exception {
        com.ixratia.app.cache.SharedPrefs.get("user").clear();
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("mUserManager");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static boolean toastShown(String text) {
        return toasts().contains(text);
    }

    /**
     * The rows of every list on the screen, each made and bound by the list's own adapter (the lists of some
     * screens get no height under the host, so they lay out no rows of their own).
     */
    public static List<View> listRows(Activity a) {
        List<View> rows = new ArrayList<>();
        collectRows(a.getWindow().getDecorView(), rows);
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void collectRows(View v, List<View> rows) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = rv.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(h, i);
                rows.add(h.itemView);
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectRows(((android.view.ViewGroup) v).getChildAt(i), rows);
        }
    }

    /** The first view in the rows of the screen's lists that matches. */
    public static View inRows(Activity a, java.util.function.Predicate<View> p) {
        for (View row : listRows(a)) {
            View f = find(row, p);
            if (f != null) return f;
        }
        return null;
    }

    public static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }
}
