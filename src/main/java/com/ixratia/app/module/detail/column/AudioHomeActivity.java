package com.ixratia.app.module.detail.column;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseListWithHeaderActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AudioColumnDescriptionData;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioHomeActivity extends BaseListWithHeaderActivity<CommonItem, AudioHomePresenter>
    implements FollowView, AudioPlayListener {

    /**
     * Intent extra keys written by start() and read in onCreate and providePresenter; the
     * analytics builder travels under the literal SENSOR_INFO key instead.
     */
    private static final String EXTRA_COLUMN_ID = "extra_column_id";
    private static final String EXTRA_AUDIO_ID = "extra_audio_id";
    private static final String PLAY_FIRST = "PLAY_FIRST";
    private static final String EXTRA_ACTIVITY_TYPE = "audio_home_activity_type";
    /**
     * Passed to LoginActionWrapper with follow clicks and compared with event.eventbusTagId in
     * onEvent, so this screen only acts on TO_FOLLOW_OR_SYNC_STATUS events carrying its own tag.
     */
    private static final String ACTIVITY_TAG = AudioHomeActivity.class.getName();
    @BindView(R.id.audio_bar) KRAudioBarView mAudioBarView;
    FollowPresenter followPresenter;
    @BindView(R.id.activity_copyright)
    View activity_copyright;
    @BindView(R.id.tv_channel_value)
    TextView tvChannelValue;
    @BindView(R.id.tv_creator_value)
    TextView tvCreatorValue;
    @BindView(R.id.tv_program_website_value)
    TextView tvProgramWebsiteValue;
    @BindView(R.id.tv_copyright_value)
    TextView tvCopyrightValue;
    /**
     * Set from the header in setHeaderView; a see-all click before the header loads passes null.
     */
    String columnName;
    @BindView(R.id.column_coordinator_layout)
    ColumnCoordinatorLayout column_coordinator_layout;
    /**
     * 目前 columnType 默认相当于 普通专栏类型
     */
    private int columnType = 0;
    
    /**
     * One-shot flag: read from the intent in onCreate and cleared on the first showContent, so
     * auto-play happens at most once per launch.
     */
    private boolean playFirst;
    /**
     * Last header received by setHeaderView; the intro dialog and fillHeader read it, so both
     * depend on the header having loaded.
     */
    ShareCardInfo headerData;
    /**
     * Both ids are filled in providePresenter; audioId names the audio that autoPlayAudio looks
     * for.
     */
    private String columnId;
    private String audioId;
    
    /**
     * Full launcher; columnType 0 is the default plain column, and 1 is the only type that
     * animatePopToDefault acts on.
     */
    public static void start(Context context, String columnId, String audioId, MediaEventBuilder builder, boolean playFirst, int columnType) {
        Intent intent = new Intent(context, AudioHomeActivity.class);
        intent.putExtra(EXTRA_COLUMN_ID, columnId);
        intent.putExtra(EXTRA_AUDIO_ID, audioId);
        intent.putExtra("SENSOR_INFO", builder);
        intent.putExtra(PLAY_FIRST, playFirst);
        intent.putExtra(EXTRA_ACTIVITY_TYPE, columnType);
        context.startActivity(intent);
    }
    
    public static void start(Context context, String columnId, String audioId, MediaEventBuilder builder, boolean playFirst) {
        start(context, columnId, audioId, builder, playFirst, 0);
    }
    
    /**
     * Short form with no audio id: auto-play is on only when the builder has mediaSource "channel"
     * plus the fixed recommend value, and a null builder gives false. providePresenter then takes
     * the auto-play target from builder.mediaContentId.
     */
    public static void start(Context context, String columnId, MediaEventBuilder builder) {
        start(context, columnId, null, builder, isRecommendChannel(builder));
    }
    
    private static boolean isRecommendChannel(MediaEventBuilder builder) {
        if (builder == null) {
            return false;
        }
        if ("channel".equals(builder.mediaSource) && "推荐".equals(builder.mediaEventValue)) {
            return true;
        }
        return false;
    }
    
    @Override
    public int provideLayoutId() {
        return R.layout.activity_audio_home;
    }
    
    /**
     * Registered on the local broadcast manager in onCreate and unregistered in onDestroy; parses
     * the JSON download-info extra and reacts to its status code.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("com.ixratia.app:action_download_broad_cast".equals(intent.getAction())) {
                com.aspsine.multithreaddownload.f downloadInfo = JsonUtils.parseJson(intent.getStringExtra("extra_download_info"),
                    com.aspsine.multithreaddownload.f.class);
                // A missing or unparseable extra yields null and the broadcast is ignored.
                if (downloadInfo == null) {
                    return;
                }
                switch (downloadInfo.getStatus()) {
                    // Only status 105 changes list state, flagging the matching audio as
                    // downloaded before its toast; the other listed codes only toast, and unknown
                    // codes do nothing.
                    case 105:
                        markDownloaded(downloadInfo.getId());
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        break;
                    case 106:
                        ToastUtils.showMessage(R.string.download_toast_pause);
                        break;
                    case 107:
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                        break;
                    case 108:
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private int position = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DarkModeUtils.startActivityDarkMode(this);
        // Read before super.onCreate so the type is already set during the base setup that runs
        // inside it.
        columnType = getIntent().getIntExtra(EXTRA_ACTIVITY_TYPE, 0);
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registers this activity for player callbacks; paired with removeKRAudioCallback in
        // onDestroy.
        KrAudioPlayer.addKRAudioCallbackAndStartService(this, this);
        playFirst = getIntent().getBooleanExtra(PLAY_FIRST, false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter);
    }
    
    @Override
    protected void initData2(Bundle arguments) {
        super.initData2(arguments);
        StatusBarUtils.setStatusBar(AudioHomeActivity.this, true);
    }
    
    @Override
    protected void configureSwipeBackLayout() {
        super.configureSwipeBackLayout();
        // 埋点
        MediaEventBuilder builder = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (builder == null) {
            builder = MediaEventBuilder.ofBean();
        }
        // The read event gets the presenter's home id as content id and the fixed type
        // audiocolumn, whether the builder came from the intent or was created fresh.
        builder.setMedia_content_id(presenter2.getHomeId()).setMedia_content_type("audiocolumn");
        SensorTracker.addReadValueFromPush(builder);
        SensorTracker.trackMediaRead(builder);
        // The follow presenter exists only after this runs, which is why onDestroy null-checks it
        // before detaching.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // When the player service is not running, HIDE_AUDIO_BAR is posted; onEvent handles that
        // code by clearing highlights and hiding the bar.
        if (!AppInfoUtils.isServiceExisted(KRAudioService.class.getName())) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.HIDE_AUDIO_BAR));
        }
    }
    
    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        // Unregisters the receiver and the player callback so neither outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        KrAudioPlayer.removeKRAudioCallback(this);
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        super.onDestroy();
    }
    
    @Override
    public AudioHomePresenter providePresenter() {
        Intent intent = getIntent();
        if (intent != null) {
            columnId = intent.getStringExtra(EXTRA_COLUMN_ID);
            audioId = intent.getStringExtra(EXTRA_AUDIO_ID);
            // With no explicit audio id, the analytics builder's content id becomes the auto-play
            // target.
            if (TextUtils.isEmpty(audioId)) {
                MediaEventBuilder builder = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
                if (builder != null) {
                    audioId = builder.mediaContentId;
                }
            }
        }
        // columnType here is the intent value; setHeaderView may change it later and pushes the
        // new value to the presenter.
        return new AudioHomePresenter(columnId, columnType);
    }
    
    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new AudioHomeAdapter(this, this, columnType);
    }
    
    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped but still reported to click analytics.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // 播放
            case R.id.play:
                // Passes null, leaving the choice of audio to the presenter.
                presenter2.play(null);
                break;
            // 点击 item -> 播放
            case R.id.item:
                Object itemTag = v.getTag();
                if (itemTag instanceof Audio) {
                    Audio audio = (Audio) itemTag;
                    // Plays the tapped audio, then opens its detail screen with the column name as
                    // event value.
                    presenter2.play(audio, true);
                    // 跳转到详情
                    AudioDetailActivity.start(this, 1,
                        audio.getId(), MediaEventBuilder.ofBean()
                            .setMedia_source("audiocolumn")
                            .setMedia_event_value(presenter2.getmAudioHomeName()));
                }
                break;
            // 下载
            case R.id.download:
                Object downloadTag = v.getTag();
                if (downloadTag instanceof Audio) {
                    Audio audio = (Audio) downloadTag;
                    // A first call with true returns true when confirmation is needed; the
                    // dialog's positive button then calls downloadAudio again with false.
                    boolean transport = KrAudioPlayer.downloadAudio(this, true, audio);
                    if (transport) {
                        KrDialog krDialog = new KrDialog.Builder()
                            .content(getString(R.string.download_dialog_net_state))
                            .positiveText(getString(R.string.download_dialog_action_download))
                            .build();
                        krDialog.setListener((dialog, which) -> onDownloadDialogResult(audio, dialog, which));
                        krDialog.showDialog(getSupportFragmentManager());
                    }
                }
                break;
            case R.id.iv_share:
                Object shareData = v.getTag();
                if (shareData instanceof ShareCardInfo) {
                    String aid = ((ShareCardInfo) shareData).getId();
                    // Shares the column using the id taken from the ShareCardInfo set as the
                    // view's tag.
                    ShareEntity shareEntity = new ShareEntity
                        .ShareBuilder()
                        .id(aid)
                        .description(getString(R.string.share_audio_column))
                        .from(27)
                        .entityType(50)
                        .build();
                    ShareHandlerActivity.start(this, shareEntity);
                }
                break;
            case R.id.order:
                Object tag = v.getTag();
                if (tag instanceof AudioHomeAdapter.ControlViewHolder) {
                    AudioHomeAdapter.ControlViewHolder controlViewHolder = (AudioHomeAdapter.ControlViewHolder) tag;
                    // Flips the order view; activated means ascending, so the presenter gets desc
                    // = !activated and the choice is saved per column id. For example, an inactive
                    // view becomes active, shows the ascending label and calls setDesc(false).
                    boolean orderState = !controlViewHolder.mOrderView.isActivated();
                    controlViewHolder.mOrderView.setActivated(orderState);
                    controlViewHolder.mOrderView.setText(orderState ? R.string.audio_column_order_asc : R.string.audio_column_order_desc);
                    presenter2.setDesc(!orderState);
                    ReadPrefUtil.saveKaikeAudioColumnOrder(presenter2.getHomeId(), orderState);
                }
                break;
            case R.id.intro:
                SensorTracker.trackClick("click_audiocolumn_profile_more");
                // The dialog receives the converted header data, so headerData must already be set
                // by setHeaderView.
                AudioColumnDescriptionDialogFragment descriptionDialogFragment = new AudioColumnDescriptionDialogFragment(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("_INFO", AudioColumnDescriptionData.covertData(headerData));
                descriptionDialogFragment.setArguments(bundle);
                descriptionDialogFragment.show(getSupportFragmentManager());
                break;
            case R.id.tv_see_all:
                SensorTracker.trackClick("click_audiocolumn_view_all");
                AudioColumnAllActivity.start(this, columnId, columnName);
                break;
            case R.id.audio_follow_btn:
            case R.id.audio_top_follow_btn:
                String homeId = presenter2.getHomeId();
                // Only ids that pass both StringUtils checks are parsed to a long and sent through
                // the login wrapper; any other id makes the click do nothing.
                if (StringUtils.notEmpty(homeId) && StringUtils.isNumberNotLt0(homeId)) {
                    long id = Long.parseLong(homeId);
                    LoginActionWrapper.wrapAction(v.getId(), this, v, id, 3, ACTIVITY_TAG, 7013);
                }
                break;
            case R.id.tv_program_website_value:
                // The URL is stored under this keyed tag by fillHeader.
                Object urlTag = v.getTag(R.id.tv_program_website_value);
                if (urlTag instanceof String) {
                    UriRouter.router(this, (String) urlTag, MediaEventBuilder.ofBean().setMedia_source("audiocolumn"));
                }
                break;
            default:
                break;
        }
        // Every click that is not a fast repeat, handled here or not, also reaches the base class
        // and analytics.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * Only the positive button starts the download, but every button press is reported to
     * analytics.
     */
    private void onDownloadDialogResult(Audio audio, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            KrAudioPlayer.downloadAudio(this, false, audio);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
    
    @Override
    public void showContent(List<CommonItem> datas, boolean isFirstPage) {
        super.showContent(datas, isFirstPage);
        // Auto-play runs once, 300 ms after the first list delivery, and only while a presenter
        // exists.
        if (playFirst && presenter != null) {
            playFirst = false;
            ResourceUtils.postDelayed(() -> autoPlayAudio(datas), 300L);
        }
        // Runs after every list delivery; it does nothing unless the column type is 1.
        animatePopToDefault();
    }
    
    /**
     * Plays every item whose audio id, as a string, equals audioId; a null audioId matches
     * nothing.
     */
    private void autoPlayAudio(List list) {
        if (StringUtils.notEmpty(list)) {
            for (CommonItem o : (List<CommonItem>) list) {
                if (o.object instanceof Audio && TextUtils.equals(String.valueOf(((Audio) o.object).getId()), audioId)) {
                    presenter2.play((Audio) o.object, true);
                }
            }
        }
    }
    
    @Override
    public void refreshNavigation() {
    
    }
    
    @Override
    public void refreshPlayPauseButton() {
    
    }
    
    @Override
    public void refreshControllerButton() {
    
    }
    
    @Override
    public void refreshLoading(boolean isBuffering) {
    
    }
    
    @Override
    public void refreshProgress() {
    
    }
    
    @Override
    public void setHeaderView(ShareCardInfo detail) {
        super.setHeaderView(detail);
        headerData = detail;
        // 重新计算类型
        columnType = detail.rssFlag != 1 ? 0 : 1;
        presenter2.setAudioColumnType(columnType);
        ((AudioHomeAdapter) adapter).setAudioColumnType(columnType);
        presenter2.onRefresh();
        columnName = detail.getName();
    }
    
    private void animatePopToDefault() {
        if (columnType == 1) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the check runs for a single layout pass only.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (adapter == null || StringUtils.isEmpty(adapter.getList())) {
                        return;
                    }
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (recyclerView.findViewHolderForAdapterPosition(i) instanceof AudioColumnCopyrightViewHolder) {
                            AudioColumnCopyrightViewHolder holder = (AudioColumnCopyrightViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                            if (holder == null) {
                                return;
                            }
                            // Free space = decor height − navigation height − row top − row
                            // height; for example 2000 − 100 − 1500 − 300 = 100 > 0, so the row
                            // moves to the fixed panel.
                            int[] location = new int[2];
                            holder.itemView.getLocationOnScreen(location);
                            // 版权条目下方仍有空余时，移出列表并显示固定的版权区域
                            if (getWindow().getDecorView().getHeight() - ResourceUtils.getNavigationHeight(AudioHomeActivity.this)
                                - location[1] - holder.itemView.getHeight() > 0) {
                                // Removes the row by index from the adapter's own list, then
                                // rebinds the whole list.
                                adapter.getList().remove(i);
                                adapter.notifyDataSetChanged();
                                column_coordinator_layout.setCanDrag(false);
                                AppBarLayout appBarLayout = findViewById(R.id.app_bar);
                                // 节目专栏全展开，不能拖动
                                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                                if (behavior != null) {
                                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                        @Override
                                        public boolean canDrag(AppBarLayout appBarLayout) {
                                            return false;
                                        }
                                    });
                                }
                                fillHeader(headerData);
                                activity_copyright.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                }
            });
        }
    }
    
    private void fillHeader(ShareCardInfo headerData) {
        tvChannelValue.setText(headerData.categoryTitle);
        tvCreatorValue.setText(headerData.authorName);
        tvProgramWebsiteValue.setText(headerData.sourceName);
        tvProgramWebsiteValue.setTag(R.id.tv_program_website_value, headerData.sourceUrl);
        tvProgramWebsiteValue.setOnClickListener(this);
        try {
            String copyright = headerData.copyright;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                copyright);
            List<Integer> numbers = new ArrayList<>();
            char[] l = copyright.toCharArray();
            for (int i = 0; i < l.length; ++i) {
                if (String.valueOf(l[i]).equals("©")) {
                    numbers.add(i);
                }
            }
            Drawable logo = ResourceUtils.getDrawable(this, R.drawable.ic_audio_copyright_16);
            // Bounds are set once so the span can size the drawable; the same drawable is shared
            // by every span.
            logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
            for (Integer integer : numbers) {
                CenterImageSpan span = new CenterImageSpan(logo);
                // Each span covers exactly one character; for example, in "A © B" the © at index 2
                // gets a span over 2 to 3.
                stringBuilder.setSpan(span, integer, integer + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvCopyrightValue.setText(stringBuilder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void updateHeaderView(ShareCardInfo headerData) {
    
    }
    
    @Override
    public void updateStatusView(boolean isSubscribe, int followState, Status status) {
    
    }
    
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.AUDIO_BAR_VISIBLE:
                // The tag records whether the bar is meant to be visible.
                if (mAudioBarView != null) {
                    mAudioBarView.setTag(true);
                }
                break;
            case MessageEventCode.HIDE_AUDIO_BAR:
                // Clears all row highlights before hiding the bar.
                getFloatLocation();
                if (mAudioBarView != null) {
                    mAudioBarView.setVisibility(View.GONE);
                    mAudioBarView.setTag(false);
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // Rebinds all rows so they pick up the new day or night colours.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case MessageEventCode.PLAY_LOADED_AUDIO_COLUMN:
                // A Long payload selects that audio by id; any other payload lets the presenter
                // play its default.
                if (event.values instanceof Long) {
                    Audio audio = presenter2.findAudioById((Long) event.values);
                    presenter2.play(audio);
                } else {
                    presenter2.play();
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                // 刷新所有状态
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity entity = (FollowEventEntity) event.values;
                    // Only follow changes with category 3 for this column's id update the header.
                    if (entity.type == 3 && TextUtils.equals(entity.id, presenter2.getHomeId())) {
                        setFollowState(entity.isFollow);
                    }
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                if (ACTIVITY_TAG.equals(event.eventbusTagId)) {
                    if (event.viewId == R.id.audio_follow_btn || event.viewId == R.id.audio_top_follow_btn) {
                        if (event.shouldSyn) {// 需要同步顶部和底部的状态
                            Object values = event.values;
                            if (values instanceof View) {
                                View followButton = (View) values;
                                // Reports the flipped button state as a successful change: an
                                // inactive button gives followState 1 and an active one gives 0.
                                // onFollowsChange then rebroadcasts FOLLOW_CHANGED, so both
                                // buttons update.
                                this.onFollowsChange(presenter2.getHomeId(), 3, !followButton
                                    .isActivated() ? 1 : 0, true, followButton);
                            }
                        } else {
                            // Toggles from the header's current follow state and sends the
                            // matching request.
                            changeFollow(!((AudioHomeHeader) header).isFollow());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void refreshAudioInfo(Audio audio) {
        highlightAudio(audio);
    }
    
    // 高亮元素
    private void highlightAudio(Audio entity) {
        List<CommonItem> data = adapter.getList();
        if (data == null || data.size() <= 1) {
            return;
        }
        for (CommonItem itemData : data) {
            if (itemData.object instanceof Audio) {
                Audio item = (Audio) itemData.object;
                if (item.getId() == entity.getId()) {
                    item.setHighlight(true);
                    ReadRecordUtils.readRecordStore.saveOrUpdate(String.valueOf(item.getId()));
                } else {
                    item.setHighlight(false);
                }
            }
        }
        adapter.notifyItemRangeChanged(1, adapter.getItemCount());
        isEntitySaved();
    }
    
    private void getFloatLocation() {
        // Clears the highlight on every audio row, then refreshes rows from position 1.
        List<CommonItem> data = adapter.getList();
        if (data == null || data.size() <= 1) {
            return;
        }
        for (CommonItem baseCheckHolder : data) {
            if (baseCheckHolder.object instanceof Audio) {
                Audio entity = (Audio) baseCheckHolder.object;
                entity.setHighlight(false);
            }
        }
        adapter.notifyItemRangeChanged(1, adapter.getItemCount());
        isEntitySaved();
    }
    
    private void markDownloaded(long id) {
        // Flags only the first audio with that id as downloaded and stops there.
        List<CommonItem> data = adapter.getList();
        if (data == null || data.size() <= 1) {
            return;
        }
        for (CommonItem itemData : data) {
            if (itemData.object instanceof Audio) {
                Audio item = (Audio) itemData.object;
                if (item.getId() == id) {
                    item.setDownload(true);
                    break;
                }
            }
        }
        adapter.notifyItemRangeChanged(1, adapter.getItemCount());
        isEntitySaved();
    }
    
    private void isEntitySaved() {
    
    }
    
    @Override
    public void onFollowsChange(String followId,
                                int followCategory,
                                int followState,
                                boolean isSuccess,
                                View view) {
        // On success, FOLLOW_CHANGED is broadcast, and onEvent turns it back into a header update.
        // On failure, the header is set to the opposite of the view's activated state.
        if (isSuccess) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                new FollowEventEntity(followCategory, followId, followState == 1)));
            // Only a new follow, not an unfollow, is tracked here.
            if (1 == followState) {// 刚刚关注成功
                SensorTracker.clickContentFollow("column", presenter2.getHomeId(), "audiocolumn");
            }
        } else {
            setFollowState(!view.isActivated());
        }
    }

    /**
     * Updates the header first, then sends the follow or unfollow request with category 3 and
     * tracks it with the matching flag.
     */
    private void changeFollow(boolean followed) {// 更改关注状态
        setFollowState(followed);
        if (followed) {// 关注
            followPresenter.follow(presenter2.getHomeId(), 3);
            SensorTracker.trackMediaFollow("audiocolumn",
                "audiocolumn", presenter2.getHomeId(),true);
        } else {// 取消关注
            followPresenter.unfollow(presenter2.getHomeId(), 3);
            SensorTracker.trackMediaFollow("audiocolumn",
                "audiocolumn", presenter2.getHomeId(),false);
        }
    }

    /**
     * Assumes the header is an AudioHomeHeader; any other header type throws ClassCastException.
     */
    private void setFollowState(boolean followed) {
        ((AudioHomeHeader) header).updateFollowStatus(followed);
    }
}
