/*
 * Builds a scrollable share poster for a news flash and tells the caller when its images are
 * ready. The constructors inflate the poster layout and cache its child views. bind fills the
 * text, the date labels and a QR code at once, then starts the cover, figure and logo image loads.
 * Those loads finish asynchronously and share pendingCount: each success counts it down and
 * reports success at zero. The first failure reports an error and marks the count, so nothing more
 * is reported for that bind.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.LineBackgroundRectSpan;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.atomic.AtomicInteger;

public class FlashPosterView extends ScrollView {

    private ImageView logoX;
    private ImageView companyLogo;
    private ImageView company;
    private TextView title;
    private TextView time;
    private TextView day;
    private TextView date;
    private TextView month;
    private TextView content;
    private ImageView image;
    private ImageView qrCode;

    /** 任务数 */
    private final AtomicInteger pendingCount = new AtomicInteger();


    public FlashPosterView(Context context) {
        super(context);
        initViews(context);
    }

    public FlashPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FlashPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FlashPosterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * With a null context nothing is inflated, and the child view fields stay null.
     */
    private void initViews(Context context) {
        if (context == null) {
            return;
        }
        inflate(context, R.layout.view_share_flash_poster, this);
        logoX = findViewById(R.id.flash_poster_logo_x_iv);
        companyLogo = findViewById(R.id.flash_poster_company_logo_iv);
        company = findViewById(R.id.flash_poster_company_iv);
        title = findViewById(R.id.flash_poster_title_tv);
        time = findViewById(R.id.flash_poster_time_tv);
        day = findViewById(R.id.flash_poster_day_tv);
        date = findViewById(R.id.flash_poster_date_tv);
        month = findViewById(R.id.flash_poster_month_tv);
        content = findViewById(R.id.flash_poster_content_tv);
        image = findViewById(R.id.flash_poster_img_iv);
        qrCode = findViewById(R.id.flash_poster_qr_iv);

        // Of all the labels, only the day label gets FontManager's En typeface.
        day.setTypeface(FontManager.INSTANCE.getEnTypeface());
    }


    /**
     * krShareInfo must be non-null. Counted tasks are the cover image, plus the figure and logo on
     * business flashes, so 1 or 3. Success fires when the count reaches zero, and the first failed
     * load reports failure.
     */
    public void bind(String title, String content, long publishTime, String coverUrl, KrShareInfo krShareInfo, final FinishCallback callback) {
        // The count is set before any load starts, so the async callbacks count down from the
        // right total. A business flash counts three tasks (cover, figure, logo); any other flash
        // counts one (the cover). Example: a business flash whose three loads all succeed goes
        // 3→2→1→0, and the third success reports code 0.
        pendingCount.set(krShareInfo.isBusinessNewsFlash() ? 3 : 1);
        // The time line comes from publishTime, while the day, month and weekday labels come from
        // TimeFormatUtils calls that take no argument.
        String timeText = TimeFormatUtils.toYyyyMMddhhmm1(publishTime);
        time.setText(timeText);
        day.setText(TimeFormatUtils.getDay());
        month.setText(TimeFormatUtils.getMonthMMMM());
        date.setText(TimeFormatUtils.getWeekday());
        // The title parameter shadows the TextView field, so the view is reached through
        // this.title.
        this.title.getPaint().setFakeBoldText(true);

        SpannableString spannable = new SpannableString(title);
        spannable.setSpan(new LineBackgroundRectSpan(ResourceUtils.getColor(getContext(), R.color.C_16206CFF)),
                0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.title.setText(spannable);
        this.content.setText(content);

        Bitmap bitmap = ImageUtils.createQRCode(krShareInfo.landPage, ResourceUtils.dp(52), 0);
        qrCode.setImageBitmap(bitmap);

        // The cover view starts hidden and is shown only when a cover load is started.
        image.setVisibility(GONE);
        // With no cover URL, the cover task counts as done at once; for a plain flash this takes
        // the count from 1 to 0 and reports success straight away. Without a callback no load
        // starts, the count is never lowered and nothing is reported.
        if (TextUtils.isEmpty(coverUrl) && callback != null) {
            pendingCount.decrementAndGet();
            notifyIfComplete(callback);
        } else if (callback != null) {
            image.setVisibility(VISIBLE);
            GlideHelper.with(getContext()).asBitmap()
                    .load(coverUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            image.setVisibility(VISIBLE);
                            image.setImageBitmap(resource);
                            pendingCount.decrementAndGet();
                            notifyIfComplete(callback);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed cover load reports failure even while other loads are still
                            // pending.
                            notifyFailure(callback);
                        }
                    });
        }

        // The three brand views are hidden first and shown only for a business flash, so a reused
        // poster does not keep them from an earlier bind.
        logoX.setVisibility(GONE);
        company.setVisibility(GONE);
        companyLogo.setVisibility(GONE);
        if (krShareInfo.isBusinessNewsFlash()) {
            logoX.setVisibility(VISIBLE);
            company.setVisibility(VISIBLE);
            companyLogo.setVisibility(VISIBLE);
            // If either the figure URL or the logo URL is missing, the bind fails at once and
            // neither image is loaded.
            if ((TextUtils.isEmpty(krShareInfo.figureUrl) || TextUtils.isEmpty(krShareInfo.logoUrl)) && callback != null) {
                notifyFailure(callback);
            } else if (callback != null) {
                // The figure and logo loads run side by side; each success lowers the shared
                // count, and whichever success brings it to 0 reports success.
                ImageLoader.instance().disImageShare(krShareInfo.figureUrl, getContext(),
                        new ResourceCallback<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                company.setImageBitmap(resource);
                                pendingCount.decrementAndGet();
                                notifyIfComplete(callback);
                            }

                            @Override
                            public void onLoadFailed() {
                                notifyFailure(callback);
                            }
                        });
                ImageLoader.instance().disImageShare(krShareInfo.logoUrl, getContext(),
                        new ResourceCallback<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                companyLogo.setImageBitmap(resource);
                                pendingCount.decrementAndGet();
                                notifyIfComplete(callback);
                            }

                            @Override
                            public void onLoadFailed() {
                                notifyFailure(callback);
                            }
                        });
            }
        }
    }

    /**
     * getAndSet(-1) claims the report atomically. If the count was still positive, this call
     * reports code 1 with the net_error message. If it was 0 (success already sent) or -1 (failure
     * already sent), nothing is reported. Example: a failure at count 2 sets -1 and reports; a
     * later success lowers it to -2, which never equals 0.
     */
    private void notifyFailure(FinishCallback callback) {
        // A negative count marks a bind whose result was already reported.
        if (pendingCount.getAndSet(-1) <= 0) {
            return;
        }
        ApiResponse response = ApiResponse.empty();
        response.code = 1;
        response.msg = ResourceUtils.getString(R.string.net_error);
        callback.finish(response);
    }

    /**
     * Reports code 0 only when this call sees the count at exactly 0; after a failure the count is
     * negative, so later successes stay silent.
     */
    private void notifyIfComplete(FinishCallback callback) {
        if (pendingCount.get() == 0) {
            ApiResponse response = ApiResponse.empty();
            response.code = 0;
            callback.finish(response);
        }
    }

    /**
     * Receives the poster's result: code 0 when all counted images are in, or code 1 with an error
     * message on failure.
     */
    public interface FinishCallback {
        void finish(ApiResponse response);
    }
}
