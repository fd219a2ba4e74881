/*
 * Shows one company's profile as a ListView. The header holds the logo, name, start date,
 * location, tags, brief, and follow and chat buttons. The body rows are built from several HTTP
 * responses. getCompanyInfo issues the requests, each with its own callback object. setMap then
 * turns the stored response fields into typed CompanyEntity rows in entityMap. setHeadView fills
 * the header, and setListData orders the rows by the arrangement list and hands them to
 * CompanyAdapter. While the list scrolls, getScrollY and getAlphaChange cross-fade the in-list
 * buttons against the title bar icons. Follow, chat, meeting, share and document-download actions
 * run through onClick and the DataView methods, and they share one LoadingDialog.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.app.entity.CompanyArrangeEntity;
import com.android.app.entity.CompanyEntity;
import com.android.app.entity.CompanyFAData;
import com.android.app.entity.CompanyFinanceData;
import com.android.app.entity.CompanyFinanceEntity;
import com.android.app.entity.CompanyFinancingEntity;
import com.android.app.entity.CompanyFundBp;
import com.android.app.entity.CompanyFundData;
import com.android.app.entity.CompanyFundEntity;
import com.android.app.entity.CompanyIndexInfoData;
import com.android.app.entity.CompanyInfoData;
import com.android.app.entity.CompanyInfoEntity;
import com.android.app.entity.CompanyInfoExtra;
import com.android.app.entity.CompanyInfoLink;
import com.android.app.entity.CompanyInvestorData;
import com.android.app.entity.CompanyInvestorEntity;
import com.android.app.entity.CompanyInvestorHistory;
import com.android.app.entity.CompanyMemberData;
import com.android.app.entity.CompanyMemberEntity;
import com.android.app.entity.CompanyMemberFT;
import com.android.app.entity.InMailData;
import com.android.app.entity.KrIndexInfo;
import com.android.app.entity.LoginData;
import com.android.app.entity.MeetingStatusEntity;
import com.android.app.entity.MeetingStatusInfo;
import com.android.app.entity.ZoomImageEntity;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.cache.DictCache;
import com.ixratia.app.adapter.CompanyAdapter;
import com.ixratia.app.base.BaseProfileActivity;
import com.ixratia.app.interfaces.DataView;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.ActivityUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司Profile
 */
public class CompanyActivity extends BaseProfileActivity implements DataView {

    private final static String STATUS_TODO = "TODO";
    private final static String STATUS_CONFIRM = "CONFIRM";
    private final static String STATUS_FINISH = "FINISH";
    private final static String STATUS_CANCEL = "CANCEL";

