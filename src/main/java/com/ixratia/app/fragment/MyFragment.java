/*
 * Builds the personal tab. Each resume refills the header from UserManager's login data through
 * setUserInfoView, which shows either a logged-out header or the user's name, intro, avatar and
 * role badges. It also decides which optional buttons appear and which divider backgrounds the
 * rest get. Clicks pass a fast double-click filter; some entries first go through startTOLogin,
 * which may open login or profile completion instead, and the others open their screen with a
 * slide-in transition. onActivityResult refreshes the header for request code 100.
 */
package com.ixratia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.app.entity.LoginData;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.activity.ChooseLoginActivity;
import com.ixratia.app.activity.MeetingListActivity;
import com.ixratia.app.activity.MyCollectionActivity;
import com.ixratia.app.activity.MyFocusActivity;
import com.ixratia.app.activity.MyInfoActivity;
import com.ixratia.app.activity.MyLeadActivity;
import com.ixratia.app.activity.PerfectInfoActivity;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.activity.SettingsActivity;
import com.ixratia.app.activity.WebActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.c.ClickUtils;
import com.ixratia.app.c.ImageOptions;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.typeface.KrButton;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {
	private KrTextView titleView;
	private View profileView;
	private KrTextView nameView;
	private KrTextView introView;
	private CircleImageView avatarView;
	private ImageView chuangRoleView;
	private ImageView touRoleView;
	private ImageView youRoleView;
	private KrButton focusButton;
	private KrButton infoButton;
	private KrButton collectionButton;
	private KrButton zcorderButton;
	private KrButton botherButton;
	private KrButton settingButton;
	private KrButton meetingButton;

	@Override
	public View initView() {
		rootView = ViewUtils.inflate(R.layout.fragment_my);
		titleView = (KrTextView) rootView.findViewById(R.id.center_txt);
		profileView = rootView.findViewById(R.id.rl_profile);
		infoButton = (KrButton) rootView.findViewById(R.id.ktv_info);
		focusButton = (KrButton) rootView.findViewById(R.id.ktv_myfocus);
		collectionButton = (KrButton) rootView.findViewById(R.id.ktv_collection);
		zcorderButton = (KrButton) rootView.findViewById(R.id.ktv_zcorder);
		botherButton = (KrButton) rootView.findViewById(R.id.ktv_bother);
		settingButton = (KrButton) rootView.findViewById(R.id.ktv_setting);
		nameView = (KrTextView) rootView.findViewById(R.id.ktv_name);
		introView = (KrTextView) rootView.findViewById(R.id.ktv_introduction);
		avatarView = (CircleImageView) rootView.findViewById(R.id.civ_mine);
		chuangRoleView = (ImageView) rootView
				.findViewById(R.id.iv_roles_chuang_value);
		touRoleView = (ImageView) rootView
				.findViewById(R.id.iv_roles_tou_value);
		youRoleView = (ImageView) rootView
				.findViewById(R.id.iv_roles_you_value);
		meetingButton = (KrButton) rootView.findViewById(R.id.bt_my_meeting);
		return rootView;
	}

	@Override
	public void onResume() {
		// The header is refilled on every resume, so changes made on screens opened from here show
		// when the user returns.
		setUserInfoView();
		super.onResume();
		// The page label must match the one passed to onPageEnd in onPause so the two calls pair
		// up.
		MobclickAgent.onPageStart("我的tab"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的tab");
	}

	public void setUserInfoView() {
		// Returns without doing anything if initView has not yet found the views.
		if (null == nameView || null == introView)
			return;
		LoginData access = UserManager.getInstance().getUserInfo(true);
		// Login data without basic data is shown as logged out.
		if (access == null || access.getUserBasicData() == null) {
			chuangRoleView.setVisibility(View.GONE);
			touRoleView.setVisibility(View.GONE);
			youRoleView.setVisibility(View.GONE);
			nameView.setText("未登录");
			introView.setText("点击登录");
			avatarView.setImageResource(R.drawable.icon_avatar);
			zcorderButton.setVisibility(View.GONE);
			meetingButton.setVisibility(View.GONE);
			// With the meeting and 招财单 buttons hidden, the collection button takes the
			// line_head_bottom background.
			collectionButton.setBackgroundResource(R.drawable.line_head_bottom);
			// Padding is set again after the background change because a background drawable can
			// replace a view's padding; this is skipped when detached, since Dp2Px is given
			// getActivity().
			if (getActivity() != null) {
				int padding = ClickUtils.Dp2Px(getActivity(), 15);
				collectionButton.setPadding(padding, padding, padding, padding);
			}
		} else {
			if (!TextUtils.isEmpty(access.getUserBasicData().getName()))
				nameView.setText(access.getUserBasicData().getName());
			else
				nameView.setText("未完善资料");
			// needPerfect takes precedence over the stored intro.
			if (UserManager.getInstance().needPerfect())
				introView.setText("点击完善资料");
			else
				introView.setText(access.getUserBasicData().getIntro());
			if (!TextUtils.isEmpty(access.getUserBasicData().getAvatar())) {
				ImageLoader.getInstance().displayImage(
						access.getUserBasicData().getAvatar(), avatarView,
						ImageOptions.avatarOptions);
			} else {
				avatarView.setImageResource(R.drawable.icon_avatar);
			}

			// getRolesValue is a bit mask in which 2, 4, 8 and 16 each toggle one badge or button.
			// For example, a value of 6 shows chuangRoleView and touRoleView and hides youRoleView
			// and zcorderButton.
			if ((access.getUserBasicData().getRolesValue() & 2) == 2) {
				chuangRoleView.setVisibility(View.VISIBLE);
			} else {
				chuangRoleView.setVisibility(View.GONE);
			}
			if ((access.getUserBasicData().getRolesValue() & 4) == 4) {
				touRoleView.setVisibility(View.VISIBLE);
			} else {
				touRoleView.setVisibility(View.GONE);
			}
			if ((access.getUserBasicData().getRolesValue() & 8) == 8) {
				youRoleView.setVisibility(View.VISIBLE);
			} else {
				youRoleView.setVisibility(View.GONE);
			}
			if ((access.getUserBasicData().getRolesValue() & 16) == 16) {
				zcorderButton.setVisibility(View.VISIBLE);
			} else {
				zcorderButton.setVisibility(View.GONE);
			}
			// Meeting visibility comes from isInvestors, not from the mask. Its background depends
			// on zcorderButton's visibility, so the 招财单 check must run first.
			if (UserManager.getInstance().isInvestors()) {
				meetingButton.setVisibility(View.VISIBLE);
				if (zcorderButton.getVisibility() == View.VISIBLE) {
					meetingButton.setBackgroundResource(R.drawable.line_news_item);
				} else {
					meetingButton.setBackgroundResource(R.drawable.line_head_bottom);
				}
				int padding = ClickUtils.Dp2Px(KrApplication.getBaseApplication(),
						15);
				meetingButton
						.setPadding(padding, padding, padding, padding);
			} else {
				meetingButton.setVisibility(View.GONE);
			}
			// The collection background is line_news_item when 招财单 or meetings follow it, and
			// line_head_bottom otherwise.
			if (meetingButton.getVisibility() == View.VISIBLE
					|| zcorderButton.getVisibility() == View.VISIBLE) {
				collectionButton.setBackgroundResource(R.drawable.line_news_item);
			} else {
				collectionButton.setBackgroundResource(R.drawable.line_head_bottom);
			}
			// The padding is applied again because the collection background was just replaced.
			int padding = ClickUtils.Dp2Px(KrApplication.getBaseApplication(),
					15);
			collectionButton.setPadding(padding, padding, padding, padding);
		}
	}

	@Override
	public void initListener() {
		// The fragment itself handles every click, dispatching on view id in onClick.
		profileView.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		focusButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		botherButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		meetingButton.setOnClickListener(this);
		zcorderButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我的");
	}

	/**
	 * Returns true when another screen was opened and the caller should stop, and false when the
	 * caller may go on. A logged-out user is always sent to login and the mine-login event is
	 * logged, whatever needLogin says. A logged-in user goes to profile completion only when
	 * needLogin is true and needPerfect holds. For example, needLogin false with an incomplete
	 * profile returns false at once.
	 */
	public boolean startTOLogin(boolean needLogin) {
		LoginData access = UserManager.getInstance().getUserInfo(true);
		// Any non-null login data counts as logged in here, while setUserInfoView also requires
		// basic data.
		boolean havelogin = access != null;
		if (havelogin) {
			if (!needLogin)
				return false;
			if (UserManager.getInstance().needPerfect()) {
				PerfectInfoActivity.startToPerfectInfoActivity(MyFragment.this);
				getActivity().overridePendingTransition(R.anim.slide_in_bottom,
						R.anim.empty);
			} else {
				return false;
			}
		} else {
			MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Longin tab", "mine login");
			ChooseLoginActivity.startChooseActivity(MyFragment.this, true);
			getActivity().overridePendingTransition(R.anim.slide_in_bottom,
					R.anim.empty);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// The double-click filter applies to every button before any check.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		// 个人信息
		case R.id.rl_profile:
			if (startTOLogin(true))
				return;
			LoginData access = UserManager.getInstance().getUserInfo(true);
			// Opens the user's own profile by id; nothing happens when the login data has no user.
			if (access != null && access.getUser() != null) {
				PersonActivity.startToPersonActivity(getActivity(), access
						.getUser().getId());
				activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.empty);
			}
			break;
		// 个人信息
		case R.id.ktv_info:

			if (startTOLogin(true))
				return;
			startActivity(MyInfoActivity.newInstance(activity));
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;
		case R.id.ktv_myfocus:
			if (startTOLogin(true))
				return;
			// 我的关注
			startActivity(MyFocusActivity.newInstance(activity));
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;

		case R.id.ktv_collection:
			// Collection passes false, so a logged-in user with an incomplete profile goes
			// straight to the collection.
			if (startTOLogin(false))
				return;
			// 我的收藏
			startActivity(MyCollectionActivity.newInstance(activity));
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;
		// Meetings and 招财单 need no login check here because setUserInfoView hides both buttons in
		// the logged-out case.
		case R.id.bt_my_meeting:
			// 我的会议
			startActivity(MeetingListActivity.newInstance(activity));
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;
		case R.id.ktv_zcorder:
			// 我的招财单
			startActivity(WebActivity.newInstance(getActivity(),
					ApiUrls.zcOrderUrl));
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;
		case R.id.ktv_mylead:
			// 我的引荐
			startActivity(MyLeadActivity.newInstance(activity));
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;
		case R.id.ktv_bother:
			// 我有话说
			new FeedbackAgent(getActivity()).startFeedbackActivity();
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;
		case R.id.ktv_setting:
			// 设置
			startActivity(SettingsActivity.newInstance(activity));
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.empty);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with RESULT_OK refreshes the header; every result is still passed
		// to the superclass.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				setUserInfoView();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
