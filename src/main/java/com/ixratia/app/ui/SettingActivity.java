/*
 * Settings screen. init and onResume show the cache size, the article font label and whether
 * notifications are off. onClick sends each row to another screen, a web page, the share sheet, a
 * cache wipe, the logout dialog or the font-size picker, and ignores a fast double click. The
 * picker answers through onSelected, which maps the chosen index to a NewsDetailFontType and saves
 * it. Cache clearing and logout share one Handler for their delayed steps and one lazily created
 * progress dialog.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.core.storage.prefs.AppConfigHelper;
import com.ixratia.core.storage.prefs.CacheStore;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.entity.NewsDetailFontType;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.ui.dialog.PickerDialogFragment;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.article.ArticleDataManager;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerFragment;
import com.ixratia.app.module.userBusiness.setting.AboutFragment;
import com.ixratia.app.ui.callback.FontSizePickerCallback;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.CacheUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.LocalCache;
import com.ixratia.app.utils.NotificationUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingActivity extends SwipeBackActivity implements FontSizePickerCallback {
    @BindView(R.id.cache_size)
    TextView mCacheSizeView;
    @BindView(R.id.setting_exit)
    TextView mSettingExitView;
    @BindView(R.id.font_size)
    TextView font_size;
    @BindView(R.id.push)
    TextView push;
    @BindView(R.id.tv_push_hit)
    TextView tv_push_hit;
    /**
     * Created on the first showProgress and reused afterwards; hideProgress does nothing while it
     * is still null.
     */
    private KRProgressDialog progressDialog;

    /**
     * Created on the main thread with the activity, so the delayed cache and logout steps run on
     * the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void init(Bundle bundle) {
        setTitle(R.string.setting_name);
        // A signed-out user gets no logout row.
        if (!UserManager.getInstance().isLogin()) {
            mSettingExitView.setVisibility(View.GONE);
        }
        // false only measures and shows the cache size; nothing is deleted.
        refreshCache(false);

        font_size.setText(AppConfigHelper.getNewsFontTitle());
        // The push row is activated, and the hint shown, exactly when notifications are disabled.
        push.setActivated(!NotificationUtils.isNotificationEnabled(KrApplication.getBaseApplication()));
        tv_push_hit.setVisibility(NotificationUtils.isNotificationEnabled(KrApplication.getBaseApplication()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated here so returning from the system notification settings updates the row and the
        // hint.
        push.setActivated(!NotificationUtils.isNotificationEnabled(KrApplication.getBaseApplication()));
        tv_push_hit.setVisibility(NotificationUtils.isNotificationEnabled(KrApplication.getBaseApplication()) ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void initActionBar(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen and returns true; other items go to the superclass.
        // Both paths record the menu click.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;
            default:
                boolean handled = super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return handled;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    @SensorsDataInstrumented
    @OnClick({R.id.account_manager_zone, R.id.about_zone, R.id.join_zone, R.id.invest_zone,
            R.id.tv_article_font_size, R.id.about_protocol, R.id.push_zone, R.id.share_zone, R.id.cache_zone,
            R.id.prs_city_join_zone, R.id.prs_vip_club_zone, R.id.prs_sound_zone, R.id.setting_exit})
    public void onClick(View view) {
        // A second tap soon after the first is dropped but still reported to analytics.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.account_manager_zone:
                if (UserManager.getInstance().isLogin()) {
                    AccountManageActivity.start(this);
                } else {
                    LoginActivity.start(this);
                }
                SensorTracker.trackClick("click_setting_account");
                break;
            case R.id.about_zone:
                AboutFragment.start(this);
                SensorTracker.trackClick("click_setting_about36kr");
                break;
            case R.id.setting_exit:
                new KrDialog.Builder()
                        .content(getString(R.string.setting_exit_dialog_content))
                        .build()
                        .setListener((dialogInterface, i) -> onLogoutResult(dialogInterface, i))
                        .showDialog(getSupportFragmentManager());
                SensorTracker.trackClick("click_setting_signout");
                break;
            case R.id.join_zone:
                WebActivity.start(this, AppConfigHelper.getJoin36KR());
                SensorTracker.trackClick("click_setting_join36kr");
                break;
            case R.id.invest_zone:
                WebViewToolbarActivity.toHere(this, 8, Router.queryUrl(AppConfigHelper.getAppConfig().investorRelationRoute()));
                SensorTracker.trackClick("click_setting_investor");
                break;
            case R.id.cache_zone:
                // Timeline: the progress dialog opens and caches are wiped at once; after 800 ms
                // its message switches to the finished text, and after 1100 ms it is dismissed.
                showProgress(getString(R.string.setting_clear_cache_loading));
                refreshCache(true);
                handler.postDelayed(() -> onCacheCleared(), 800);
                handler.postDelayed(() -> hideProgress(), 1100);

                // 清除缓存时，将内存缓存也清理掉
                ArticleDataManager.getInstance().clearMemoryCache();
                SensorTracker.trackClick("click_setting_clearcache");
                break;
            case R.id.about_protocol:
                WebViewToolbarActivity.loadUserPrivacy(this);
                break;

            case R.id.tv_article_font_size: {
                // The picker is preset with the current label. The default display label is
                // translated to the picker's wording for the default entry, and onSelected
                // translates it back.
                String text = font_size.getText().toString();
                PickerDialogFragment.instance(R.array.article_font_size, ResourceUtils.getString(R
                        .string.setting_font_size_default).equals(text) ? ResourceUtils.getString(R
                        .string.setting_font_size_default_picker) : text).show(this);
                SensorTracker.trackClick("click_setting_articlesize");
            }
            break;

            case R.id.share_zone:
                share();
                SensorTracker.trackClick("click_setting_share36kr");
                break;
            case R.id.push_zone:
                SensorTracker.trackClick("click_setting_push");
                startActivity(ContainerToolbarActivity.newInstance(this, "推送管理", PushManagerFragment.class.getName()));
                break;
            case R.id.prs_sound_zone:
                SensorTracker.trackClick("click_setting_downloadedaudio");
                MyAudioActivity.startIntent(this, MyAudioActivity.class);
                break;
            case R.id.prs_vip_club_zone:
                WebActivity.start(this, AppConfigHelper.getLinkVClub());
                SensorTracker.trackClick("click_setting_vclub");
                break;
            case R.id.prs_city_join_zone:
                WebActivity.start(this, AppConfigHelper.getLinkCityJoin());
                SensorTracker.trackClick("click_setting_citypartner");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCacheCleared() {
        // Runs only after showProgress in the cache branch, so progressDialog is already created.
        progressDialog.setMessage(getString(R.string.setting_clear_cache_finish));
    }

    @SensorsDataInstrumented
    private void onLogoutResult(DialogInterface dialogInterface, int which) {
        // Only the positive button logs out: the session is cleared at once, the progress dialog
        // shows, and the screen closes 1500 ms later.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            showProgress("");
            UserManager.getInstance().exit();
            handler.postDelayed(() -> exitAfterLogout(), 1500);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    private void exitAfterLogout() {
        // Dismissing before finish keeps the dialog from outliving its window.
        hideProgress();
        finish();
    }

    private void share() {
        String title = getString(R.string.setting_share_title);
        String desc = getString(R.string.setting_share_description);
        String url = getString(R.string.setting_share_url);
        ShareHandlerActivity.start(this, new ShareEntity.Builder()
                .from(12)
                .title(title)
                .rawTitle(title)
                .description(desc)
                .content(url)
                .url(url)
                .id("0000")
                .build());

        // Only the share medium is passed; the other two values are null.
        SensorTracker.trackMediaShareClick("app", null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * true wipes the file caches, the read-article records, LocalCache, the "webapp" CacheStore
     * and the user's pending invest data. Either way the shown size is measured afterwards, so
     * after a clear it reflects what is left.
     */
    private void refreshCache(boolean isClear) {
        if (isClear) {
            CacheUtils.clearAllCache(KrApplication.getBaseApplication());
            ArticleReadUtils.clear();
            LocalCache.clear();
            CacheStore.get("webapp").clear();
            UserManager.getInstance().clearInvestPublish();
        }
        mCacheSizeView.setText(CacheUtils.getTotalCacheSize(KrApplication.getBaseApplication()));
    }


    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        progressDialog.show(message);
    }

    @Override
    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_setting;
    }

    public static void startSettingActivity(Context context) {
        // Starts the screen through the base class helper with no extras.
        startIntent(context, SettingActivity.class);
    }

    @Override
    public void onSelected(int index, String text) {
        // Maps the picker's default label back to the label shown on this screen, the reverse of
        // the tv_article_font_size branch.
        if (ResourceUtils.getString(R.string.setting_font_size_default_picker).equals(text)) {
            text = ResourceUtils.getString(R.string.setting_font_size_default);
        }
        font_size.setText(text);
        NewsDetailFontType type = null;
        // index is the position in R.array.article_font_size: 0 gives s, 1 m, 2 l and 3 ml, and
        // any other index falls back to m. For example, picking the third entry saves l.
        switch (index) {
            case 0:
                type = NewsDetailFontType.s;
                break;
            case 1:
                type = NewsDetailFontType.m;
                break;
            case 2:
                type = NewsDetailFontType.l;
                break;
            case 3:
                type = NewsDetailFontType.ml;
                break;
            default:
                type = NewsDetailFontType.m;
                break;
        }
        AppConfigHelper.saveNewsFontType(type);
    }
}