    /**
     * Only builds the intent, with the company id under "cid"; the caller must start it. The
     * analytics event is logged when the intent is built, whether or not it is ever started.
     */
    public static Intent startToCompany(Context context, String cid) {
        Intent intent = new Intent(context, CompanyActivity.class);
        intent.putExtra("cid", cid);
        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "company profile", "company profile");
        return intent;
    }

    /**
     * Starts the profile directly. context is cast to Activity to apply the slide-in transition,
     * so it must be an Activity instance.
     */
    public static void startToCompanyActivity(Context context, String cid) {
        context.startActivity(new Intent(context, CompanyActivity.class).putExtra("cid", cid));
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "company profile", "company profile");
    }

    /**
     * Works like the two-argument form but also passes "fromFA", which initView reads into the
     * fromFA field. It logs a separate FA analytics event.
     */
    public static void startToCompanyActivity(Context context, String cid, boolean fromFA) {
        context.startActivity(new Intent(context, CompanyActivity.class).putExtra("cid", cid).putExtra("fromFA", fromFA));
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "company profile FA", "company profile FA");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading starts on the first window focus instead of in onCreate. firstFocus makes this
        // happen once, so returning from another screen does not refetch. The LoadingDialog is
        // created here with a height from ClickUtils.getWindowHightSec, and the unguarded show()
        // calls below rely on it existing by then.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            getCompanyInfo(companyId);
        }
    }

    /**
     * Ordered rows shown by CompanyAdapter. The same list instance is given to the adapter's
     * constructor in initData and is rebuilt in place by setListData.
     */
    private List<CompanyEntity> listItems = new ArrayList<CompanyEntity>();
    /**
     * Rows built by setMap, keyed by their type string ("header", "bp", "founderTeam" and so on).
     * A later put for the same type replaces the earlier row, so each type appears at most once.
     * Cleared at the start of each successful setMap.
     */
    private Map<String, CompanyEntity> entityMap = new HashMap<String, CompanyEntity>();

    ListView listView;

    LinearLayout btLayout, followButtonLayout, chatButtonLayout;
    KrTextView followButton, chatButton;

    private ImageView profileImage, jianImage;
    private CircleImageView companyImage;
    private KrTextView companyName, timeText, addressText, tagText, contentText;
    private View headerView;
    Context context;

    private boolean firstFocus = true;
    String companyId;
    CompanyAdapter adapter;
    LoadingDialog loadingDialog;

    private RelativeLayout meetingView;

    private Animation meetingInAnim, meetingOutAnim;
    private boolean fromFA = false;
    /**
     * Completion flags for a load. Before each load, getCompanyInfo clears the company, finance,
     * fund, member, investor and meeting flags and sets userLoaded and userInfoMissing from the
     * login state; getLoadState combines them.
     */
    boolean userInfoMissing, userLoaded, companyInfoLoaded, financeLoaded, fundLoaded, memberLoaded, investorLoaded,
            meetingLoaded, faLoaded, indexLoaded;
    /**
     * Latest server responses, which setMap reads to build rows. A null field simply contributes
     * no row.
     */
    CompanyInfoEntity companyInfo;
    CompanyFinanceEntity financeEntity;
    CompanyFundEntity fundEntity;
    CompanyMemberEntity memberEntity;
    CompanyInvestorEntity investorEntity;
    String errorMessage;
    /**
     * 0 means success. setMap also handles -2, -1, 403 and 4031 separately, and any other value
     * shows errorMessage.
     */
    int errorCode = 0;
    MeetingStatusEntity meetingStatus;
    KrIndexInfo krIndexInfo;
    CompanyFAData faData;
    InMailData inMailData;
    CompanyFinancingEntity financingEntity;
    /**
     * First founder-team member with isManager == 1, picked in setMap. updateChatButtonState
     * compares its id with the current user's, and sendOnMessage sends to it, so it must be
     * non-null there.
     */
    CompanyMemberFT managerMember;
    /**
     * Status of the business-plan row. It starts at 2, is overwritten from the fund response's bp,
     * and is set to -1 in setMap when nobody is logged in. setListData omits the row at 2, places
     * it in its arranged position at 0, and otherwise puts it ahead of the arranged rows.
     */
    private int bpStatus = 2;
    /**
     * Runs the delayed header task that setHeadView posts.
     */
    private Handler handler4;
    /**
     * Set after a downloaded file is opened in another app. The next onResume clears it and calls
     * UserManager.clearFiles once.
     */
    private boolean needsRefreshOnResume = false;
    float lastTouchY;

    /**
     * views for header layout
     */
    ImageView headerFollowIcon;
    ImageView headerChatIcon;
    ImageView headerBackIcon;
    ImageView headerBackWhiteIcon;
    ImageView headerShareIcon;
    ImageView headerShareWhiteIcon;

    /**
     * the rl layout of header
     */
    View headerLayout;

    int titleFadeStart;

    int titleFadeEnd;
    /**
     * fadeOffset is the scroll distance at which the title bar starts to fade in, and fadeRange is
     * the distance over which it reaches full opacity. getAlphaChange uses both.
     */
    int fadeRange;
    int fadeOffset;
    /**
     * While true, any scroll position below fadeOffset snaps back to the fully transparent title
     * bar in getAlphaChange.
     */
    boolean headerShown = true;
    /**
     * <p>约谈按钮当前是否不可用
     */
    private boolean chatDisabled;
    /**
     * Label of the floating meeting bar; updateMeetingButton sets its text and background from the
     * meeting status.
     */
    private KrTextView meetingButton;
    /**
     * Blank 50dp white footer added in initData. updateMeetingButton removes it when no meeting
     * bar is shown.
     */
    private LinearLayout footerView;

    /**
     * 安排会议请求码
     */
    private static final int MEETING_REQUEST_CODE = 101;

    /**
     * 点击跳转申请认证界面
     */
    private View.OnClickListener applyClickListener = new View.OnClickListener() {
        // Uses the same three-step gate as chat and follow in onClick. With no logged-in user it
        // opens the login choice, and with an incomplete profile the completion screen. Only
        // otherwise does it open the investor certification page.
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()) {
                if (UserManager.getInstance().getUserInfo(true) == null) {
                    ChooseLoginActivity.startChooseActivity(CompanyActivity.this, true);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                } else {
                    if (UserManager.getInstance().needPerfect()) {
                        PerfectInfoActivity.startToPerfectInfoActivity(CompanyActivity.this);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    } else {
                        ActivityUtils.startActivity(CompanyActivity.this, WebActivity
                                .newInstance(CompanyActivity.this, ApiUrls.certifyInvestorUrl, true, "认证投资人"));
                    }
                }
            }
        }
    };
    private View.OnClickListener indexLinkListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()) {
                ClickUtils.onEventStatistical("Company Profile View", "36氪指数");
                // The URL is read from the clicked view's tag, so any view carrying this listener
                // must hold a String tag.
                String url = (String) view.getTag();
                startActivity(WebActivity.newInstance(CompanyActivity.this, url, true, "36氪指数 | 36氪"));
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
            }
        }
    };

    private View.OnClickListener linkClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()) {
                CompanyInfoLink link = null;
                // A tag of another type throws ClassCastException here. It is swallowed and leaves
                // link null, so the click is ignored.
                try {
                    link = (CompanyInfoLink) view.getTag();
                } catch (Exception e) {
                }
                if (link != null) {
                    // Types 1 to 4 log a platform-specific analytics event. Any other type logs
                    // nothing, but the link still opens.
                    switch (link.getType()) {
                        case 1:
                            MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Android link", "Android link");
                            break;
                        case 2:
                            MobclickAgent.onEvent(KrApplication.getBaseApplication(), "iOS link", "iOS link");
                            break;
                        case 3:
                            MobclickAgent.onEvent(KrApplication.getBaseApplication(), "iPad link", "iPad link");
                            break;
                        case 4:
                            MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Web link", "Web link");
                            break;
                    }
                    // Opened with ACTION_VIEW, so the system chooses the app from the URL.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link.getUrl()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
            }
        }
    };
    private View.OnClickListener zoomImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()) {
                ZoomImageEntity entity = null;
                try {
                    // A null tag or a tag of the wrong type leaves entity null, and the click does
                    // nothing.
                    entity = view.getTag() == null ? null : (ZoomImageEntity) view.getTag();
                } catch (Exception e) {
                }
                // Needs a non-empty image list. getNo() is passed as the position at which
                // ImageShowActivity opens.
                if (entity != null && entity.getList() != null && entity.getList().size() != 0) {
                    ImageShowActivity.newInstance(context, (ArrayList) entity.getList(), entity.getNo());
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
            }
        }
    };
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()) {
                CompanyInvestorHistory tag = (CompanyInvestorHistory) view.getTag();
                if (tag != null) {
                    // The entity type chooses the organization, person or company profile. A null
                    // tag or any other type does nothing.
                    if ("ORGANIZATION".equals(tag.getEntityType())) {
                        OrganizationActivity.startToOrganizationActivity(context, tag.getEntityId());
                        overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    } else if ("INDIVIDUAL".equals(tag.getEntityType())) {
                        PersonActivity.startToPersonActivity(context, tag.getEntityId());
                        overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    } else if ("COMPANY".equals(tag.getEntityType())) {
                        CompanyActivity.startToCompanyActivity(context, tag.getEntityId());
                        overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    }
                }
            }
        }
    };
    private View.OnClickListener personClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()) {
                String personId = null;
                try {
                    // A non-String tag is caught and leaves personId null. A null or empty id is
                    // ignored; otherwise it goes into the "id" extra of PersonActivity.
                    personId = (String) view.getTag();
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(personId)) {
                    Intent intent = new Intent(context, PersonActivity.class);
                    intent.putExtra("id", personId + "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
            }
        }
    };
    public View.OnClickListener memberListListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick()) {
                int status = 0;
                try {
                    // The tag must be a non-zero Integer. A null tag throws on unboxing and a
                    // non-Integer throws on the cast; both are caught and leave status 0, so the
                    // click is ignored. The status is passed to TeamListActivity with the company
                    // id.
                    status = (Integer) view.getTag();
                } catch (Exception e) {
                }
                if (status != 0) {
                    startActivity(TeamListActivity.startToTeamListActivity(CompanyActivity.this, status, companyId));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
            }
        }
    };
    public View.OnClickListener moreHisInvListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until companyId is known.
            if (!ClickUtils.isFastDoubleClick() && !TextUtils.isEmpty(companyId)) {
                startActivity(MoreHisInvActivity.startToMoreListActivity(CompanyActivity.this, companyId));
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Every branch sits behind the fast double-click check, so rapid repeated taps act once.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.meeting:
                    if (meetingStatus != null && meetingStatus.getCode() == 0) {
                        MeetingStatusInfo data = meetingStatus.getData();
                        if (data != null && data.getCanMeeting()) {
                            meetingView.setVisibility(View.VISIBLE);
                            if (STATUS_TODO.equals(data.getMeetingStatus())
                                    || STATUS_CONFIRM.equals(data.getMeetingStatus())
                                    || STATUS_FINISH.equals(data.getMeetingStatus())) {
                                startActivity(MeetingListActivity.newInstance(this));
                                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                            } else {
                                CompanyEntity entity = entityMap.get("header");
                                if (entity != null) {
                                    startActivityForResult(MeetingArrangmentActivity.newInstance(this, companyId, entity.getBase().getBase().getName()), MEETING_REQUEST_CODE);
                                }
                            }
                        }
                    }
                    break;
                case R.id.company_header_back:
                    // The exit transition is overridden after finish() so the page slides out to
                    // the right.
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.company_header_share:
                case R.id.company_header_share_w:
                    MobclickAgent.onEvent(KrApplication.getBaseApplication(), "company profile share", "company profile share");
                    // Share needs the base info from the company response, so nothing happens
                    // before it has loaded. The third argument is passed as 0.
                    if (companyInfo != null && companyInfo.getData() != null && companyInfo.getData().getBase() != null) {
                        shareProfile(companyInfo.getData().getBase().getName(), companyId, 0, companyInfo.getData().getBase()
                                .getLogo(), companyInfo.getData().getBase().getBrief());
                    }
                    break;
                case R.id.company_header_chat:
                case R.id.company_chat_bt_ll:
                    // chatDisabled comes from updateChatButtonState. Past the login and profile
                    // gate, the loading dialog is shown and getInmail posts the request.
                    if (!chatDisabled) {
                        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "yuetan", "yuetan");
                        if (UserManager.getInstance().getUserInfo(true) == null) {
                            ChooseLoginActivity.startChooseActivity(CompanyActivity.this, true);
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                        } else {
                            if (UserManager.getInstance().needPerfect()) {
                                PerfectInfoActivity.startToPerfectInfoActivity(CompanyActivity.this);
                                overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                            } else {
                                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                                getInmail();
                            }
                        }
                    }
                    break;
                case R.id.company_header_foucs:
                case R.id.company_foucs_bt_ll:
                    if (UserManager.getInstance().getUserInfo(true) == null) {
                        ChooseLoginActivity.startChooseActivity(CompanyActivity.this, true);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    } else {
                        if (UserManager.getInstance().needPerfect()) {
                            PerfectInfoActivity.startToPerfectInfoActivity(CompanyActivity.this);
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                        } else {
                            // Follow state is read from the cached header entity. setFollowState
                            // updates that entity after each toggle, so a second tap reverses the
                            // first.
                            CompanyEntity entity = entityMap.get("header");
                            if (entity != null) {
                                if ((entity.getBase().getBase().getFollowed()) == 1) {
                                    unfollowCompany();
                                } else {
                                    followCompany();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 要约洽谈
     */
    public void getInmail() {
        // The company id is sent twice: formatted into the URL and as the "cid" body field.
        RequestParams params = new RequestParams();
        params.addBodyParameter("cid", companyId);
        HttpUtils.httpPost(String.format(ApiUrls.CompanyApi.inmailUrl, companyId), params, new CompanyInmailCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout is already attached while
        // the base class's onCreate runs.
        setContentView(R.layout.company_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls read the new extras.
        setIntent(intent);
    }

    @Override
    public void initView() {
        // context aliases this activity for the listeners and helpers below.
        context = this;
        handler4 = new Handler();
        Intent intent = getIntent();
        if (intent != null) {
            companyId = intent.getStringExtra("cid");
            fromFA = intent.getBooleanExtra("fromFA", false);
        }
        // finish() only schedules the close, so the setup below still runs on this call.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showMessage(context, "数据异常");
            finish();
        }
        // 标记为已读
        DictCache.saveRead(companyId);
        listView = (ListView) findViewById(R.id.company_lv);
        listView.setDividerHeight(0);

        headerLayout = findViewById(R.id.header_rl);
        headerFollowIcon = (ImageView) findViewById(R.id.company_header_foucs);
        headerChatIcon = (ImageView) findViewById(R.id.company_header_chat);
        headerBackIcon = (ImageView) findViewById(R.id.company_header_back);
        headerBackWhiteIcon = (ImageView) findViewById(R.id.company_header_back_w);
        headerShareIcon = (ImageView) findViewById(R.id.company_header_share);
        headerShareWhiteIcon = (ImageView) findViewById(R.id.company_header_share_w);

        // init company header view
        headerView = ViewUtils.inflate(R.layout.company_profile_header_view);
        btLayout = (LinearLayout) headerView.findViewById(R.id.company_bt_ll);
        followButtonLayout = (LinearLayout) headerView.findViewById(R.id.company_foucs_bt_ll);
        chatButtonLayout = (LinearLayout) headerView.findViewById(R.id.company_chat_bt_ll);
        followButton = (KrTextView) headerView.findViewById(R.id.company_foucs_bt);
        chatButton = (KrTextView) headerView.findViewById(R.id.company_chat_bt);

        profileImage = (ImageView) headerView.findViewById(R.id.company_profile_img);
        companyImage = (CircleImageView) headerView.findViewById(R.id.company_img);
        companyImage.setImageResource(R.drawable.icon_company);
        companyName = (KrTextView) headerView.findViewById(R.id.company_name);
        jianImage = (ImageView) headerView.findViewById(R.id.company_jian);
        timeText = (KrTextView) headerView.findViewById(R.id.company_time);
        addressText = (KrTextView) headerView.findViewById(R.id.company_address);
        tagText = (KrTextView) headerView.findViewById(R.id.company_tag);
        contentText = (KrTextView) headerView.findViewById(R.id.company_content);

        jianImage.setVisibility(View.GONE);

        // init buttons background alpha
        followButton.getBackground().setAlpha(255);

        chatButton.getBackground().setAlpha(255);

        followButton.setAlpha(1);
        chatButton.setAlpha(1);

        followButtonLayout.getBackground().setAlpha(255);
        chatButtonLayout.getBackground().setAlpha(255);
        // The title bar starts with the dark back and share icons visible and the white ones
        // hidden. getAlphaChange swaps them as the list scrolls.
        headerBackIcon.setAlpha(1.0f);
        headerBackWhiteIcon.setAlpha(0.0f);
        headerShareIcon.setAlpha(1.0f);
        headerShareWhiteIcon.setAlpha(0.0f);

        contentLayout = (LinearLayout) findViewById(R.id.reload_ll);
        // Reload layout shown after a network failure or load error. Tapping it hides it and
        // repeats the full load.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastDoubleClick()) {
                    contentLayout.setVisibility(View.GONE);
                    getCompanyInfo(companyId);
                }
            }
        });

        meetingButton = (KrTextView) findViewById(R.id.meeting);
        meetingView = (RelativeLayout) findViewById(R.id.meeting_view);
        // Used only by setMeetingViewVisible.
        meetingOutAnim = AnimationUtils.loadAnimation(context, R.anim.meeting_out_bottom);
        meetingInAnim = AnimationUtils.loadAnimation(context, R.anim.meeting_in_bottom);
    }

    /**
     * 会议按钮显示/隐藏动画
     *
     * @param visible 显示时为true，隐藏时为false
     */
    final void setMeetingViewVisible(boolean visible) {
        // Visibility changes only on a real transition (GONE to VISIBLE or back), so repeated
        // calls while scrolling do not restart the animation. Without meeting permission the bar
        // is forced to GONE without animation.
        if (meetingStatus != null && meetingStatus.getData() != null && meetingStatus.getData().getCanMeeting()) {
            if (visible) {
                if (meetingView.getVisibility() == View.GONE) {
                    meetingView.setVisibility(View.VISIBLE);
                    meetingView.startAnimation(meetingInAnim);
                }
            } else {

                if (meetingView.getVisibility() == View.VISIBLE) {
                    meetingView.setVisibility(View.GONE);
                    meetingView.startAnimation(meetingOutAnim);
                }
            }
        } else {
            meetingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("公司profile");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("公司profile");
        MobclickAgent.onResume(this);
        // Set by downloadFinish when a file was opened elsewhere. It is cleared first, so the
        // cleanup runs once per opening.
        if (needsRefreshOnResume) {
            needsRefreshOnResume = false;
            UserManager.clearFiles();
        }
    }

    @Override
    public void initListener() {
        listView.setOnScrollListener(new CompanyScrollListener(this));
        listView.setOnTouchListener(new CompanyTouchListener(this));
        // The header follow, chat and share icons share onClick with the in-list buttons and the
        // meeting button, so one switch handles both places.
        headerBackIcon.setOnClickListener(this);
        headerFollowIcon.setOnClickListener(this);
        headerChatIcon.setOnClickListener(this);
        followButtonLayout.setOnClickListener(this);
        headerShareIcon.setOnClickListener(this);
        headerShareWhiteIcon.setOnClickListener(this);
        chatButtonLayout.setOnClickListener(this);
        meetingButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Cleared so a manager from an earlier load is not used for chat decisions before setMap
        // picks a new one.
        managerMember = null;

        // The adapter shares listItems. Every click listener above is handed to it here, so taps
        // on the rows it builds route back to this activity.
        adapter = new CompanyAdapter(listItems, context, UserManager.getInstance().isOneIdentify(4, 8));
        adapter.setIndexLinkListener(indexLinkListener);
        adapter.setApplyListener(applyClickListener);
        adapter.setLinkOnClickListener(linkClickListener);
        adapter.setMemberListListener(memberListListener);
        adapter.setMoreHisInvOnClickListener(moreHisInvListener);
        adapter.setPersonOnClickListener(personClickListener);
        adapter.setProfileOnClickListener(profileClickListener);
        adapter.setZoomImageOnClickListener(zoomImageListener);
        adapter.handler = new Handler();
        adapter.setStatesInterface(this);
        adapter.setmCid(companyId);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(headerView);
        // 50dp white spacer footer, removed by updateMeetingButton when no meeting bar is shown.
        footerView = new LinearLayout(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, ClickUtils.Dp2Px(context, 50));
        footerView.setLayoutParams(layoutParams);
        footerView.setBackgroundResource(R.drawable.white);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        profileImage.setVisibility(View.GONE);
    }

    /**
     * Meaningful only while the header is the first visible item; otherwise it returns -1. At
     * position 0 the product term is zero, so the result is how far the header's top has moved
     * above the list top. For example, a header top of -120 gives 120.
     */
    public int getScrollY() {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int scrollY = -1;
        if (firstVisiblePosition == 0) {
            scrollY = -headerView.getTop() + firstVisiblePosition * headerView.getHeight();
        }
        return scrollY;
    }

    public void getAlphaChange(int scrollY) {

        // Top band: at the very top, or below fadeOffset while headerShown, the in-list buttons
        // are fully opaque. The title bar is transparent and shows the white back and share icons.
        if (scrollY == 0 || (scrollY < fadeOffset && headerShown)) {

            chatButton.getBackground().setAlpha(255);
            followButton.getBackground().setAlpha(255);
            followButtonLayout.getBackground().setAlpha(255);
            chatButtonLayout.getBackground().setAlpha(255);
            followButton.setAlpha(1);
            chatButton.setAlpha(1);
            headerFollowIcon.setAlpha(0.0f);
            headerChatIcon.setAlpha(0.0f);
            headerBackIcon.setAlpha(0.0f);
            headerBackWhiteIcon.setAlpha(1f);
            headerShareIcon.setAlpha(0.0f);
            headerShareWhiteIcon.setAlpha(1f);
            headerLayout.getBackground().setAlpha(0);

        } else if (scrollY - fadeOffset > fadeRange) {

            headerChatIcon.setAlpha(1.0f);
            headerFollowIcon.setAlpha(1.0f);

            headerBackIcon.setAlpha(1.0f);
            headerBackWhiteIcon.setAlpha(0.0f);
            headerShareIcon.setAlpha(1.0f);
            headerShareWhiteIcon.setAlpha(0.0f);

            headerLayout.getBackground().setAlpha(255);

            followButton.getBackground().setAlpha(0);
            chatButton.getBackground().setAlpha(0);
            followButtonLayout.getBackground().setAlpha(0);
            chatButtonLayout.getBackground().setAlpha(0);
            followButton.setAlpha(0);
            chatButton.setAlpha(0);


        } else {

            // Between the two bands, alpha grows linearly. With fadeOffset 100, fadeRange 200 and
            // scrollY 150, alpha is 0.25. The buttons' backgrounds then get (int)(0.75 * 255) =
            // 191 and the title bar (int)(0.25 * 255) = 63.
            float alpha = (float) (scrollY - fadeOffset) / fadeRange;
            // Out-of-range values leave every view unchanged. An example is scrollY below
            // fadeOffset while headerShown is false, which gives a negative alpha.
            if (alpha > 1.0f || alpha < 0) {
                return;
            }

            int transAlpha = (int) ((1 - alpha) * 255);
            followButton.getBackground().setAlpha(transAlpha);
            chatButton.getBackground().setAlpha(transAlpha);
            followButtonLayout.getBackground().setAlpha(transAlpha);
            chatButtonLayout.getBackground().setAlpha(transAlpha);
            followButton.setAlpha(1 - alpha);
            chatButton.setAlpha(1 - alpha);
            headerFollowIcon.setAlpha(alpha);
            headerChatIcon.setAlpha(alpha);

            headerBackIcon.setAlpha(alpha);
            headerBackWhiteIcon.setAlpha(1 - alpha);
            headerShareIcon.setAlpha(alpha);
            headerShareWhiteIcon.setAlpha(1 - alpha);

            headerLayout.getBackground().setAlpha((int) (alpha * 255));
        }
    }

    /**
     * get the server data
     *
     * @param cid
     */
    public void getCompanyInfo(final String cid) {
        // When offline, only the reload layout is shown and no request is made.
        if (!netStates()) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            if (!isFinishing()) {
                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                // Flags are cleared before the requests so results from a previous load do not
                // count.
                companyInfoLoaded = false;
                financeLoaded = false;
                fundLoaded = false;
                memberLoaded = false;
                investorLoaded = false;

                // Login state decides the extra request. Logged out needs none and marks both user
                // flags. Logged in while adapter.isInvestor() is false calls
                // releaseVelocityTracker for the followed list. Otherwise getAbsXVelocity fetches
                // company investor data.
                if (UserManager.getInstance().getUserInfo(true) == null) {
                    userLoaded = true;
                    userInfoMissing = true;
                } else {
                    if (!adapter.isInvestor()) {
                        userLoaded = false;
                        releaseVelocityTracker();
                    } else {
                        userLoaded = true;
                        userInfoMissing = false;
                        getAbsXVelocity();
                    }
                }

                meetingLoaded = false;

                // The requests go out back to back, each with its own callback object holding this
                // activity, so responses can come back in any order.
                loadFinanceData();
                HttpUtils.httpGet(String.format(ApiUrls.CompanyApi.companyInfoUrl, companyId), new CompanyInfoCallback(this));
                HttpUtils.httpGet(String.format(ApiUrls.CompanyApi.indexUrl, companyId), new CompanyIndexCallback(this));
                HttpUtils.httpGet(String.format(ApiUrls.CompanyApi.memberUrl, companyId), new CompanyMemberCallback(this));
                HttpUtils.httpGet(String.format(ApiUrls.CompanyApi.faUrl, companyId), new CompanyFaCallback(this));
                HttpUtils.httpGet(String.format(ApiUrls.CompanyApi.investUrl, companyId), new CompanyInvestCallback(this));
                HttpUtils.httpGet(ApiUrls.MeetingApi.getMeetingStatus(companyId), new CompanyMeetingStatusCallback(this));
                HttpUtils.httpGet(String.format(ApiUrls.ProfileApi.companyDetailUrl, companyId), new CompanyDetailCallback(this));
            }
        }
    }

    /**
     * Requests the current user's followed list; it is called only from getCompanyInfo.
     */
    private void releaseVelocityTracker() {
        HttpUtils.httpGet(ApiUrls.UserApi.followedListUrl, new CompanyFollowedListCallback(this));
    }

    /**
     * Requests this company's investor data by companyId.
     */
    final void getAbsXVelocity() {
        HttpUtils.httpGet(String.format(ApiUrls.CompanyApi.investorUrl, companyId), new CompanyInvestorCallback(this));
    }

    private void loadFinanceData() {
        HttpUtils.httpGet(String.format(ApiUrls.CompanyApi.financeUrl, companyId), new CompanyFinanceCallback(this));
    }

    /**
     * Returns the conjunction of all ten flags, userInfoMissing included.
     */
    public boolean getLoadState() {
        return userLoaded && companyInfoLoaded && financeLoaded && fundLoaded && memberLoaded && investorLoaded &&
                userInfoMissing && meetingLoaded && faLoaded && indexLoaded;
    }

    public void setMap() {
        // errorCode selects the outcome. -2 shows a timeout message, 403 opens login, 4031 opens
        // profile completion and -1 shows a service error; each of these shows the reload layout
        // and dismisses the dialog. 0 builds the page, and any other code shows errorMessage.
        if (errorCode == -2) {
            showTopMsg(getResources().getString(R.string.request_timeout));
            contentLayout.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        } else if (errorCode == 403) {
            ChooseLoginActivity.startChooseActivity(CompanyActivity.this, true);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
            contentLayout.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        } else if (errorCode == 4031) {
            PerfectInfoActivity.startToPerfectInfoActivity(CompanyActivity.this);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
            contentLayout.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        } else if (errorCode == 0 || errorCode == -1) {
            if (errorCode == -1) {
                showTopMsg(getResources().getString(R.string.service_error));
                contentLayout.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            } else {
                contentLayout.setVisibility(View.GONE);
                // Rows are rebuilt from scratch on each successful load, so sections missing from
                // the latest responses are dropped.
                entityMap.clear();
                if (krIndexInfo != null) {
                    CompanyIndexInfoData data = krIndexInfo.data;
                    if (data != null) {
                        CompanyEntity companyEntity = new CompanyEntity();
                        companyEntity.setType("krIndex");
                        companyEntity.setIndexInfoData(data);
                        entityMap.put(companyEntity.getType(), companyEntity);
                    }
                }
                if (faData != null) {
                    CompanyEntity companyEntity = new CompanyEntity();
                    companyEntity.setCompanyFAData(faData);
                    companyEntity.setType("companyFA");
                    entityMap.put(companyEntity.getType(), companyEntity);
                }
                // Each company-info section becomes its own row holding a fresh CompanyInfoData
                // with only that section set, and the row's type string tells the sections apart.
                if (companyInfo != null && companyInfo.getData() != null) {
                    CompanyInfoData data = companyInfo.getData();

                    if (data != null) {
                        if (data.getBase() != null) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setType("header");
                            CompanyInfoData baseData = new CompanyInfoData();
                            baseData.setBase(companyInfo.getData().getBase());
                            companyEntity.setBase(baseData);
                            entityMap.put(companyEntity.getType(), companyEntity);

                        }
                        if (data.getExtraInfo() != null) {
                            CompanyInfoExtra extraInfo = data.getExtraInfo();
                            // By operator precedence, the row is added when pictures are present
                            // and not the literal "[]", or when the intro is non-empty.
                            if (extraInfo.getPictures() != null && !"[]".equals(extraInfo.getPictures()) || !TextUtils
                                    .isEmpty(extraInfo.getIntro())) {
                                CompanyEntity companyEntity = new CompanyEntity();
                                companyEntity.setType("base");
                                CompanyInfoData baseData = new CompanyInfoData();
                                baseData.setExtraInfo(extraInfo);
                                companyEntity.setBase(baseData);
                                entityMap.put(companyEntity.getType(), companyEntity);
                            }
                        }
                        if (data.getLink() != null && data.getLink().size() != 0) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setType("link");
                            CompanyInfoData baseData = new CompanyInfoData();
                            baseData.setLink(data.getLink());
                            companyEntity.setBase(baseData);
                            entityMap.put(companyEntity.getType(), companyEntity);
                        }
                        if (!TextUtils.isEmpty(data.getTeamAdvantage())) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setType("teamAdvantage");
                            CompanyInfoData baseData = new CompanyInfoData();
                            baseData.setTeamAdvantage(data.getTeamAdvantage());
                            companyEntity.setBase(baseData);
                            entityMap.put(companyEntity.getType(), companyEntity);
                        }
                        if (data.getNewMedia() != null) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setType("newMedia");
                            CompanyInfoData baseData = new CompanyInfoData();
                            baseData.setNewMedia(data.getNewMedia());
                            companyEntity.setBase(baseData);
                            entityMap.put(companyEntity.getType(), companyEntity);
                        }
                    }
                }
                if (financeEntity != null && financeEntity.getData() != null && financeEntity.getData()
                        .getFinanceExp() != null && financeEntity.getData().getFinanceExp().size() != 0) {
                    CompanyEntity companyEntity = new CompanyEntity();
                    companyEntity.setType("financeExp");
                    CompanyFinanceData financeData = new CompanyFinanceData();
                    financeData.setFinanceExp(financeEntity.getData().getFinanceExp());
                    companyEntity.setFinance(financeData);
                    entityMap.put(companyEntity.getType(), companyEntity);
                }

                // Each fund row (bp, fundInfo, qa) is added only when the bp status is 0, and a
                // missing bp object suppresses all three. bpStatus keeps the last status read.
                if (fundEntity != null && fundEntity.getData() != null) {
                    if (fundEntity.getData().getBp() != null) {
                        bpStatus = fundEntity.getData().getBp().getStatus();
                        if (bpStatus == 0) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setType("bp");
                            CompanyFundData fundData = new CompanyFundData();
                            fundData.setBp(fundEntity.getData().getBp());
                            companyEntity.setFund(fundData);
                            entityMap.put(companyEntity.getType(), companyEntity);
                        }
                    }
                    if (fundEntity.getData().getFund() != null && fundEntity.getData().getBp() != null) {
                        bpStatus = fundEntity.getData().getBp().getStatus();
                        if (bpStatus == 0) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setType("fundInfo");
                            CompanyFundData fundData = new CompanyFundData();
                            fundData.setFund(fundEntity.getData().getFund());
                            companyEntity.setFund(fundData);
                            entityMap.put(companyEntity.getType(), companyEntity);
                        }
                    }
                    if (fundEntity.getData().getQa() != null && fundEntity.getData().getBp() != null) {
                        bpStatus = fundEntity.getData().getBp().getStatus();
                        if (bpStatus == 0) {
                            CompanyEntity companyEntity = new CompanyEntity();
                            companyEntity.setType("qa");
                            CompanyFundData fundData = new CompanyFundData();
                            fundData.setQa(fundEntity.getData().getQa());
                            companyEntity.setFund(fundData);
                            entityMap.put(companyEntity.getType(), companyEntity);
                        }
                    }
                }

                // A bp row always ends up in the map. When none was added or the status is not 0,
                // a placeholder row carries bpStatus, forced to -1 when nobody is logged in. For
                // example, a logged-out user with no fund data gets a bp row with status -1.
                if (entityMap.get("bp") == null || bpStatus != 0) {
                    CompanyEntity companyEntity = new CompanyEntity();
                    companyEntity.setType("bp");
                    CompanyFundData fundData = new CompanyFundData();
                    CompanyFundBp companyFundBp = new CompanyFundBp();
                    if (UserManager.getInstance().getUserInfo(true) == null) {
                        bpStatus = -1;
                    }
                    companyFundBp.setStatus(bpStatus);
                    fundData.setBp(companyFundBp);
                    companyEntity.setFund(fundData);
                    entityMap.put(companyEntity.getType(), companyEntity);
                }

                if (memberEntity != null && memberEntity.getData() != null) {
                    if (memberEntity.getData().getFounderTeam() != null && memberEntity.getData()
                            .getFounderTeam().getData() != null && memberEntity.getData().getFounderTeam()
                            .getData().size() != 0) {

                        List<CompanyMemberFT> data = memberEntity.getData().getFounderTeam().getData();
                        // Only the first founder with isManager == 1 is kept as managerMember.
                        for (CompanyMemberFT ft : data) {
                            if (ft != null && ft.getIsManager() == 1) {
                                managerMember = ft;
                                break;
                            }
                        }
                        CompanyEntity companyEntity = new CompanyEntity();
                        companyEntity.setType("founderTeam");
                        CompanyMemberData memberData = new CompanyMemberData();
                        memberData.setFounderTeam(memberEntity.getData().getFounderTeam());
                        companyEntity.setMember(memberData);
                        entityMap.put(companyEntity.getType(), companyEntity);
                    }
                    if (memberEntity.getData().getTeamMember() != null && memberEntity.getData()
                            .getTeamMember().getData() != null && memberEntity.getData().getTeamMember()
                            .getData().size() != 0) {
                        CompanyEntity companyEntity = new CompanyEntity();
                        companyEntity.setType("teamMember");
                        CompanyMemberData memberData = new CompanyMemberData();
                        memberData.setTeamMember(memberEntity.getData().getTeamMember());
                        companyEntity.setMember(memberData);
                        entityMap.put(companyEntity.getType(), companyEntity);
                    }
                    if (memberEntity.getData().getResignedMember() != null && memberEntity.getData()
                            .getResignedMember().getData() != null && memberEntity.getData()
                            .getResignedMember().getData().size() != 0) {
                        CompanyEntity companyEntity = new CompanyEntity();
                        companyEntity.setType("resignedMember");
                        CompanyMemberData memberData = new CompanyMemberData();
                        memberData.setResignedMember(memberEntity.getData().getResignedMember());
                        companyEntity.setMember(memberData);
                        entityMap.put(companyEntity.getType(), companyEntity);
                    }
                }

                if (investorEntity != null && investorEntity.getData() != null && investorEntity
                        .getData().getHistoryInvestor() != null && investorEntity.getData()
                        .getHistoryInvestor().getData() != null && investorEntity.getData()
                        .getHistoryInvestor().getData().size() != 0) {
                    CompanyEntity companyEntity = new CompanyEntity();
                    companyEntity.setType("historyInvestor");
                    CompanyInvestorData investorData = new CompanyInvestorData();
                    investorData.setHistoryInvestor(investorEntity.getData().getHistoryInvestor());
                    companyEntity.setHis(investorData);
                    entityMap.put(companyEntity.getType(), companyEntity);
                }
                if (financingEntity != null && financingEntity.getData() != null) {
                    CompanyEntity companyEntity = new CompanyEntity();
                    companyEntity.setType("Financing");
                    companyEntity.setFinancingInfo(financingEntity.getData());
                    entityMap.put(companyEntity.getType(), companyEntity);
                }

                if (entityMap.size() == 0) {
                    showTopMsg(getResources().getString(R.string.service_error));
                } else {
                    // setHeadView fills the header from the "header" row and setListData orders
                    // the rows. The dialog is dismissed only after both have run.
                    setHeadView();
                    setListData();
                    loadingDialog.dismiss();
                }
            }
        } else {
            showTopMsg(errorMessage);
            contentLayout.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        }
    }


    /**
     * set the status of icon which in header
     */
    public void showHeadBT(int sendInvite) {
        // 0 hides the chat icon and 1 shows it; any other value leaves it as it is. The follow
        // icon and both share icons are made visible in every case.
        switch (sendInvite) {
            case 0:
                headerChatIcon.setVisibility(View.GONE);
                break;
            case 1:
                headerChatIcon.setVisibility(View.VISIBLE);
                break;
        }
        headerFollowIcon.setVisibility(View.VISIBLE);
        headerShareIcon.setVisibility(View.VISIBLE);
        headerShareWhiteIcon.setVisibility(View.VISIBLE);

    }

    /**
     * set the head view display
     */
    public void setHeadView() {
        headerLayout.setBackgroundResource(R.drawable.white);
        CompanyEntity companyEntity = entityMap.get("header");
        if (companyEntity != null) {
            // The header views are filled only when a "header" row exists; otherwise they keep
            // their initial content.
            ImageLoader.getInstance().displayImage(companyEntity.getBase().getBase().getLogo(), companyImage,
                    ImageOptions.displayOptions);
            companyName.setText(companyEntity.getBase().getBase().getName());
            // A start date of 0 means none, so the time line is hidden.
            if (companyEntity.getBase().getBase().getStartDate() == 0) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(ClickUtils.yearsFormat(companyEntity.getBase().getBase().getStartDate()));
            }
            showHeadBT(companyEntity.getBase().getBase().getSendInvite());
            ViewUtils.setTextViewGONE(addressText, companyEntity.getBase().getBase().getLocation());

            // Builds "industry tag1 tag2" by stripping the JSON brackets, commas and quotes. For
            // example, industry "EDU" with tags ["a","b"] gives "EDU a b". A null industry becomes
            // the text "null", which the check below replaces with the no-field placeholder.
            String tag = companyEntity.getBase().getBase().getIndustry() + " " + companyEntity
                    .getBase().getBase().getTags().replace("[", "").replace("]", "").replace(",", " ").replace("\"", "");

            if (TextUtils.isEmpty(tag) || tag.contains("null")) {
                ViewUtils.setTextViewGONE(tagText, "暂无关注的领域");
            } else {
                ViewUtils.setTextViewGONE(tagText, tag);
            }
            ViewUtils.setTextViewGONE(contentText, companyEntity.getBase().getBase().getBrief());
            followButtonLayout.setVisibility(View.VISIBLE);

            Drawable drawable;
            // A followed value of 1 selects the following icon and label; any other value selects
            // follow.
            if ((companyEntity.getBase().getBase().getFollowed()) == 1) {
                headerFollowIcon.setImageResource(R.drawable.financing_nav_icon_followingcompany_gray);
                drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_following_w);
                followButton.setText("已关注");
            } else {
                followButton.setText("关注");
                headerFollowIcon.setImageResource(R.drawable.financing_nav_icon_followcompany_gray);
                drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_follow_w);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
            chatButtonLayout.setVisibility(View.VISIBLE);
            headerChatIcon.setVisibility(View.VISIBLE);
            // updateChatButtonState runs last and may replace the chat icon and enabled state set
            // just above.
            updateChatButtonState();
        }

        jianImage.setVisibility(View.GONE);
        // The header task runs 500ms later on handler4.
        handler4.postDelayed(new CompanyHeaderDelayTask(this), 500);
    }

    private void updateChatButtonState() {
        LoginData userInfo = UserManager.getInstance().getUserInfo(true);
        CompanyEntity companyEntity = entityMap.get("header");
        // When no logged-in user has complete info, chat stays enabled so the tap reaches the
        // login or profile gate in onClick.
        if (userInfo == null || userInfo.getUserBasicData() == null || !userInfo
                .getUserBasicData().getInfoComplete()) {
            chatDisabled = false;
            headerChatIcon.setEnabled(true);
            chatButtonLayout.setEnabled(true);
            chatButton.setEnabled(true);
            chatButton.setTextColor(getResources().getColor(R.color.White));
        } else {
            // By precedence this reads sendInvite != 1 || (manager present && manager id equals
            // the user's id). Chat is disabled when the company does not accept invitations or the
            // viewer is its manager. companyEntity is dereferenced here; setHeadView calls this
            // only inside its header check.
            if (companyEntity.getBase().getBase().getSendInvite() != 1
                    || managerMember != null && managerMember.getId().equals(userInfo.getKr_plus_id())) {
                chatDisabled = true;
                headerChatIcon.setImageResource(R.drawable.financing_nav_icon_chat_gray_unable);
                Drawable drawable = context.getResources().getDrawable(R.drawable
                        .financing_button_icon_chat_w_unable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                chatButton.setCompoundDrawables(drawable, null, null, null);
                chatButton.setTextColor(getResources().getColor(R.color.T_gray_a1));
                chatButton.setEnabled(false);
                headerChatIcon.setEnabled(false);
                chatButtonLayout.setEnabled(false);
            } else {
                chatDisabled = false;
                Drawable drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_chat_w);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                chatButton.setCompoundDrawables(drawable, null, null, null);
                headerChatIcon.setEnabled(true);
                chatButtonLayout.setEnabled(true);
                chatButton.setEnabled(true);
                chatButton.setTextColor(getResources().getColor(R.color.White));
            }
        }
    }

    /**
     * set the body list data
     */
    public void setListData() {
        // Order: the Financing row, the index row, then bp if it is placed early, then the rows in
        // arrangement-list order.
        listItems.clear();
        if (entityMap.get("Financing") != null) {
            listItems.add(entityMap.get("Financing"));
        }
        if (entityMap.get("krIndex") != null) {
            listItems.add(entityMap.get("krIndex"));
        }
        boolean newbp = false;
        // A missing bp row or status 0 defers bp to its arranged position, and status 2 omits it.
        // Any other status, for example -1, places it right after the first two rows. newbp stops
        // the loop from adding it a second time.
        if (entityMap.get("bp") == null || entityMap.get("bp").getFund().getBp().getStatus() == 0) {
            newbp = true;
        } else {
            if (entityMap.get("bp").getFund().getBp().getStatus() != 2) {
                listItems.add(entityMap.get("bp"));
            }
        }
        List<CompanyArrangeEntity> arrangeEntityList = UserManager.getInstance().initArrageList();
        for (CompanyArrangeEntity arrangeEntity : arrangeEntityList) {
            String resultType = arrangeEntity.getType();
            CompanyEntity entity = entityMap.get(resultType);
            if (entity != null) {
                if ("bp".equals(resultType)) {
                    if (newbp) {
                        listItems.add(entity);
                    }
                } else {
                    listItems.add(entity);
                }
            }
        }
        adapter.replaceList(listItems);
        updateMeetingButton();
    }

    /**
     * 刷新会议按钮
     */
    private void updateMeetingButton() {
        // With code 0 and canMeeting, the label and color follow the status. The method then
        // returns early, so the spacer footer stays.
        if (meetingStatus != null && meetingStatus.getCode() == 0) {
            MeetingStatusInfo data = meetingStatus.getData();
            if (data != null && data.getCanMeeting()) {
                meetingView.setVisibility(View.VISIBLE);
                if (STATUS_TODO.equals(data.getMeetingStatus())) {
                    meetingButton.setText("会议待确认");
                    meetingButton.setBackgroundResource(R.drawable.orange_corners_meeting);
                } else if (STATUS_CONFIRM.equals(data.getMeetingStatus()) || STATUS_FINISH.equals(data
                        .getMeetingStatus())) {
                    meetingButton.setText("查看会议");
                    meetingButton.setBackgroundResource(R.drawable.green_corners_meeting);
                } else {
                    meetingButton.setText("安排会议");
                    meetingButton.setBackgroundResource(R.drawable.blue_corners_meeting);
                }
                return;
            }
        }
        // Otherwise the spacer footer is removed and the meeting bar is hidden.
        listView.removeFooterView(footerView);
        meetingView.setVisibility(View.GONE);
    }

    private void followCompany() {
        // The dialog is shown before posting, and the callback object holds this activity.
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpPost(String.format(ApiUrls.CompanyApi.followUrl, companyId), new
                RequestParams(), new CompanyFollowCallback(this));

    }

    private void unfollowCompany() {
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpPost(String.format(ApiUrls.CompanyApi.unfollowUrl, companyId), new RequestParams(), new CompanyUnfollowCallback(this));
    }

    /**
     * Updates both the in-list button and the title bar icon. It also writes the new value back
     * into the cached header entity, so the next follow tap in onClick reads the current state.
     */
    final void setFollowState(boolean follow) {
        if (follow) {
            followButtonLayout.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_following_w);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
            followButton.setText("已关注");
            headerFollowIcon.setImageResource(R.drawable.financing_nav_icon_followingcompany_gray);
            CompanyEntity companyEntity = entityMap.get("header");
            if (companyEntity != null) {
                companyEntity.getBase().getBase().setFollowed(1);
            }
        } else {
            followButtonLayout.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_follow_w);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
            followButton.setText("关注");
            headerFollowIcon.setImageResource(R.drawable.financing_nav_icon_followcompany_gray);
            CompanyEntity companyEntity = entityMap.get("header");
            if (companyEntity != null) {
                companyEntity.getBase().getBase().setFollowed(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Request code 100 reloads the whole page on success.
            case 100:
                if (resultCode == RESULT_OK) {
                    getCompanyInfo(companyId);
                }
                break;
            case MEETING_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Marks the meeting as pending locally instead of refetching, so the button
                    // switches to the pending label at once. meetingStatus.getData() is
                    // dereferenced here.
                    if (meetingStatus != null) {
                        meetingStatus.getData().setMeetingStatus(STATUS_TODO);
                    }
                    updateMeetingButton();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void errorShow(String msg) {
        // The DataView callbacks null-check the dialog because it exists only after the first
        // window focus.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        showTopMsg(msg);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
    }

    @Override
    public void refreshList() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    // 自动发送约谈消息
    public void sendOnMessage() {
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        // managerMember must be set by setMap from the founder team. The message goes to that
        // member, with request parameters built from companyId.
        HttpUtils.httpPost(ApiUrls.ChatApi.getAutoSend(managerMember.getId()), ApiUrls.ChatApi.getAutoRequestParams
                (companyId), new CompanyAutoSendCallback(this));
    }

    @Override
    public boolean toChooseActivity(String name) {
        // Always returns false.
        return false;
    }

    @Override
    public void showNum(int num) {
        // Shows the numeric progress value on the dialog.
        if (loadingDialog != null)
            loadingDialog.setNum(num);

    }

    @Override
    public void downloadFinish(String path) {
        // The adapter's download handler is cleared and the dialog's listener removed before the
        // dialog is dismissed.
        if (adapter != null)
            adapter.clearDownloadHandler();
        if (loadingDialog != null) {
            loadingDialog.setListener(null);
            loadingDialog.dismiss();
        }
        // An empty path means no file was produced.
        if (TextUtils.isEmpty(path)) {
            showTopMsg("加载异常，请重试");
        } else {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The MIME type comes from the file. resolveActivity is checked first, because
            // starting an intent with no matching app throws ActivityNotFoundException.
            String type = ClickUtils.getMIMEType(file);
            intent.setDataAndType(Uri.fromFile(file), type);
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                ToastUtils.showMessage(this, "系统中未找到可以阅览PDF文件的应用,请前往应用商店下载后点击查看");
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                // Tells onResume to run UserManager.clearFiles after the viewer returns.
                needsRefreshOnResume = true;
            }
        }
    }

    @Override
    public void showDownLoading() {
        if (loadingDialog != null) {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            // The download listener stays attached while the dialog is showing; downloadFinish
            // removes it.
            loadingDialog.setListener(new CompanyDownloadListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            // The dialog's views are released before super.onDestroy. The adapter is then marked
            // inactive and detached from the list.
            loadingDialog.clearView();
        }
        super.onDestroy();
        if (adapter != null) {
            adapter.active = false;
        }
        if (listView != null) {
            listView.setAdapter(null);
        }
    }
}
