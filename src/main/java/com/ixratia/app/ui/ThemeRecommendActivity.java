/*
 * Shows recommended themes in a two-column grid, lets the user toggle them, uploads the chosen
 * category ids and then moves on to MainActivity. initView reads a title, a nike value and the
 * theme list from the intent extras. If the list is empty or missing, it goes straight to
 * MainActivity. Otherwise, entries with a nonzero categoryId start checked and in selectedThemes,
 * and spacer items are inserted at both ends of the same list that the adapter renders. Theme
 * cells report taps to onClick through the listener handed to ThemeAdapter. Submission is guarded
 * by submitting, and both the success and the error callback end in navigateToMain unless
 * onDestroy has already run.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.storage.prefs.CacheStore;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.ui.holder.ThemeFocusViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 主题推荐界面
 */
public class ThemeRecommendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * UserIdentityActivity fills these extras keys when it opens this screen, and they travel on
     * inside the extras passed to MainActivity.
     */
    public static final String EXTRA_TITLE = "identity_title";
    public static final String EXTRA_NIKE = "identity_nike";
    public static final String EXTRA_DATA = "identity_data";

    @BindView(R.id.theme_content) RecyclerView recyclerView;
    @BindView(R.id.user_identity) FakeBoldTextView userIdentity;
    @BindView(R.id.theme_bar) ViewGroup theme_bar;
    private String identityNike;
    private KRProgressDialog progressDialog;

    /**
     * Holds the entries that are currently chosen. Toggling adds and removes the same objects that
     * sit in recommendList, and submitIdentity sends the categoryId of every member.
     */
    private Set<ThemeRecommendInfo> selectedThemes = new HashSet<>();
    /**
     * After buildAdapterItems this list also contains the header and footer spacers, and it is the
     * adapter's backing list.
     */
    private List<ThemeRecommendInfo> recommendList;
    /**
     * Set when an upload starts and cleared when its result arrives, so a second confirm tap
     * during a request is ignored.
     */
    private boolean submitting;
    /**
     * Set first in onDestroy, so that upload results arriving after destruction neither navigate
     * nor touch the dialog.
     */
    private boolean destroyed;
    /**
     * Posted with a 500 ms delay, so a response that arrives sooner cancels it and the dialog
     * never flashes. The null check covers the empty-list path, where no dialog is created.
     */
    private Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    };


    /**
     * A null bundle is allowed; the activity then opens with no extras and goes straight to
     * MainActivity.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ThemeRecommendActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override public int provideLayoutId() {
        return R.layout.activity_theme_recommend;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.translucentToStatusBar(this);
        StatusBarUtils.setStatusBarMode(this, true);
        StatusBarUtils.addViewContainer(this, theme_bar, 0);

        // Registered here and removed again in onDestroy.
        ActivityManager.get().add(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            userIdentity.setText(bundle.getString(EXTRA_TITLE));
            identityNike = bundle.getString(EXTRA_NIKE);
            // Without a bundle, recommendList stays null and goes to the emptiness check below
            // unchanged.
            recommendList = bundle.getParcelableArrayList(EXTRA_DATA);
        }

        if (CollectionUtils.isEmpty(recommendList)) {
            // This path never creates progressDialog, which is why navigateToMain checks it for
            // null.
            navigateToMain();
        } else {
            // Runs before the spacers are inserted, so only the entries received in the extras can
            // be preselected.
            markPreselected();
            recyclerView.setAdapter(new ThemeAdapter(buildAdapterItems(), this));
            progressDialog = new KRProgressDialog(this);
            SensorTracker.trackPage("page_launch_theme");
        }
    }

    /**
     * Marks every entry whose categoryId is not 0. For example, ids 5, 0 and 7 leave 5 and 7
     * checked and in selectedThemes.
     */
    private void markPreselected() {
        for (ThemeRecommendInfo entry : recommendList) {
            if (entry.categoryId == 0L) {
                continue;
            }
            entry.isChecked = true;
            selectedThemes.add(entry);
        }
    }

    /**
     * Changes recommendList in place and returns it. With 4 themes the list becomes 6 items: the
     * header at 0, themes at 1 to 4 and the footer at 5. Each theme's adapter position is
     * therefore one more than its original index.
     */
    private List<ThemeRecommendInfo> buildAdapterItems() {
        ThemeRecommendInfo headerItem = new ThemeRecommendInfo();
        headerItem.itemType = ThemeAdapter.ITEM_TYPE_HEADER;
        recommendList.add(0, headerItem);

        ThemeRecommendInfo footerItem = new ThemeRecommendInfo();
        footerItem.itemType = ThemeAdapter.ITEM_TYPE_FOOTER;
        recommendList.add(recommendList.size(), footerItem);
        return recommendList;
    }

    /**
     * Cancels a pending dialog, then opens MainActivity with this activity's own extras. It asks
     * ActivityManager to finish the identity screen instead of calling finish() here.
     */
    private void navigateToMain() {
        ResourceUtils.removeCallbacks(showProgressRunnable);
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        MainActivity.start(this, getIntent().getExtras());
        ActivityManager.get().finishUserIdentityAct();
        overridePendingTransition(R.anim.slide_right_in, R.anim.no_thing);
        SensorTracker.launchProfileSetOnce(identityNike);
    }

    @Override protected void onDestroy() {
        // Set before the dialog is torn down, so a callback that runs after this point returns
        // early.
        destroyed = true;
        ResourceUtils.removeCallbacks(showProgressRunnable);
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        ActivityManager.get().remove(this);
        super.onDestroy();
    }

    @Override public void finish() {
        super.finish();
        // The slide-out transition applies to every exit, including the back button.
        overridePendingTransition(R.anim.no_thing, R.anim.slide_right_out);
    }

    /**
     * The back and confirm buttons reach this method through the binding. Theme cells reach it
     * through the listener given to ThemeAdapter, which is why the theme_item_attention case is
     * handled here too.
     */
    @Override
    @OnClick({R.id.c_back, R.id.theme_confirm})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_item_attention:
                onThemeToggled(v);
                break;
            case R.id.theme_confirm:
                submitIdentity();
                SensorTracker.trackClick("click_launch_theme_submit", identityNike);
                break;
            case R.id.c_back:
                finish();
                break;
            default:
                break;
        }
        // Runs for every tap, including ids that fall to the default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Collects the ids of the selected themes, for example 5 and 7 become "5,7", and uploads them
     * with the nike value. retry(3) resubscribes after an error up to three times, so at most four
     * attempts are made. An error thrown by filterCode() is retried in the same way.
     */
    private void submitIdentity() {
        if (submitting) {
            return;
        }
        submitting = true;
        ResourceUtils.postDelayed(showProgressRunnable, 500);
        List<Long> categoryIds = new ArrayList<>();
        for (ThemeRecommendInfo themeInfo : selectedThemes) {
            categoryIds.add(themeInfo.categoryId);
            SensorTracker.trackMediaFollow("launch", "theme", String.valueOf(themeInfo.categoryId), true);
        }
        ApiClient.userAPI()
                .uploadIdentity(1L, 1L, TextUtils.join(",", categoryIds), identityNike)
                .map(ResponseFilter.<ApiResponse>filterCode())
                .compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .retry(3L)
                .subscribe(apiResponse -> onUploadSuccess(apiResponse),
                        throwable -> onUploadError(throwable));
    }

    /**
     * The success flag is stored even if the activity is already destroyed; only the navigation is
     * skipped.
     */
    private void onUploadSuccess( ApiResponse response) {
        CacheStore.get().put("user_identity_upload_success", true).commit();
        if (destroyed) {
            return;
        }
        submitting = false;
        navigateToMain();
    }

    /**
     * A failed upload still moves on to MainActivity, but the success flag in CacheStore stays
     * unset.
     */
    private void onUploadError( Throwable throwable) {
        if (destroyed) {
            return;
        }
        submitting = false;
        navigateToMain();
    }

    /**
     * The tapped view's tag must hold its ThemeRecommendInfo. The set membership and isChecked are
     * flipped separately, and they stay in step only because preselected entries start both
     * checked and in the set.
     */
    private void onThemeToggled(View v) {
        ThemeRecommendInfo themeInfo = (ThemeRecommendInfo) v.getTag();
        if (selectedThemes.contains(themeInfo)) {
            selectedThemes.remove(themeInfo);
        } else {
            selectedThemes.add(themeInfo);
        }
        themeInfo.isChecked = !themeInfo.isChecked;
        v.setActivated(themeInfo.isChecked);
        SensorTracker.trackMediaFollow("launch", "user", String.valueOf(themeInfo.categoryId), themeInfo.isChecked);
    }

    /**
     * Any itemType other than the header and footer values is drawn as a theme cell.
     */
    private static class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        static final int ITEM_TYPE_HEADER = 10;
        static final int ITEM_TYPE_FOOTER = 20;

        private View.OnClickListener clickListener;

        private List<ThemeRecommendInfo> themes;

        ThemeAdapter(List<ThemeRecommendInfo> themes, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.themes = themes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_HEADER || viewType == ITEM_TYPE_FOOTER) {
                Space space = new Space(parent.getContext());
                // The view type is stored as the tag, so SpaceViewHolder can choose its height.
                space.setTag(viewType);
                return new SpaceViewHolder(space);
            } else {
                return new ThemeFocusViewHolder(parent, clickListener);
            }
        }

        /**
         * Spacer holders need no binding, so only theme cells are bound.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ThemeFocusViewHolder) {
                ((ThemeFocusViewHolder) holder).bind(themes.get(position), position);
            }
        }

        /**
         * Payloads are ignored and the theme cell is fully rebound.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            if (holder instanceof ThemeFocusViewHolder) {
                ((ThemeFocusViewHolder) holder).bind(themes.get(position), position);
            }
        }

        @Override public int getItemViewType(int position) {
            return themes.get(position).itemType;
        }

        @Override public int getItemCount() {
            return themes.size();
        }

        /**
         * Spacers span both grid columns and themes span one. For 4 themes the rows are: header,
         * themes 1 and 2, themes 3 and 4, footer.
         */
        @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        return (type == ITEM_TYPE_HEADER || type == ITEM_TYPE_FOOTER) ? 2 : 1;
                    }
                });
            }
        }

        /**
         * Reads the tag set in onCreateViewHolder, which must be an Integer. The header gets 110
         * dp of height and the footer 65 dp.
         */
        class SpaceViewHolder extends RecyclerView.ViewHolder {
            SpaceViewHolder(View itemView) {
                super(itemView);
                int type = (int) itemView.getTag();
                int height = ResourceUtils.dp(type == ITEM_TYPE_HEADER ? 110 : 65);
                itemView.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            }
        }
    }
}
