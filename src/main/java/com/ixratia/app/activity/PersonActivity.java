/*
 * Shows one person's profile screen, with a header of name, avatar, interests and role badges
 * above a list of experience sections. The first time the window gains focus, two GET requests
 * start (company info and person info); their callbacks set companyLoaded, personLoaded and
 * errorCode and fill personInfoMap. setMap then picks an error path or fills the header and list
 * once both flags are set. Scroll position drives getAlphaChange, which cross-fades the in-header
 * follow and chat buttons with the title bar icons. Follow, unfollow and chat actions require a
 * logged-in user with complete info; each shows the loading dialog and posts to its API.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.app.entity.LoginData;
import com.android.app.entity.PersonInfo;
import com.android.app.entity.PersonInfoEntity;
import com.ixratia.app.R;
import com.ixratia.app.adapter.PersonAdapter;
import com.ixratia.app.base.BaseProfileActivity;
import com.ixratia.app.data.FocusManager;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ChatApi;
import com.ixratia.app.net.api.PersonApi;
import com.ixratia.app.service.PullMessageService;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageOptions;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonActivity extends BaseProfileActivity {

    LinearLayout btLayout, focusBtLayout, chatBtLayout;
    KrTextView focusText, chatText;
    private KrTextView nameText, timeText, addressText, tagText, contentText;
    private ImageView jianIcon;
    private ImageView roleIcon, profileImg;
    private CircleImageView avatarImg;

    private ListView listView;
    private View headerView;
    View headerLayout;
    ImageView headerFocusIcon, headerChatIcon, headerBackIcon, headerBackWhiteIcon, headerShareIcon, headerShareWhiteIcon;
    private PersonAdapter adapter;
    /**
     * Posts the delayed header task that setHeadView schedules.
     */
    private Handler handler8;
    /**
     * getAlphaChange reads alphaBase and alphaRange: below alphaBase the header buttons stay fully
     * shown, and past alphaBase + alphaRange the title bar is fully shown.
     */
    int offsetX, offsetY, alphaRange, alphaBase;
    /**
     * Starts true; getAlphaChange uses it so that any y under alphaBase counts as the top state
     * while it is set.
     */
    boolean atTop = true;
    String companyId;
    PersonInfoEntity infoEntity;
    private List<PersonInfo> personList = new ArrayList<PersonInfo>();
    /**
     * Ensures the first data load runs on only the first window focus, not on every later focus
     * gain.
     */
    private boolean firstFocus = true;
    boolean personLoaded, companyLoaded;
    Context context;
    /**
     * Profile sections keyed by section type; "header" holds the person's own info, and the other
     * keys match the types used in setListData.
     */
    Map<String, PersonInfo> personInfoMap = new HashMap<String, PersonInfo>();
    LoadingDialog loadingDialog;
    /**
     * Result code read by setMap: 0 is success, -1 a service error, -2 a timeout, 403 needs login,
     * and any other value shows errorMsg.
     */
    int errorCode = 0;
    String errorMsg;
    /**
     * followRequest holds the chat session request and is cancelled in onPause; companyRequest is
     * cancelled in onDestroy and before each reload.
     */
    HttpHandler followRequest, companyRequest;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loading dialog is built lazily here with the window height, and the load starts only
        // after the window is first shown. As a result, the snapshot passed to the dialog is taken
        // of a drawn screen.
        if (hasFocus && firstFocus) {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            firstFocus = false;
            getCompanyInfo(companyId);
        }
    }

    /**
     * Puts the profile id under the "id" extra, which initView reads back as companyId.
     */
    public static void startToPersonActivity(Context context, String id) {
        context.startActivity(new Intent(context, PersonActivity.class).putExtra("id", id));
    }

    public static Intent getIntent(Context context, String id) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume with the same page name, so the two calls
        // must stay paired.
        MobclickAgent.onPageEnd("个人profile");
        MobclickAgent.onPause(this);
        // Cancels a pending chat session request so its callback does not run after the screen
        // leaves the foreground.
        if (followRequest != null) {
            followRequest.cancel();
        }

    }

    public void getCompanyInfo(String id) {
        // When offline, no request is made; the reload layout appears, and tapping it calls this
        // method again.
        if (!netStates()) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            if (!isFinishing()) {
                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                // Cancels an earlier company request before replacing it, so a reload cannot leave
                // two in flight.
                if (companyRequest != null) {
                    companyRequest.cancel();
                }
                // Both URLs are built from the companyId field. Only the company request handle is
                // kept, so only that one can be cancelled later.
                companyRequest = HttpUtils.httpGet(String.format(PersonApi.companyInfoUrl, companyId),
                        new CompanyInfoCallback(this));
                HttpUtils.httpGet(String.format(PersonApi.personInfoUrl, companyId),
                        new PersonInfoCallback(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人profile");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored, so a double tap cannot
        // start two requests or open two screens.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.company_header_back:
                    PersonActivity.this.finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                    break;
                case R.id.company_header_share:
                case R.id.company_header_share_w:
                    // Sharing needs the loaded entity's base data; before that, the tap does
                    // nothing.
                    if (infoEntity != null && infoEntity.getData() != null && infoEntity.getData().getBase() != null) {
                        shareProfile(infoEntity.getData().getBase().getName(), companyId, 2,
                                infoEntity
                                        .getData().getBase().getAvatar(), infoEntity.getData().getBase().getIntro());
                    }
                    break;
                case R.id.company_header_chat:
                case R.id.company_chat_bt_ll:
                    LoginData loginData = UserManager.getInstance().getUserInfo(true);
                    // No user sends the tap to the login chooser, and a user whose info needs
                    // completing goes to the perfect-info screen. Only a complete user reaches the
                    // chat request.
                    if (loginData == null) {
                        ChooseLoginActivity.startChooseActivity(PersonActivity.this, true);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    } else if (UserManager.getInstance().needPerfect()) {
                        PerfectInfoActivity.startToPerfectInfoActivity(this);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    } else {
                        if (infoEntity != null && infoEntity.getData() != null && infoEntity.getData().getBase() != null) {
                            requestChatSession();
                        }
                    }
                    break;
                case R.id.company_header_foucs:
                case R.id.company_foucs_bt_ll:
                    LoginData loginDatas = UserManager.getInstance().getUserInfo(true);
                    if (loginDatas == null) {
                        ChooseLoginActivity.startChooseActivity(PersonActivity.this, true);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    } else if (UserManager.getInstance().needPerfect()) {
                        PerfectInfoActivity.startToPerfectInfoActivity(this);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    } else {
                        // The follow toggle reads the followed flag of the "header" entry. Before
                        // the person info has loaded, the tap does nothing, and after each follow
                        // or unfollow updateFocusStatus flips this flag so the next tap takes the
                        // opposite action.
                        PersonInfo info = personInfoMap.get("header");
                        if (null != info) {
                            if (info.getFollowed()) {
                                unfollowPerson();
                            } else {
                                followPerson();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the
        // superclass's onCreate runs.
        setContentView(R.layout.company_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras.
        setIntent(intent);
    }

    @Override
    public void initView() {
        context = this;
        handler8 = new Handler();
        companyId = getIntent().getStringExtra("id");
        // A missing or empty id shows an error toast and finishes the screen.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showMessage(context, "数据异常");
            finish();
        }
        listView = (ListView) findViewById(R.id.company_lv);
        listView.setDividerHeight(0);

        headerLayout = findViewById(R.id.header_rl);
        headerFocusIcon = (ImageView) findViewById(R.id.company_header_foucs);
        headerChatIcon = (ImageView) findViewById(R.id.company_header_chat);
        headerBackIcon = (ImageView) findViewById(R.id.company_header_back);
        headerBackWhiteIcon = (ImageView) findViewById(R.id.company_header_back_w);
        headerShareIcon = (ImageView) findViewById(R.id.company_header_share);
        headerShareWhiteIcon = (ImageView) findViewById(R.id.company_header_share_w);

        headerView = ViewUtils.inflate(R.layout.company_profile_header_view);
        btLayout = (LinearLayout) headerView.findViewById(R.id.company_bt_ll);
        focusBtLayout = (LinearLayout) headerView.findViewById(R.id.company_foucs_bt_ll);
        chatBtLayout = (LinearLayout) headerView.findViewById(R.id.company_chat_bt_ll);
        focusText = (KrTextView) headerView.findViewById(R.id.company_foucs_bt);
        chatText = (KrTextView) headerView.findViewById(R.id.company_chat_bt);
        // The chat button label is fixed here; the follow button label is set later from the
        // loaded followed flag.
        chatText.setText("私信");

        profileImg = (ImageView) headerView.findViewById(R.id.company_profile_img);
        avatarImg = (CircleImageView) headerView.findViewById(R.id.company_img);
        avatarImg.setImageResource(R.drawable.icon_avatar);
        nameText = (KrTextView) headerView.findViewById(R.id.company_name);
        jianIcon = (ImageView) headerView.findViewById(R.id.company_jian);
        timeText = (KrTextView) headerView.findViewById(R.id.company_time);
        addressText = (KrTextView) headerView.findViewById(R.id.company_address);
        tagText = (KrTextView) headerView.findViewById(R.id.company_tag);
        contentText = (KrTextView) headerView.findViewById(R.id.company_content);
        roleIcon = (ImageView) headerView.findViewById(R.id.company_icon);
        // Role badges start hidden; setHeadView shows them from the role bits.
        jianIcon.setVisibility(View.GONE);

        // Header buttons start fully opaque, matching the at-top state that getAlphaChange
        // restores when y is 0.
        focusText.getBackground().setAlpha(255);
        chatText.getBackground().setAlpha(255);
        focusText.setAlpha(1f);
        chatText.setAlpha(1f);
        focusBtLayout.getBackground().setAlpha(255);
        chatBtLayout.getBackground().setAlpha(255);

        // The title bar starts with the dark back and share icons shown and the white ones hidden.
        headerBackIcon.setAlpha(1f);
        headerBackWhiteIcon.setAlpha(0f);
        headerShareIcon.setAlpha(1f);
        headerShareWhiteIcon.setAlpha(0f);
        contentLayout = (LinearLayout) findViewById(R.id.reload_ll);

        // The reload layout doubles as a retry button: it hides itself and repeats the whole
        // two-request load.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastDoubleClick()) {
                    contentLayout.setVisibility(View.GONE);
                    getCompanyInfo(companyId);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // List scroll events go to HeaderScrollListener, which is given this activity.
        listView.setOnScrollListener(new HeaderScrollListener(this));
        headerBackIcon.setOnClickListener(this);
        headerFocusIcon.setOnClickListener(this);
        headerChatIcon.setOnClickListener(this);
        focusBtLayout.setOnClickListener(this);
        headerShareIcon.setOnClickListener(this);
        headerShareWhiteIcon.setOnClickListener(this);
        chatBtLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter shares personList with this activity, and setListData later passes that same
        // list to replaceList.
        adapter = new PersonAdapter(personList, context);
        adapter.setUid(companyId);
        adapter.setmActivity(this);
        // The header view is added before setAdapter, as ListView requires on older Android
        // versions.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // A fully transparent selector stops list rows from showing a press highlight.
        listView.setSelector(new ColorDrawable(0));
        profileImg.setVisibility(View.GONE);
    }

    public int getScrollY() {
        int position = listView.getFirstVisiblePosition();
        // Only a visible header gives a measurable offset; once it has scrolled out, -1 is
        // returned.
        if (position != 0) {
            return -1;
        } else {
            // The header's top goes negative as it scrolls up, so negating it gives pixels
            // scrolled; for example, a top of -150 gives 150. position is 0 here, so the second
            // term adds nothing.
            int y = -headerView.getTop();
            int itemHeight = headerView.getHeight();
            return y + itemHeight * position;
        }
    }

    // Fades the title bar in and the header buttons out as the list scrolls
    public void getAlphaChange(int y) {
        // State at the top: header buttons opaque, white title icons shown and the title bar
        // background transparent.
        if (y == 0 || y < alphaBase && atTop) {
            chatText.getBackground().setAlpha(255);
            focusText.getBackground().setAlpha(255);
            focusBtLayout.getBackground().setAlpha(255);
            chatBtLayout.getBackground().setAlpha(255);
            focusText.setAlpha(1f);
            chatText.setAlpha(1f);
            headerFocusIcon.setAlpha(0f);
            headerChatIcon.setAlpha(0f);
            headerBackIcon.setAlpha(0f);
            headerBackWhiteIcon.setAlpha(1f);
            headerShareIcon.setAlpha(0f);
            headerShareWhiteIcon.setAlpha(1f);
            headerLayout.getBackground().setAlpha(0);
        } else if (y - alphaBase > alphaRange) {
            headerChatIcon.setAlpha(1f);
            headerFocusIcon.setAlpha(1f);
            headerBackIcon.setAlpha(1f);
            headerBackWhiteIcon.setAlpha(0f);
            headerShareIcon.setAlpha(1f);
            headerShareWhiteIcon.setAlpha(0f);
            headerLayout.getBackground().setAlpha(255);
            focusText.getBackground().setAlpha(0);
            chatText.getBackground().setAlpha(0);
            focusBtLayout.getBackground().setAlpha(0);
            chatBtLayout.getBackground().setAlpha(0);
            focusText.setAlpha(0f);
            chatText.setAlpha(0f);
        } else {
            // Inside the range, alpha moves linearly. For example, with alphaBase 100 and
            // alphaRange 200, y = 200 gives ratio 0.5, so the buttons get (1 - 0.5) * 255 = 127
            // and the title bar gets 127.
            float ratio = (float) (y - alphaBase) / (float) alphaRange;
            // Skips any ratio outside 0 to 1, leaving the views as they are.
            if (ratio > 1 || ratio < 0) {
                return;
            }
            int alpha = (int) ((1 - ratio) * 255);
            focusText.getBackground().setAlpha(alpha);
            chatText.getBackground().setAlpha(alpha);
            focusBtLayout.getBackground().setAlpha(alpha);
            chatBtLayout.getBackground().setAlpha(alpha);
            focusText.setAlpha(1 - ratio);
            chatText.setAlpha(1 - ratio);

            headerFocusIcon.setAlpha(ratio);
            headerChatIcon.setAlpha(ratio);
            headerBackIcon.setAlpha(ratio);
            headerBackWhiteIcon.setAlpha(1 - ratio);
            headerShareIcon.setAlpha(ratio);
            headerShareWhiteIcon.setAlpha(1 - ratio);
            headerLayout.getBackground().setAlpha((int) (ratio * 255));
        }
    }

    // Runs once both profile requests have finished
    public void setMap() {
        // Returns without effect until both companyLoaded and personLoaded are true, so the result
        // is shown just once, after the later of the two requests finishes.
        if (companyLoaded && personLoaded) {
            loadingDialog.dismiss();
            // A timeout shows a message and the reload layout.
            if (errorCode == -2) {
                showTopMsg(getResources().getString(R.string.request_timeout));
                contentLayout.setVisibility(View.VISIBLE);
            } else if (errorCode == 403) {
                ChooseLoginActivity.startChooseActivity(PersonActivity.this, true);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                contentLayout.setVisibility(View.VISIBLE);
            } else if (errorCode == 0 || errorCode == -1) {
                if (errorCode == -1) {
                    showTopMsg(getResources().getString(R.string.service_error));
                    contentLayout.setVisibility(View.VISIBLE);
                } else if (personInfoMap.size() == 0) {
                    showTopMsg(getResources().getString(R.string.service_error));
                } else {
                    setHeadView();
                    setListData();
                }
            } else {
                showTopMsg(errorMsg);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the chat icon and hides the follow icon when companyId equals the logged-in user's
     * getKr_plus_id value. The followed argument is not read.
     */
    private void updateActionButtons(int followed) {
        headerChatIcon.setVisibility(View.GONE);
        LoginData userInfo = UserManager.getInstance().getUserInfo(true);
        if (userInfo != null && companyId != null && companyId.equals(userInfo.getKr_plus_id())) {
            headerFocusIcon.setVisibility(View.GONE);
        } else {
            headerFocusIcon.setVisibility(View.VISIBLE);
        }
        headerShareIcon.setVisibility(View.VISIBLE);
        headerShareWhiteIcon.setVisibility(View.VISIBLE);
    }

    public void setHeadView() {
        // The title bar background is set to a drawable whose alpha getAlphaChange later changes.
        int colorId = R.drawable.white;
        headerLayout.setBackgroundResource(colorId);
        PersonInfo info = personInfoMap.get("header");
        if (info != null) {
            ImageLoader.getInstance().displayImage(info.getBase().getAvatar(), avatarImg, ImageOptions.avatarOptions);
            nameText.setText(info.getBase().getName());

            timeText.setVisibility(View.GONE);
            ViewUtils.setTextViewGONE(addressText, "");

            if (!TextUtils.isEmpty(info.getFocusedIndustry().replace("[]", ""))) {
                ViewUtils.setTextViewGONE(tagText, info.getFocusedIndustry()
                                .replace("[", "")
                                .replace("]", "")
                                .replace(",", "　")
                                .replace("\"", "")
                );
            } else {
                ViewUtils.setTextViewGONE(tagText, "暂无关注的领域");
            }
            if (!TextUtils.isEmpty(info.getBase().getIntro())) {
                ViewUtils.setTextViewGONE(contentText, info.getBase().getIntro());
            } else {
                ViewUtils.setTextViewGONE(contentText, "这个家伙很懒，什么都没写");
            }
            // The visibility set here is then overwritten by the lines below, which make all four
            // action views visible.
            updateActionButtons(0);


            headerChatIcon.setVisibility(View.VISIBLE);
            headerFocusIcon.setVisibility(View.VISIBLE);
            chatBtLayout.setVisibility(View.VISIBLE);
            focusBtLayout.setVisibility(View.VISIBLE);

            LoginData loginInfo = UserManager.getInstance().getUserInfo(true);
            // On the user's own profile, compared by user id, the chat and follow controls become
            // INVISIBLE, so they still take up layout space.
            if (loginInfo != null && loginInfo.getUser() != null) {
                if (companyId.equals(loginInfo.getUser().getId())) {
                    headerChatIcon.setVisibility(View.INVISIBLE);
                    headerFocusIcon.setVisibility(View.INVISIBLE);
                    chatBtLayout.setVisibility(View.INVISIBLE);
                    focusBtLayout.setVisibility(View.INVISIBLE);
                }
            }
            // The follow label, nav icon and left drawable all come from the followed flag.
            // setBounds is needed because setCompoundDrawables draws a drawable at its own bounds.
            if (info.getFollowed()) {
                focusText.setText("已关注");
                headerFocusIcon.setImageResource(R.drawable.financing_nav_icon_followingpeople_gray);
                Drawable drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_following_w);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                focusText.setCompoundDrawables(drawable, null, null, null);

            } else {
                focusText.setText("关注");
                headerFocusIcon.setImageResource(R.drawable.financing_nav_icon_followpeople_gray);
                Drawable drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_follow_w);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                focusText.setCompoundDrawables(drawable, null, null, null);


            }
            jianIcon.setVisibility(View.GONE);
            roleIcon.setVisibility(View.GONE);
            // Role bits: bit 1 (value 2) shows roleIcon, and bits 2 (4) and 3 (8) both use
            // jianIcon. Bit 3 is checked last and wins, so roleInt 14 shows icon_chuang plus
            // icon_you.
            int roleInt = info.getBase().getRolesValue();
            if ((roleInt & (1 << 1)) == (1 << 1)) {
                roleIcon.setVisibility(View.VISIBLE);
                roleIcon.setImageResource(R.drawable.icon_chuang);
            }
            if ((roleInt & (1 << 2)) == (1 << 2)) {
                jianIcon.setVisibility(View.VISIBLE);
                jianIcon.setImageResource(R.drawable.icon_tou);
            }
            if ((roleInt & (1 << 3)) == (1 << 3)) {
                jianIcon.setVisibility(View.VISIBLE);
                jianIcon.setImageResource(R.drawable.icon_you);
            }
        }

        // Posted after 500 ms even when no header info exists.
        handler8.postDelayed(new HeadViewDelayTask(this), 500);
    }

    public void setListData() {
        // Walks the section order kept by UserManager and adds each of the four known section
        // types that has an entry in personInfoMap. Other types, and types with no entry, are
        // skipped, so the list follows that order.
        for (int i = 0; i < UserManager.getInstance().initPersonArrageList().size(); i++) {
            String key = UserManager.getInstance().personArrangeList.get(i).getType();
            if ("investVipInfo".equals(key) && personInfoMap.get(key) != null) {
                personList.add(personInfoMap.get(key));
            }
            if ("investExp".equals(key) && personInfoMap.get(key) != null) {
                personList.add(personInfoMap.get(key));
            }
            if ("startupExp".equals(key) && personInfoMap.get(key) != null) {
                personList.add(personInfoMap.get(key));
            }
            if ("workExp".equals(key) && personInfoMap.get(key) != null) {
                personList.add(personInfoMap.get(key));
            }
        }
        adapter.replaceList(personList);
    }

    private void followPerson() {
        // The dialog is shown before the POST with empty params, and the result is handled by
        // FollowCallback.
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpPost(String.format(PersonApi.followUrl, companyId),
                new RequestParams(), new FollowCallback(this));
    }

    private void unfollowPerson() {
        // Mirrors followPerson against the unfollow URL, with UnfollowCallback.
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpPost(String.format(PersonApi.unfollowUrl, companyId),
                new RequestParams(), new UnfollowCallback(this));
    }

    final void updateFocusStatus(boolean follow) {
        // Records the new status in FocusManager, starts PullMessageService and posts the string
        // event "EVENT_HASNEWCHAT" on the default EventBus, before updating this screen.
        FocusManager.changeFocusStatus(companyId, follow);
        startService(new Intent(this, PullMessageService.class));

        EventBus.getDefault().post("EVENT_HASNEWCHAT");
        if (follow) {
            focusBtLayout.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_following_w);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            focusText.setCompoundDrawables(drawable, null, null, null);
            focusText.setText("已关注");
            headerFocusIcon.setImageResource(R.drawable.financing_nav_icon_followingpeople_gray);

            // Keeps the cached header flag in step with the button, since onClick reads it to
            // choose follow or unfollow.
            PersonInfo info = personInfoMap.get("header");
            if (info != null) {
                info.setFollowed(true);
            }
        } else {//关注状态,取消
            focusBtLayout.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_follow_w);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            focusText.setText("关注");
            focusText.setCompoundDrawables(drawable, null, null, null);
            headerFocusIcon.setImageResource(R.drawable.financing_nav_icon_followpeople_gray);

            // Clears the cached flag, so the next tap on the follow control follows again.
            PersonInfo info = personInfoMap.get("header");
            if (info != null) {
                info.setFollowed(false);
            }
        }

    }

    private void requestChatSession() {
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        // Cancels an earlier session request before storing the new one in followRequest, which
        // onPause also cancels.
        if (followRequest != null) {
            followRequest.cancel();
        }
        followRequest = HttpUtils.httpPost(String.format(ChatApi.chatSessionUrl, companyId),
                new RequestParams(), new ChatCallback(this));
    }

    @Override
    protected void onDestroy() {
        // loadingDialog is created only on first focus, so it may still be null if the screen
        // closes before then.
        if (loadingDialog != null) {
            loadingDialog.clearView();
        }
        super.onDestroy();
        // Cancels the company request after the superclass's onDestroy, so its callback is not run
        // for a destroyed screen.
        if (companyRequest != null) {
            companyRequest.cancel();
        }
    }
}
