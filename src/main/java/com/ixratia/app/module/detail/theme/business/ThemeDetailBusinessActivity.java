/*
 * Shows the detail screen for one business theme. The presenter is built from the intent's "_ID"
 * extra and fetches the header, which is rendered into the title, cover, tinted background,
 * description and follow icon; after that a list fragment for the same id is attached. The loading
 * overlay is shown in onCreate and stays until the presenter calls setShadeView with the result. A
 * follow tap goes through LoginActionWrapper, and onEvent acts on TO_FOLLOW_OR_SYNC_STATUS events
 * carrying this class's TAG. It either toggles the icon and calls FollowPresenter or posts
 * FOLLOW_CHANGED, whose handler updates the icon when the ids match.
 */
package com.ixratia.app.module.detail.theme.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.topictag.radius.RadiusDrawable;
import com.ixratia.app.module.topictag.radius.RadiusPathUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeDetailBusinessActivity extends SwipeBackActivity<ThemeDetailBusinessPresenter> implements FollowView {
    /**
     * The full class name is given to LoginActionWrapper and compared with event.eventbusTagId in
     * onEvent, so follow events that carry another screen's tag are ignored here.
     */
    private static final String TAG = ThemeDetailBusinessActivity.class.getName();
    @BindView(R.id.layout_base_set)
    View mBaseView;
    @BindView(R.id.layout_back)
    View mLoadingBackView;
    @BindView(R.id.layout_loading)
    View mLoadingView;
    @BindView(R.id.layout_error)
    View mErrorView;
    @BindView(R.id.error_text)
    protected TextView mErrorText;
    @BindView(R.id.business_theme_detail_back_iv)
    ImageView mBackIv;
    @BindView(R.id.business_theme_detail_title_tv)
    TextView mTitleTv;
    @BindView(R.id.business_theme_detail_widget_title_tv)
    TextView mWidgetTv;
    @BindView(R.id.business_theme_detail_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.toolbar_action_business_theme)
    ImageView mFollowIv;
    @BindView(R.id.business_theme_detail_share_iv)
    ImageView mShareIv;
    @BindView(R.id.business_theme_detail_bg_color_iv)
    ImageView mBgColorIv;
    @BindView(R.id.business_theme_detail_bg_iv)
    ImageView mBgIv;
    @BindView(R.id.business_theme_detail_app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.business_theme_detail_desc_tv)
    TextView mDescTv;
    /**
     * intro and name are filled only by setHeaderData; name must be set before
     * configureSwipeBackLayout passes it to the fragment.
     */
    private String intro;
    private String name;
    /**
     * Null until configureSwipeBackLayout copies the "_ID" extra, which happens only after the
     * header loads, and the share button reads it.
     */
    private String themeId;

    /**
     * Created in initData2 and detached in onDestroy; the 2 it is built with is the same follow
     * type this screen passes everywhere else.
     */
    FollowPresenter followPresenter;

    /**
     * A null builder is replaced by an empty one so the "SENSOR_INFO" extra is always set; the id
     * goes under "_ID", which providePresenter reads back.
     */
    public static void start(Context context, String itemId, MediaEventBuilder mediaEventBuilder) {
        if (mediaEventBuilder == null) mediaEventBuilder = MediaEventBuilder.ofBean();
        Intent intent = new Intent(context, ThemeDetailBusinessActivity.class);
        intent.putExtra("_ID", itemId);
        intent.putExtra("SENSOR_INFO", mediaEventBuilder);
        context.startActivity(intent);
    }

    /**
     * Turns the numeric id into its decimal string, e.g. 42 becomes "42", so every caller ends up
     * with the same string extra.
     */
    public static void start(Context context, long statGroup, MediaEventBuilder mediaEventBuilder) {
        ThemeDetailBusinessActivity.start(context, String.valueOf(statGroup), mediaEventBuilder);
    }

    /**
     * Puts in the same two extras as start, but launches with startActivityForResult so the caller
     * gets a result under requestCode.
     */
    public static void startForResult(Activity activity, long id, MediaEventBuilder mediaEventBuilder, int requestCode) {
        if (mediaEventBuilder == null) mediaEventBuilder = MediaEventBuilder.ofBean();
        Intent intent = new Intent(activity, ThemeDetailBusinessActivity.class);
        intent.putExtra("_ID", String.valueOf(id));
        intent.putExtra("SENSOR_INFO", mediaEventBuilder);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public ThemeDetailBusinessPresenter providePresenter() {
        // If the intent has no "_ID", the presenter gets a null id.
        return new ThemeDetailBusinessPresenter(getIntent().getStringExtra("_ID"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark mode is entered before super.onCreate and ended in onDestroy, so the two calls stay
        // paired over the activity's life.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        // The loading overlay is shown before the request starts; the presenter replaces it with
        // the content or the error view.
        setShadeView(true, false);
        if (presenter != null) presenter.start();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        followPresenter = new FollowPresenter(2);
        followPresenter.attachView(this);
        // ORs the underline bit into the current paint flags, so the flags already set stay on.
        mDescTv.getPaint().setFlags(mDescTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mBackIv.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mFollowIv.setOnClickListener(view -> {
            // Only a non-empty numeric id that is not below zero is parsed, so Long.parseLong
            // never sees bad input; any other id leaves the tap doing nothing but tracking.
            if (StringUtils.notEmpty(presenter.getItemId()) && StringUtils.isNumberNotLt0(presenter.getItemId())) {
                long tagId = Long.parseLong(presenter.getItemId());
                // The view id and TAG given here are the values onEvent checks before it acts on a
                // TO_FOLLOW_OR_SYNC_STATUS event.
                LoginActionWrapper.wrapAction(view.getId(), this, view, tagId, 2, TAG, 7013);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mShareIv.setOnClickListener(view -> {
            ShareEntity share = new ShareEntity.ShareBuilder().id(themeId).description("").isTop(true).from(48).build();
            share.setEntityType(2000);
            ShareHandlerActivity.start(ThemeDetailBusinessActivity.this, share);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int scrollRange = appBarLayout.getTotalScrollRange();
            // verticalOffset runs from 0 when expanded to -scrollRange when fully collapsed, so
            // percentage runs from 0 to 1.
            float percentage = Math.abs((float) verticalOffset) / scrollRange;
            // Up to 10% collapsed the title is hidden. Beyond that the alpha maps 0.1–1 onto 0–1:
            // an offset of -55 with a range of 100 gives 0.55, and (0.55 - 0.1) / 0.9 = 0.5.
            if (percentage > 0.1f) {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setAlpha((1.0f * percentage - 0.1f) / 0.9f);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        // The null check covers a destroy that comes before initData2 created the presenter.
        if (followPresenter != null) followPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Despite its name, this adds ThemeBusinessFragment into R.id.info once. The tag lookup
     * returns early when the fragment already exists, for example one restored after recreation,
     * so no duplicate is added.
     */
    private void configureSwipeBackLayout() {
        themeId = getIntent().getStringExtra("_ID");
        if (getSupportFragmentManager().findFragmentByTag("fragment_business_theme") != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.info, ThemeBusinessFragment.instance(themeId, null, name), "fragment_business_theme");
        transaction.commit();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_my_theme_detail_business1;
    }

    @Override
    public void onFollowsChange(String id, int type, int operate, boolean syneFlag, View view) {
        // With syneFlag the change is only broadcast, and operate 1 means followed. Otherwise the
        // icon flips from the view's current activated state.
        if (syneFlag) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, operate == 1)));
        } else {
            updateFollowStatus(!view.isActivated());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // Reapplies the status bar style after a day/night switch.
                StatusBarUtils.setStatusBar(this, false);
                break;
            case MessageEventCode.FOLLOW_CHANGED: {
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity r = (FollowEventEntity) event.values;
                    // TextUtils.equals accepts nulls, so only an event for this theme id changes
                    // the icon.
                    if (TextUtils.equals(r.id, presenter.getItemId())) {
                        updateFollowStatus(r.isFollow);
                    }
                }
                break;
            }
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS: {
                // This returns instead of breaking, so an event tagged for another screen stops
                // here.
                if (!TAG.equals(event.eventbusTagId)) return;
                // Accepts the toolbar follow icon and also business_theme_top_follow_btn, which
                // this activity does not bind.
                if (event.viewId == R.id.toolbar_action_business_theme ||
                        event.viewId == R.id.business_theme_top_follow_btn) {
                    if (event.values instanceof View) {
                        View view = (View) event.values;
                        // In sync mode nothing is toggled here. An inactive view gives operate 1
                        // (follow) and an active one gives 0, and the FOLLOW_CHANGED broadcast
                        // then sets the icon.
                        if (event.shouldSyn) {
                            String id = presenter.getItemId();
                            int type = 2;
                            boolean syneFlag = true;
                            onFollowsChange(id, type, !view.isActivated() ? 1 : 0, syneFlag, view);
                        } else {
                            // The toggle comes first, so the new activated state decides between
                            // follow and unfollow and is the value sent to tracking.
                            view.setActivated(!view.isActivated());
                            if (view.isActivated()) {
                                followPresenter.follow(presenter.getItemId(), 2, view);
                            } else {
                                followPresenter.unfollow(presenter.getItemId(), 2, view);
                            }
                            SensorTracker.trackMediaFollow("themedetails", "business_theme", presenter.getItemId(), view.isActivated());
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    // 设置专题信息
    public void setHeaderData(ShareCardInfo data) {
        intro = data.getIntro();
        name = data.getName();
        mTitleTv.setText(data.getName());
        mWidgetTv.setText(data.getName());
        // The follow icon starts from the server's follow flag.
        updateFollowStatus(data.isFollow());
        // Loads the cover as a centre-cropped bitmap; once it is shown, a Palette is generated
        // from it asynchronously to tint the background.
        GlideHelper.with(this).asBitmap().load(data.getCover()).centerCrop().into(new BitmapImageViewTarget(mCoverIv) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                Palette.from(resource).generate(this::applyPalette);
            }

            private void applyPalette(Palette palette) {
                // Takes the swatch with the largest population, and on a tie the first one found
                // stays; with no swatches the background is left unchanged.
                int count = 0;
                Palette.Swatch swatch = null;
                for (Palette.Swatch s : palette.getSwatches()) {
                    if (s.getPopulation() > count) {
                        swatch = s;
                        count = s.getPopulation();
                    }
                }
                if (swatch != null) {
                    // The rounded path is computed from mBgColorIv's current width and height, so
                    // the view must already be laid out for the shape to cover it.
                    RadiusDrawable radiusDrawable = new RadiusDrawable(ColorStateList.valueOf(swatch.getRgb()), null,
                            RadiusPathUtils.calculateBgPath(0, ResourceUtils.dp(32), 0, 0, mBgColorIv.getWidth(), mBgColorIv.getHeight()));
                    mBgColorIv.setBackground(radiusDrawable);
                    // Decodes the texture resource on each palette result and tiles it with REPEAT
                    // on both axes.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.bg_article_poster_single);
                    BitmapShader bitmapShader =
                            new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    // createBitmap needs mBgIv to have a nonzero size. Drawing the same kind of
                    // path with the shader paint clips the texture to the rounded shape of the
                    // colour layer.
                    Bitmap textureBitmap =
                            Bitmap.createBitmap(mBgIv.getWidth(), mBgIv.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(textureBitmap);
                    Paint paint = new Paint();
                    paint.setShader(bitmapShader);
                    canvas.setBitmap(textureBitmap);
                    canvas.drawPath(RadiusPathUtils.calculateBgPath(0, ResourceUtils.dp(32), 0, 0, mBgIv.getWidth(), mBgIv.getHeight()), paint);
                    mBgIv.setImageBitmap(textureBitmap);
                }
            }
        });
        // A null or empty intro hides the underlined description instead of showing an empty line.
        if (StringUtils.isEmpty(intro)) {
            mDescTv.setVisibility(View.GONE);
        } else {
            mDescTv.setVisibility(View.VISIBLE);
            mDescTv.setText(intro);
        }
        // Runs last, so name is already set when the fragment is created with it.
        configureSwipeBackLayout();
    }

    /**
     * The null check covers calls after the bindings are cleared. The activated state mirrors the
     * icon because onFollowsChange and onEvent read it back.
     */
    public void updateFollowStatus(boolean follow) {
        if (mFollowIv != null) {
            mFollowIv.setActivated(follow);
            mFollowIv.setImageResource(follow ? R.drawable.ic_followed_black_24 : R.drawable.ic_follow_black_24);
        }
    }

    /**
     * Passes a null error so the built-in default message is used.
     */
    public void setShadeView(boolean showLoading, boolean isShowError) {
        setShadeView(showLoading, isShowError, null);
    }

    public void setShadeView(boolean showLoading, boolean isShowError, String error) {
        // The overlay container is visible while either loading or the error is showing.
        if (showLoading || isShowError) {
            mBaseView.setVisibility(View.VISIBLE);
        } else {
            mBaseView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        mLoadingBackView.setVisibility(isShowError ? View.VISIBLE : View.GONE);
        // The listener is set again on every call; tapping the back view in the overlay closes the
        // screen.
        mLoadingBackView.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mErrorView.setVisibility(isShowError ? View.VISIBLE : View.GONE);
        // A null or empty error falls back to the built-in message.
        mErrorText.setText(StringUtils.isEmpty(error)
                ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d" : error);
    }
}
