/*
 * Shows a grid of user identities taken from a string array. Tapping one checks the network,
 * stores the matching nike value and fetches recommended themes for it. An empty result or a
 * failed request goes straight to MainActivity and finishes this screen. A non-empty result opens
 * ThemeRecommendActivity and leaves this screen registered with ActivityManager. An item's
 * position indexes the names array, the nike array and the adapter's icon and background arrays,
 * so all of them must line up. A null progressDialog marks that onDestroy has run, and the network
 * callbacks then do nothing.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.storage.prefs.CacheStore;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.VersionDialogManager;
import com.ixratia.app.ui.dialog.VersionUpdateDialog;
import com.ixratia.app.ui.dialog.update.listener.VersionUpdateListener;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.IntentUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 用户身份界面
 */
public class UserIdentityActivity extends BaseActivity
        implements View.OnClickListener, VersionUpdateListener {

    @BindView(R.id.identity_recyclerView) RecyclerView recyclerView;
    /**
     * Loaded in initView. Position i pairs with entry i of user_identity_nike.
     */
    private String[] identityNames;

    private KRProgressDialog progressDialog;

    /**
     * Posted with a 500 ms delay, so a fast theme-list response never shows the dialog.
     */
    private Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    };


    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UserIdentityActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override public int provideLayoutId() {
        return R.layout.activity_user_identity;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.translucentToStatusBar(this);
        StatusBarUtils.setStatusBarMode(this, true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The length of this array sets the adapter's item count.
        identityNames = getResources().getStringArray(R.array.user_identity);
        recyclerView.setAdapter(new IdentityAdapter(identityNames, this));
        progressDialog = new KRProgressDialog(this);
        // The activity implements VersionUpdateListener; onShowVersionUpdateDialog below opens the
        // dialog when it is asked to show.
        VersionDialogManager.getInstance().update(this);
        VersionDialogManager.getInstance().record("startpage_role");
        SensorTracker.trackPage("page_launch_identity");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The adapter stores the item position as the tag. A view without a tag maps to -1 and is
        // only tracked.
        int position = v.getTag() == null ? -1 : (int) v.getTag();
        if (position < 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // When offline, no request is made. The dialog's positive button opens the network
        // settings.
        if (!NetworkUtils.isAvailable()) {
            KrDialog krDialog = new KrDialog.Builder().content(getString(R.string.check_request_network))
                    .positiveText(getString(R.string.to_check)).build();
            krDialog.setListener(new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        IntentUtils.ToNetSetting(UserIdentityActivity.this);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            krDialog.showDialog(getSupportFragmentManager());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Read again on each tap. The nike at the same index as the tapped name is used.
        String[] identityNikes = getResources().getStringArray(R.array.user_identity_nike);
        loadThemeList(identityNames[position], identityNikes[position]);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The nike value is saved before the request, so it is kept even if the request fails. Unlike
     * the identity upload, this request is not retried.
     */
    private void loadThemeList(final String identityName, final String identityNike) {
        CacheStore.get().put("is_collected_user_identity", identityNike).commit();
        ResourceUtils.postDelayed(showProgressRunnable, 500);
        ApiClient.userAPI().themeList(1L, 1L, identityNike)
                .map(ResponseFilter.<ResponseList.ThemeList>filterData())
                .compose(RxSchedulers.<ResponseList.ThemeList>switchSchedulers())
                .subscribe(themeList -> onThemeListLoaded(identityName, identityNike, themeList),
                        e -> onThemeListError(e));
    }

    private void onThemeListLoaded( String identityName, String identityNike,  ResponseList.ThemeList themeList) {
        // A null dialog means onDestroy already ran, so the result is dropped.
        if (progressDialog == null) {
            return;
        }
        // A missing or empty theme list skips the recommendation screen.
        if (themeList == null || CollectionUtils.isEmpty(themeList.themeList)) {
            navigateToMain();
        } else {
            openThemeRecommend(themeList.themeList, identityName, identityNike);
        }
    }

    private void onThemeListError( Throwable throwable) {
        if (progressDialog == null) {
            return;
        }
        navigateToMain();
    }

    /**
     * Called only from the callbacks, after the null check, so progressDialog is present here.
     * This path finishes the activity itself.
     */
    private void navigateToMain() {
        ResourceUtils.removeCallbacks(showProgressRunnable);
        progressDialog.dismiss();
        MainActivity.start(this, getIntent().getExtras());
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.no_thing);
    }

    /**
     * The incoming extras are reused, so they pass through to ThemeRecommendActivity and from
     * there to MainActivity. This activity is not finished here; it is registered with
     * ActivityManager instead.
     */
    private void openThemeRecommend(ArrayList<ThemeRecommendInfo> themeInfos, String identityName, String identityNike) {
        ResourceUtils.removeCallbacks(showProgressRunnable);
        progressDialog.dismiss();
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString(ThemeRecommendActivity.EXTRA_TITLE, identityName);
        bundle.putString(ThemeRecommendActivity.EXTRA_NIKE, identityNike);
        bundle.putParcelableArrayList(ThemeRecommendActivity.EXTRA_DATA, themeInfos);
        ActivityManager.get().add(this);
        ThemeRecommendActivity.start(this, bundle);
        overridePendingTransition(R.anim.slide_right_in, R.anim.no_thing);
    }

    /**
     * Nulling the dialog is what the callbacks test to detect that the activity is gone.
     */
    @Override protected void onDestroy() {
        ResourceUtils.removeCallbacks(showProgressRunnable);
        progressDialog.dismiss();
        progressDialog = null;
        ActivityManager.get().remove(this);
        super.onDestroy();
    }

    @Override public void onShowVersionUpdateDialog( String verionCode,  String updateContent, boolean show) {
        // When show is false nothing happens.
        if (!show) {
            return;
        }
        VersionUpdateDialog.showDialog(this, verionCode, updateContent, true);
    }

    // 屏蔽返回键
    @Override public void onBackPressed() {
    }

    /**
     * Holds six icon and six background ids, so the names array must have at most six entries.
     */
    private static class IdentityAdapter extends RecyclerView.Adapter<IdentityAdapter.IdentityViewHolder> {

        private String[] identityNameList;
        private int[] iconResIds;
        private int[] backgroundResIds;

        private View.OnClickListener clickListener;

        IdentityAdapter( String[] identityNameList,
                         View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.identityNameList = identityNameList;
            this.backgroundResIds = new int[]{R.drawable.bg_user_identity_1, R.drawable.bg_user_identity_2,
                    R.drawable.bg_user_identity_3, R.drawable.bg_user_identity_4, R.drawable.bg_user_identity_5,
                    R.drawable.bg_user_identity_6};
            this.iconResIds = new int[]{R.drawable.ic_character01, R.drawable.ic_character02,
                    R.drawable.ic_character03, R.drawable.ic_character04, R.drawable.ic_character05,
                    R.drawable.ic_character06};
        }

        @Override public IdentityViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View identityView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_identity, parent, false);
            return new IdentityViewHolder(identityView);
        }

        /**
         * Position 2, for example, binds the third name, ic_character03 and bg_user_identity_3,
         * and sets tag 2, which onClick maps back to the third nike value.
         */
        @Override public void onBindViewHolder( IdentityViewHolder holder, int position) {
            holder.nameView.setText(identityNameList[position]);
            holder.iconView.setImageResource(iconResIds[position]);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setBackgroundResource(backgroundResIds[position]);
        }

        @Override public int getItemCount() {
            return identityNameList.length;
        }

        static class IdentityViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;
            private ImageView iconView;

            /**
             * Child views are looked up once per holder and reused on every rebind.
             */
            public IdentityViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.user_identity_name);
                iconView = itemView.findViewById(R.id.user_identity_icon);
            }
        }
    }
}
