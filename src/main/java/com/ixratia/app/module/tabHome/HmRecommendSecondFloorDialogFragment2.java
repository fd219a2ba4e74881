/*
 * Shows a full-screen dialog with one large background image, chosen from the app config that
 * AppConfigPresenter fetches when the view is built. initView wires the views, requests the config
 * and covers the content with a black loading view. onConfigSuccess compares the server config
 * with the copy cached in AppSettings, caches any change, and passes an image URL to
 * loadSecondFloorImage. That method hides the loading layout once either the remote bitmap or the
 * bundled default image is set. onActivityCreated styles the window edge to edge, and onDismiss
 * restores the navigation bar colour before telling the close listener.
 */
package com.ixratia.app.module.tabHome;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.module.tabHome.presenter.AppConfigPresenter;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class HmRecommendSecondFloorDialogFragment2 extends BaseDialogFragment implements AppConfigView {

    private LoadFrameLayout loadFrameLayout;

    private OnSecondFloorCloseListener closeListener;

    private SubsamplingScaleImageView secondFloorImage;

    private LinearLayout collapseLayout;

    public HmRecommendSecondFloorDialogFragment2() {
    }

    /**
     * Delegates to createPresenter; whatever that returns must be an AppConfigPresenter, because
     * initView casts presenter to that type.
     */
    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void onConfigSuccess(AppConfig entity) {
        // With no config nothing is loaded, so the loading layout stays visible.
        if (entity == null) {
            return;
        }
        // The new config is saved and used only when it is non-null and not equal to the cached
        // copy; an equal config falls through to the cache branch, which loads the same cached
        // URL.
        if (entity.secondFloorConfig != null && !entity.secondFloorConfig.equals(JsonUtils.parseJson(AppSettings.getSecondFloorConfig(), AppConfig.SecondFloorConfig.class))) {
            //二楼消息改变
            AppSettings.saveSecondFloorConfig(JsonUtils.toJson(entity.secondFloorConfig));
            loadSecondFloorImage(entity.secondFloorConfig.biz_second_floor_imgUrl);
        } else if (!TextUtils.isEmpty(AppSettings.getSecondFloorConfig())) {
            // Reached when the server sent no config or the same one; the cached JSON is parsed
            // again to get its image URL.
            AppConfig.SecondFloorConfig cacheConfig = JsonUtils.parseJson(AppSettings.getSecondFloorConfig(), AppConfig.SecondFloorConfig.class);
            //缓存中已有数据，直接加载缓存中背景图配置
            loadSecondFloorImage(cacheConfig.biz_second_floor_imgUrl);
        } else {
            //缓存中无数据，加载默认背景图
            loadSecondFloorImage(null);
        }
    }

    /**
     * Fired from onDismiss, so the host hears of every dismissal whatever path caused it.
     */
    public interface OnSecondFloorCloseListener {
        void onSecondFloorClose();
    }

    public static HmRecommendSecondFloorDialogFragment2 newInstance() {
        Bundle args = new Bundle();
        HmRecommendSecondFloorDialogFragment2 fragment = new HmRecommendSecondFloorDialogFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        secondFloorImage = (SubsamplingScaleImageView) contentView.findViewById(R.id.second_floor_content_iv);
        loadFrameLayout = (LoadFrameLayout) contentView.findViewById(R.id.second_floor_load_fl);
        // Centre-inside scaling with zoom off keeps the whole image visible and fixed inside the
        // view.
        secondFloorImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        secondFloorImage.setZoomEnabled(false);
        collapseLayout = contentView.findViewById(R.id.second_floor_collapse_ll);
        // Tapping the collapse area records a click event and then dismisses, which leads to
        // onDismiss and the close listener.
        collapseLayout.setOnClickListener(v -> {
            SensorTracker.trackClick("click_second_backhomepage");
            dismiss();
        });
        ((AppConfigPresenter) presenter).getConfig();
        // This black loading view stays over the content until loadSecondFloorImage shows an
        // image.
        View loadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null);
        loadView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_000000));
        loadFrameLayout.setLoadingView(loadView);
        loadFrameLayout.bind(0);
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_value_name("letter").setMedia_event_value("page_second"));
    }

    protected AppConfigPresenter createPresenter() {
        return new AppConfigPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_hm_recommend_second_floor_dialog2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The navigation bar was painted black in onActivityCreated; it is reset to 0, a fully
        // transparent colour, before super.onDismiss tears the dialog down.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setNavigationBarColor(0);
        }
        super.onDismiss(dialog);
        // The listener is optional and is told only after the base class has handled the
        // dismissal.
        if (closeListener != null) {
            closeListener.onSecondFloorClose();
        }
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogNoFloating);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            Window win = getDialog().getWindow();
            if (win != null) {
                // The window is stretched to full width and height and pinned to the bottom, with
                // a transparent background so only the layout draws.
                WindowManager.LayoutParams params = win.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                View decorView = win.getDecorView();
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                win.setWindowAnimations(R.style.FadeDialogTheme);
                // Layout-fullscreen plus drawing the system bar backgrounds lets content run under
                // a transparent status bar, while the navigation bar is painted the same black as
                // the loading view.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.setStatusBarColor(Color.TRANSPARENT);
                win.setNavigationBarColor(ResourceUtils.getColor(getContext(), R.color.C_000000));
                win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                // The modified params take effect only once written back with setAttributes, so
                // this stays last.
                win.setAttributes(params);
            }
        }
    }

    public void setOnSecondFloorCloseListener(OnSecondFloorCloseListener l) {
        closeListener = l;
    }

    private void loadSecondFloorImage(String url) {
        // A null or empty URL, also passed after a failed download, shows the bundled default
        // image and hides the loading layout at once.
        if (TextUtils.isEmpty(url)) {
            secondFloorImage.setImage(ImageSource.resource(R.drawable.bg_second_floor_content_default));
            loadFrameLayout.setVisibility(View.GONE);
            return;
        }
        // SIZE_ORIGINAL asks Glide for the full-resolution bitmap, leaving downscaling to
        // SubsamplingScaleImageView; the RESOURCE strategy caches the decoded result on disk so a
        // repeated URL skips the network.
        Glide.with(secondFloorImage).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The loading layout is hidden once a remote bitmap is ready.
                secondFloorImage.setImage(ImageSource.bitmap(resource));
                loadFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Falls back to the default image; the null URL ends the recursion after one call.
                loadSecondFloorImage(null);
            }

            // Nothing happens when Glide clears this target; the image view is left as it is.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }


}
