/*
 * Shows today's daily word in a pop-up, lets the user open its route or older entries, and shares
 * it as an image through ShareWX to a friend or moments channel. onCreateView wires the views and
 * calls loadData, which shows a spinner and fetches one entry. On success showDailyWord fills the
 * card and calls prepareShare, which renders a DailyShareView to a saved image in the background.
 * Share clicks reuse that image through shareEntity, or build it on demand while it is still null,
 * and a failed load shows a view that reloads when tapped.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import base.common.app.data.prefs.PreferenceStore;
import base.common.app.net.api.ServiceFactory;
import base.common.app.rx.ResponseTransformers;
import base.common.app.rx.SchedulerTransformers;
import com.ixratia.analytics.SensorTracker;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.DailyWordInfo;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.tabHome.dailyWord.DailyWordFragment;
import com.ixratia.app.widget.Logger;
import com.ixratia.app.ui.DailyShareView;
import com.ixratia.app.ui.widget.LetterSpacingTextView;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DailyWordDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener {

    TextView            tvDay;
    TextView            tvYearMonth;
    TextView            tvWeek;
    TextView            tvContent;
    TextView            tvTitle;
    TextView            tvError;
    LetterSpacingTextView   tvColumn;
    View                errorView;
    View                progressView;
    View                contentView;
    ImageView           ivBackground;
    /**
     * Created each time the view is created; updateChannel sets the target before each share.
     */
    ShareWX             shareWX;
    /**
     * Null until prepareShare saves an image; share clicks test it to choose between sharing at
     * once and building the image first.
     */
    ShareEntity         shareEntity;
    /**
     * Set only by showDailyWord on a non-null result; prepareShare dereferences it, so it needs a
     * loaded entry.
     */
    DailyWordInfo       dailyWordInfo;

    //数组索引对应 long2Daily 给出的 week 值
    public static final int[] BACKGROUND_RES_IDS = new int[]{R.drawable.bg_daily_word_7, R.drawable.bg_daily_word_1,
            R.drawable.bg_daily_word_2, R.drawable.bg_daily_word_3, R.drawable.bg_daily_word_4, R.drawable.bg_daily_word_5,
            R.drawable.bg_daily_word_6};

    public DailyWordDialog() { }

    /**
     * Plain factory; callers show the returned instance themselves.
     */
    public static DailyWordDialog addDialog() {
        return new DailyWordDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the current time under daily_word_show_time every time the view is created,
        // before any data loads.
        PreferenceStore.get().put("daily_word_show_time", System.currentTimeMillis()).commit();
        View view = inflater.inflate(R.layout.dialog_daily_word, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.tv_daily_old).setOnClickListener(this);
        view.findViewById(R.id.iv_wx_friend).setOnClickListener(this);
        view.findViewById(R.id.iv_wx_moments).setOnClickListener(this);
        view.findViewById(R.id.iv_bg).setOnClickListener(this);
        view.findViewById(R.id.tv_detail).setOnClickListener(this);
        errorView = view.findViewById(R.id.ll_error);
        progressView = view.findViewById(R.id.ll_progress);
        contentView = view.findViewById(R.id.ll_content);
        tvDay = (TextView) view.findViewById(R.id.tv_day);
        tvYearMonth = (TextView) view.findViewById(R.id.tv_year_mouth);
        tvWeek = (TextView) view.findViewById(R.id.tv_week);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivBackground = (ImageView) view.findViewById(R.id.iv_bg);
        tvColumn = (LetterSpacingTextView) view.findViewById(R.id.tv_column);
        tvColumn.setPaintSize(12);
        tvError = (TextView) view.findViewById(R.id.tv_error);
        // The error panel doubles as a retry button, handled by the ll_error case in onClick.
        errorView.setOnClickListener(this);
        shareWX = new ShareWX(getActivity());
        // loadData needs the panels found above, because showLoading changes their visibility at
        // once.
        loadData();
        SensorTracker.pageHomePopup("dailyword");
        PopupRecorder.getInstance().record("daily_word");
        return view;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Unlike ChangeChannelDialog, this pop-up ignores outside touches; only the close control
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void loadData() {
        showLoading();
        // onCompleted does nothing, so the panel state is set only by onNext or onError.
        ServiceFactory.homeApi().dailyword(1, 1).map(ResponseTransformers.filterData()).compose(SchedulerTransformers.switchSchedulers())
                .subscribe(new Subscriber<DailyWordInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DailyWordInfo info) {
                        showDailyWord(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // showContent reveals the error panel, so a failed request leaves a
                        // tap-to-retry view.
                        showContent();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both routing controls pass this source tag.
        String source = "dailywordPopup";
        switch (v.getId()) {
            case R.id.close:
                SensorTracker.trackClick("click_dailyword_close");
                dismissAllowingStateLoss();
                break;
            case R.id.iv_wx_friend:
                // The friend button passes channel 1 and the moments button 2. Setting it first
                // means the deferred share in prepareShare also goes to the chosen channel.
                shareWX.updateChannel(1);
                if (shareEntity == null) {
                    prepareShare(true);
                } else {
                    shareWX.share(shareEntity, this);
                }
                // The share event is tracked even while the image is still being built and the
                // share may later fail.
                if (dailyWordInfo != null) {
                    SensorTracker.trackMediaShare("dailyword", null, "wechatfriend", dailyWordInfo.id);
                }
                break;
            case R.id.iv_wx_moments:
                shareWX.updateChannel(2);
                if (shareEntity == null) {
                    prepareShare(true);
                } else {
                    shareWX.share(shareEntity, this);
                }
                if (dailyWordInfo != null) {
                    SensorTracker.trackMediaShare("dailyword", null, "wechatmoment", dailyWordInfo.id);
                }
                break;
            case R.id.iv_bg:
                // The background and the detail button route the same way and differ only in the
                // click event tracked; before data arrives they only track the click.
                if (dailyWordInfo != null) {
                    RouterUtils.router(getActivity(), dailyWordInfo.route, SensorInfo.onlySource(source));
                }
                SensorTracker.trackClick("click_dailyword_content");
                break;
            case R.id.tv_daily_old:
                DailyWordFragment.start(getActivity());
                break;
            case R.id.tv_detail:
                if (dailyWordInfo != null) {
                    RouterUtils.router(getActivity(), dailyWordInfo.route, SensorInfo.onlySource(source));
                }
                SensorTracker.trackClick("click_dailyword_button");
                break;
            // Retry restarts the whole load and shows the spinner again.
            case R.id.ll_error:
                loadData();
                break;
        }
    }

    private void showDailyWord(DailyWordInfo info) {
        // Ignores late results once the host is gone or finishing, and ignores null data, leaving
        // the spinner showing.
        if (getActivity() == null || getActivity().isFinishing() || info == null) {
            return;
        }
        this.dailyWordInfo = info;
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        Map<String, Integer> dateMap = new HashMap<>();
        // long2Daily fills dateMap with week, date_day, date_year and date_month, which both this
        // card and DailyShareView read.
        TimeUtils.long2Daily(info.currentTime, dateMap);
        int week = dateMap.get("week");
        // A server image takes precedence. Otherwise week indexes BACKGROUND_RES_IDS, so week 0
        // shows bg_daily_word_7 and week 3 shows bg_daily_word_3.
        if (EmptyUtils.notEmpty(info.backgroundUrl)) {
            ImageLoader.instance().disImage(getActivity(), info.backgroundUrl, ivBackground);
        } else {
            ivBackground.setBackgroundResource(BACKGROUND_RES_IDS[week]);
        }
        tvDay.setText(String.valueOf(dateMap.get("date_day")));
        tvYearMonth.setText(ResourceUtils.getString(R.string.daily_year, dateMap.get("date_year"), dateMap.get("date_month")));
        tvWeek.setText(TimeUtils.int2Week(week));
        tvContent.setText(info.content);
        tvTitle.setText(info.title);
        tvColumn.setText(info.column);
        // Renders the share image ahead of time without sharing, so later share clicks find
        // shareEntity ready.
        prepareShare(false);
    }

    private void prepareShare(final boolean share) {
        // A fresh DailyShareView is built and bound on each call, so the shared image never uses
        // the server background, only the week's drawable.
        HashMap<String, Integer> dateMap = new HashMap<>();
        TimeUtils.long2Daily(dailyWordInfo.currentTime, dateMap);
        final DailyShareView view = new DailyShareView(getActivity());
        view.bindData(dateMap, dailyWordInfo.content, dailyWordInfo.title, dailyWordInfo.column);
        // Waits 300 ms, then draws and saves on a new thread. Errors are logged, a toast appears
        // when the user asked to share, and shareEntity stays null.
        Observable.just(view).delay(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).subscribe(v -> {
            // createBitmap draws the bound share view, and the share flag is also passed through
            // to saveBitmapToSDCard.
            Bitmap bitmap = BitmapUtils.createBitmap(view);
            String path = com.ixratia.app.module.common.share.factory.BitmapUtils.saveBitmapToSDCard(getActivity(), bitmap, share);
            // An empty path leaves shareEntity null, so the next share click retries the whole
            // render.
            if (EmptyUtils.notEmpty(path)) {
                shareEntity = new ShareEntity.Builder()
                        .isImg(true)
                        .imgPath(path)
                        .rawTitle(dailyWordInfo.title)
                        .content(dailyWordInfo.content)
                        .build();
                if (share) {
                    shareWX.share(shareEntity, DailyWordDialog.this);
                }
            } else {
                if (share) {
                    ToastUtils.showMessage("分享数据生成失败！");
                }
            }

        }, throwable -> {
            Logger.log("日签分享数据生成失败！");
            if (share) {
                ToastUtils.showMessage("分享数据生成失败！");
            }
        });
    }

    private void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // showLoading, showContent and showDailyWord each leave exactly one of the progress, error
        // and content panels visible.
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    final void showContent() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onShare(int platform, int action) {
        // Every share result reported back, whatever its platform or action, goes on to
        // shareWX.postShare.
        shareWX.postShare();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Uses the same sizing as ChangeChannelDialog: screen width less 80 dp, centred on a
            // transparent window. It is applied here because the dialog window exists only after
            // onCreateDialog.
            params.width = BitmapUtils.getScreenWidth() - ResourceUtils.dp(80);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }
}
