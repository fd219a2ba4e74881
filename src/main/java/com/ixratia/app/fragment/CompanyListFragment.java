/*
 * Shows a pull-to-refresh list of companies under four filter tabs (financing state, industry,
 * finance phase and area), and swaps the filters for a login or complete-profile panel depending
 * on the account. A tab click goes from onClick to onClickClose, which either toggles the open tab
 * off or calls onClickShow. onClickShow highlights the tab and opens one shared full-screen
 * PopupWindow listing that filter's options, taken from built-in state entries or from DictCache.
 * selectedFilter holds the layout id of the open tab, and onChangeTxt reads it to decide which
 * tab's label and id to update. onChangeTxt then requests page 1 through getCompanyList, whose
 * HTTP response goes to CompanyListCallback.
 */
package com.ixratia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.app.entity.CompanyListInfo;
import com.android.app.entity.CompanyScreenEntity;
import com.android.app.entity.DictArea;
import com.android.app.entity.DictFinancePhase;
import com.android.app.entity.DictIndustry;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.data.DictCache;
import com.ixratia.app.activity.ChooseLoginActivity;
import com.ixratia.app.activity.PerfectInfoActivity;
import com.ixratia.app.adapter.CompanyAreaAdapter;
import com.ixratia.app.adapter.CompanyFinancePhaseAdapter;
import com.ixratia.app.adapter.CompanyIndustryAdapter;
import com.ixratia.app.adapter.CompanyListAdapter;
import com.ixratia.app.adapter.CompanyScreenAdapter;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.FlowLayout;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CompanyListFragment extends BaseFragment
		implements OnClickListener {

	/**
	 * Layout id of the tab whose popup is open or was last opened; -1 before any tab is used and 0
	 * after the open tab is tapped again to close it. popDiss, onClickClose and onChangeTxt switch
	 * on it, and the popup's own tab buttons compare against it to avoid reopening the same
	 * filter.
	 */
	int selectedFilter = -1;

	private KrTextView stateText;
	private KrTextView industryText;
	private KrTextView phaseText;
	private KrTextView areaText;
	private KrTextView titleText;
	private KrTextView loginText;
	private KrTextView perfectText;

	private ImageView stateArrow;
	private ImageView industryArrow;
	private ImageView phaseArrow;
	private ImageView areaArrow;

	LinearLayout stateLayout;
	LinearLayout industryLayout;
	LinearLayout phaseLayout;
	LinearLayout areaLayout;

	PullToRefreshListView companyListView;
	CompanyListAdapter companyListAdapter;

	private ImageView headLineImage;

	private RelativeLayout headerLayout;
	private RelativeLayout loginLayout;
	private RelativeLayout perfectLayout;

	private FlowLayout finedNumberLayout;
	private FlowLayout finingNumberLayout;

	/**
	 * Position in screenEntities of the chosen state option; getCompanyList sends that entry's id
	 * as the request type. The default 0 is the first entry, which is built with id 3. That
	 * matches the fallback type "3" and the initial label set in initView.
	 */
	int selectedScreenIndex = 0;

	/**
	 * Positions in the raw dictionary lists to mark as selected when an adapter is rebuilt; -1
	 * means none.
	 */
	int areaIndex = -1;
	int industryIndex = -1;
	int phaseIndex = -1;

	/**
	 * Set by clearPopState and reset by onClickShow. While true, tapping the tab already held in
	 * selectedFilter opens it again instead of toggling it off.
	 */
	private boolean popupCleared = false;

	private ListView screenListView;
	CompanyScreenAdapter screenAdapter;
	CompanyFinancePhaseAdapter financePhaseAdapter;
	CompanyIndustryAdapter industryAdapter;
	CompanyAreaAdapter areaAdapter;
	private PopupWindow screenPopup;
	private View screenPopView;

	LoadingDialog loadingDialog;

	/**
	 * Cleared in place by initData, and by showView when no user is logged in.
	 */
	List<CompanyListInfo> companyList = new ArrayList<CompanyListInfo>();

	/**
	 * Built only on the first opening of the state popup; until then it is empty and
	 * getCompanyList falls back to type "3".
	 */
	private List<CompanyScreenEntity> screenEntities = new ArrayList<CompanyScreenEntity>();

	int pageIndex;
	private static final int REQUEST_PERFECT_INFO = 101;
	String areaId = "";

	private Handler handler = new Handler();
	private AdapterView.OnItemClickListener itemClickListener = new CompanyItemClickListener(this);
	private View rootView;
	/**
	 * showView posts InitDataRunnable only while this is false; initView resets it to false for a
	 * freshly inflated view.
	 */
	boolean loaded;
	private RelativeLayout screenLayout;
	/**
	 * Last chosen industry and phase ids, null until a choice is made; onChangeTxt passes both,
	 * together with areaId, on every request so the filters combine.
	 */
	String industryId;
	String financePhaseId;

	/**
	 * Pairs with onResume: both calls use the same analytics page name so each visible period is
	 * opened and closed.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("融资tab");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("融资tab");
	}
	/**
	 * Highlights the given tab in blue, records it as selectedFilter and opens its options popup;
	 * an id outside the four tab layouts changes no label but is still stored and passed on.
	 */
	public void onClickShow(int id) {

		switch (id) {
			case R.id.screening_ll_1:
				stateText.setTextColor(getResources()
						.getColor(R.color.S_blue));
				stateArrow.setImageResource(R.drawable.icon_shaixuan_bule);
				break;
			case R.id.screening_ll_2:
				industryText.setTextColor(getResources()
						.getColor(R.color.S_blue));
				industryArrow.setImageResource(R.drawable.icon_shaixuan_bule);
				break;
			case R.id.screening_ll_3:
				phaseText.setTextColor(getResources()
						.getColor(R.color.S_blue));
				phaseArrow.setImageResource(R.drawable.icon_shaixuan_bule);
				break;
			case R.id.screening_ll_4:
				areaText.setTextColor(getResources()
						.getColor(R.color.S_blue));
				areaArrow.setImageResource(R.drawable.icon_shaixuan_bule);
				break;

			default:
				break;
		}

		selectedFilter = id;
		// A fresh opening clears the flag, so a second tap on the same tab closes the popup rather
		// than reopening it.
		popupCleared = false;

		showScreenPopup(id);

	}

	/**
	 * Handles a tab tap: it first returns the previously open tab to grey, then decides whether to
	 * close or open. Example: with tab 2 open and popupCleared false, tapping tab 2 sets
	 * selectedFilter to 0 and opens nothing. Tapping tab 3 instead, or tab 2 after clearPopState,
	 * reopens through onClickShow.
	 */
	public void onClickClose(int id) {

		switch (selectedFilter) {
			case R.id.screening_ll_1:
				stateText.setTextColor(getResources().getColor(
						R.color.S_T_black_66));
				stateArrow.setImageResource(R.drawable.icon_shaixuan);
				break;
			case R.id.screening_ll_2:
				industryText.setTextColor(getResources().getColor(
						R.color.S_T_black_66));
				industryArrow.setImageResource(R.drawable.icon_shaixuan);
				break;
			case R.id.screening_ll_3:
				phaseText.setTextColor(getResources().getColor(
						R.color.S_T_black_66));
				phaseArrow.setImageResource(R.drawable.icon_shaixuan);
				break;
			case R.id.screening_ll_4:
				areaText.setTextColor(getResources().getColor(
						R.color.S_T_black_66));
				areaArrow.setImageResource(R.drawable.icon_shaixuan);
				break;

			default:
				break;
		}

		if (selectedFilter == id && !popupCleared) {
			selectedFilter = 0;
		} else {
			// When ClickUtils reports a fast double click the tap is ignored and no popup opens.
			if (!ClickUtils.isFastDoubleClick())
				onClickShow(id);
		}

	}

	@Override
	public void onClick(View v) {

		// A tab's layout and its text view are handled the same way, so onClickClose receives the
		// layout id in either case.
		switch (v.getId()) {
			case R.id.screening_ll_1:
			case R.id.screening_tv_1:
				
				MobclickAgent.onEvent(KrApplication.getBaseApplication(),
						"fliter rongzi", "fliter rongzi 1");
				onClickClose(R.id.screening_ll_1);
				break;
			case R.id.screening_ll_2:
			case R.id.screening_tv_2:
				
				MobclickAgent.onEvent(KrApplication.getBaseApplication(),
						"fliter rongzi", "fliter rongzi 2");
				onClickClose(R.id.screening_ll_2);
				break;
			case R.id.screening_ll_3:
			case R.id.screening_tv_3:
				
				MobclickAgent.onEvent(KrApplication.getBaseApplication(),
						"fliter rongzi", "fliter rongzi 3");
				onClickClose(R.id.screening_ll_3);
				break;
			case R.id.screening_ll_4:
			case R.id.screening_tv_4:
				
				MobclickAgent.onEvent(KrApplication.getBaseApplication(),
						"fliter rongzi", "fliter rongzi 4");
				onClickClose(R.id.screening_ll_4);
				break;

			case R.id.head_rl:
				clearPopState();
				break;

			case R.id.login:
				MobclickAgent.onEvent(KrApplication.getBaseApplication(),
						"Longin tab", "financing login");
				// Opens the login chooser; the transition override has to come right after the
				// start call to replace the default animation.
				ChooseLoginActivity.startChooseActivity(this, true);
				getActivity().overridePendingTransition(R.anim.slide_in_bottom,
						R.anim.empty);
				break;

			case R.id.perfect:
				// getInstance may return null, in which case nothing starts; otherwise the result
				// comes back to onActivityResult under REQUEST_PERFECT_INFO.
				Intent in = PerfectInfoActivity.getInstance(this);
				if (in != null) {
					startActivityForResult(in, REQUEST_PERFECT_INFO);
					getActivity().overridePendingTransition(R.anim.slide_in_bottom,
							R.anim.empty);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Fills and shows the single filter popup for the given tab. The inflated content view is kept
	 * across openings. The PopupWindow itself is recreated whenever clearPopState has set it to
	 * null, and the click listeners are attached again to the same views. The state adapter is
	 * built once, while the three dictionary adapters are rebuilt as long as they are empty.
	 */
	private void showScreenPopup(int id) {
		// Closes any popup still showing before the shared list is switched to the new filter.
		if (screenPopup != null && screenPopup.isShowing()) {
			screenPopup.dismiss();
		}
		if (screenPopView == null) {
			screenPopView = ViewUtils
					.inflate(R.layout.company_list_screen_pop);
		}
		if (screenPopup == null) {
			screenPopup = new PopupWindow(screenPopView.findViewById(R.id.screen_pop_layout),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			screenPopup.setContentView(screenPopView);
			screenPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_empty));
			// A tap on the popup's background closes it without changing any filter.
			screenPopView.findViewById(R.id.screen_pop_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearPopState();
				}
			});
			// The popup repeats the four tabs. Tapping a different tab closes this popup and
			// replays a click on the matching tab layout. Because popupCleared is now true and the
			// id differs, onClickClose then opens that tab's popup; tapping the current tab only
			// closes.
			screenPopView.findViewById(R.id.screen_pop_tv1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearPopState();
					if (selectedFilter != R.id.screening_ll_1) {
						stateLayout.performClick();
					}
				}
			});
			screenPopView.findViewById(R.id.screen_pop_tv2).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearPopState();
					if (selectedFilter != R.id.screening_ll_2) {
						industryLayout.performClick();
					}
				}
			});
			screenPopView.findViewById(R.id.screen_pop_tv3).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearPopState();
					if (selectedFilter != R.id.screening_ll_3) {
						phaseLayout.performClick();
					}
				}
			});
			screenPopView.findViewById(R.id.screen_pop_tv4).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearPopState();
					if (selectedFilter != R.id.screening_ll_4) {
						areaLayout.performClick();
					}
				}
			});
			screenPopView.findViewById(R.id.screen_pop_tv_top).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearPopState();
				}
			});
		}
		// Looked up on each opening because one content view serves all four filters; the adapter
		// and item listener are swapped per tab below.
		screenListView = (ListView) screenPopView.findViewById(R.id.screening_list_lv);
		switch (id) {
			case R.id.screening_ll_1:

				if (screenAdapter == null) {
					screenAdapter = new CompanyScreenAdapter(getActivity());
					screenListView.setAdapter(screenAdapter);

					// Built once, in list order: selectedScreenIndex counts positions, not ids.
					// Example: position 0 holds id 3 and position 3 holds id 0, so the default
					// index 0 requests type 3.
					if (screenEntities.size() == 0) {
						for (int i = 0; i < 4; i++) {
							CompanyScreenEntity entity = new CompanyScreenEntity();
							if (i == 3) {
								entity.setContent("全部公司");
								entity.setId(0);
							}
							if (i == 1) {
								entity.setContent("融资中(全)");
								entity.setId(1);
							}
							if (i == 2) {
								entity.setContent("融资完成");
								entity.setId(2);
							}
							if (i == 0) {
								entity.setContent("融资中(荐)");
								entity.setId(3);
							}
							entity.setSelected(false);
							screenEntities.add(entity);
						}

					}
					// The -1 and size checks keep an out-of-range index from throwing.
					if (selectedScreenIndex != -1 && selectedScreenIndex < screenEntities.size())
						screenEntities.get(selectedScreenIndex).setSelected(true);

					screenAdapter.replaceList(screenEntities);
				} else {
					screenListView.setAdapter(screenAdapter);
				}
				screenListView.setOnItemClickListener(new StateItemClickListener(CompanyListFragment.this));
				break;
			case R.id.screening_ll_2:

				if (industryAdapter == null || industryAdapter.getCount() == 0) {
					industryAdapter = new CompanyIndustryAdapter(getActivity());
					screenListView.setAdapter(industryAdapter);

					// If the dictionary is null, the adapter stays empty. An empty adapter is built
					// again on a later opening, so it is filled once the dictionary is available.
					List<DictIndustry> array = DictCache.getIndustry();
					if (array != null) {
						// industryIndex is applied before the 全部 entry is inserted, so it counts
						// positions in the raw dictionary list; after the insert, that entry sits
						// one position later.
						if (industryIndex != -1 && industryIndex < array.size())
							array.get(industryIndex).setSelected(true);
						// A leading 全部 entry with mid -1 and an empty value stands for no industry
						// filter and is marked selected here.
						DictIndustry entity = new DictIndustry();
						entity.setSelected(true);
						entity.setMid(-1);
						entity.setDesc("全部");
						entity.setValue("");
						array.add(0, entity);
						industryAdapter.replaceList(array);
					}

				} else {
					screenListView.setAdapter(industryAdapter);
				}
				screenListView.setOnItemClickListener(new IndustryItemClickListener(CompanyListFragment.this));
				break;
			case R.id.screening_ll_3:

				// Same rebuild-while-empty rule as the industry adapter, so a dictionary that was
				// missing earlier is picked up on a later opening.
				if (financePhaseAdapter == null || financePhaseAdapter.getCount() == 0) {
					financePhaseAdapter = new CompanyFinancePhaseAdapter(getActivity());
					screenListView.setAdapter(financePhaseAdapter);

					List<DictFinancePhase> array = DictCache.getFinancePhase();
					if (array != null) {
						if (phaseIndex != -1 && phaseIndex < array.size())
							array.get(phaseIndex).setSelected(true);
						// The 全部 entry for phases uses id "-1" and an empty value.
						DictFinancePhase entity = new DictFinancePhase();
						entity.setId("-1");
						entity.setSelected(true);
						entity.setValue("");
						entity.setDesc("全部");
						array.add(0, entity);
						financePhaseAdapter.replaceList(array);
					}

				} else {
					screenListView.setAdapter(financePhaseAdapter);
				}
				screenListView.setOnItemClickListener(new PhaseItemClickListener(CompanyListFragment.this));

				break;
			case R.id.screening_ll_4:

				if (areaAdapter == null || areaAdapter.getCount() == 0) {
					areaAdapter = new CompanyAreaAdapter(getActivity());
					screenListView.setAdapter(areaAdapter);

					List<DictArea> array = DictCache.getArea();
					if (array != null) {
						if (areaIndex != -1 && areaIndex < array.size())
							array.get(areaIndex).setSelected(true);
						// The area 全部 entry carries id "-1"; onChangeTxt sends an area of "-1" as
						// an empty string.
						DictArea entity = new DictArea();
						entity.setSelected(true);
						entity.setName("全部");
						entity.setId("-1");
						array.add(0, entity);
						areaAdapter.replaceList(array);
					}

				} else {
					screenListView.setAdapter(areaAdapter);
				}
				screenListView.setOnItemClickListener(new AreaItemClickListener(CompanyListFragment.this));
				break;

			default:
				break;
		}
		// Set on every opening because the PopupWindow may have just been recreated; being
		// focusable lets it receive key events such as back.
		screenPopup.setOnDismissListener(new PopupDismissListener(CompanyListFragment.this));
		screenPopup.setFocusable(true);
		// Shown with MATCH_PARENT size at the top, so it fills the window and taps outside the
		// list reach screen_pop_layout.
		screenPopup.showAtLocation(getView(), Gravity.TOP, 0, 0);
	}

	/**
	 * Returns the tab held in selectedFilter to its grey label and plain arrow without changing
	 * selectedFilter; does nothing when it is -1 or 0.
	 */
	public void popDiss() {
		switch (selectedFilter) {
			case R.id.screening_ll_1:
				stateText.setTextColor(getResources().getColor(
						R.color.S_T_black_66));
				stateArrow.setImageResource(R.drawable.icon_shaixuan);
				break;
			case R.id.screening_ll_2:
				industryText.setTextColor(getResources().getColor(
						R.color.S_T_black_66));
				industryArrow.setImageResource(R.drawable.icon_shaixuan);
				break;
			case R.id.screening_ll_3:
				phaseText.setTextColor(getResources().getColor(
						R.color.S_T_black_66));
				phaseArrow.setImageResource(R.drawable.icon_shaixuan);
				break;
			case R.id.screening_ll_4:
				areaText.setTextColor(getResources()
						.getColor(R.color.S_T_black_66));
				areaArrow.setImageResource(R.drawable.icon_shaixuan);
				break;

			default:
				break;
		}
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated view is cached, so a repeated call returns the same tree without binding
		// views or loading data again.
		if (rootView != null) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.company_list_activity, null);

		stateText = (KrTextView) rootView.findViewById(R.id.screening_tv_1);
		industryText = (KrTextView) rootView.findViewById(R.id.screening_tv_2);
		phaseText = (KrTextView) rootView.findViewById(R.id.screening_tv_3);
		areaText = (KrTextView) rootView.findViewById(R.id.screening_tv_4);
		titleText = (KrTextView) rootView.findViewById(R.id.center_txt);
		loginText = (KrTextView) rootView.findViewById(R.id.login);
		perfectText = (KrTextView) rootView.findViewById(R.id.perfect);

		stateArrow = (ImageView) rootView.findViewById(R.id.screening_img_1);
		industryArrow = (ImageView) rootView
				.findViewById(R.id.screening_img_2);
		phaseArrow = (ImageView) rootView.findViewById(R.id.screening_img_3);
		areaArrow = (ImageView) rootView.findViewById(R.id.screening_img_4);

		stateLayout = (LinearLayout) rootView.findViewById(R.id.screening_ll_1);
		industryLayout = (LinearLayout) rootView
				.findViewById(R.id.screening_ll_2);
		phaseLayout = (LinearLayout) rootView.findViewById(R.id.screening_ll_3);
		areaLayout = (LinearLayout) rootView.findViewById(R.id.screening_ll_4);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_rl);
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login);
		loginLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
		perfectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_perfect);
		perfectLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));

		headerLayout.setBackgroundResource(R.drawable.white);

		finedNumberLayout = (FlowLayout) rootView
				.findViewById(R.id.fl_fined_number);
		finingNumberLayout = (FlowLayout) rootView
				.findViewById(R.id.fl_fining_number);

		screenLayout = (RelativeLayout) rootView.findViewById(R.id.company_list_screen_layout);
		headLineImage = (ImageView) rootView.findViewById(R.id.head_line);
		headLineImage.setVisibility(View.VISIBLE);

		companyListView = (PullToRefreshListView) rootView
				.findViewById(R.id.company_list_lv);

		companyListView.setDividerHeight(0);
		companyListView.setOnItemClickListener(itemClickListener);
		// The load-more footer starts hidden; getCompanyList sets its state when the network is
		// unavailable.
		companyListView.getFooterView().setVisibility(View.GONE);

		stateLayout.setOnClickListener(this);
		industryLayout.setOnClickListener(this);
		phaseLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		loginText.setOnClickListener(this);
		perfectText.setOnClickListener(this);

		stateLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
		industryLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
		phaseLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
		areaLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));

		titleText.setText(R.string.financing);
		titleText.setVisibility(View.VISIBLE);

		// initData must come after companyListView is found because it sets the adapter on it;
		// showView then picks the panel and may schedule the first load.
		initData();
		loaded = false;
		// Matches the default state option at position 0 of screenEntities.
		stateText.setText("融资中(荐)");
		initBaseView(rootView);
		showView();
		initListener();
		return rootView;
	}

	/**
	 * Registers the pull-to-refresh and reach-the-end handlers; skipped if the list view has not
	 * been found yet.
	 */
	public void initListener() {
		if (companyListView != null) {
			companyListView.setOnRefreshListener(new CompanyRefreshListener(this));
			companyListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
		}
	}

	/**
	 * Picks the panel from the account state. With no user, it shows the login panel and the
	 * number banner. A user who needs more profile data gets the complete-profile panel, and
	 * anyone else sees the filters. Only in that last case, and only while loaded is false, is the
	 * first load posted 100 ms later on handler.
	 */
	public void showView() {
		// Returns early before initView has found the panels.
		if (loginLayout == null || perfectLayout == null)
			return;
		if (UserManager.getInstance().getUserInfo(true) == null) {
			//需要登录的
			companyList.clear();
			screenLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			setNumberView();
			perfectLayout.setVisibility(View.GONE);

		} else if (UserManager.getInstance().needPerfect()) {
			//需要完善
			screenLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.GONE);
			perfectLayout.setVisibility(View.VISIBLE);
		} else {
			screenLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			perfectLayout.setVisibility(View.GONE);
			if (!loaded) {
				handler.postDelayed(new InitDataRunnable(CompanyListFragment.this), 100);
			}
		}
	}
	/**
	 * Reads the two counters from PrefsStore, falling back to 812 and 46 when none are stored, and
	 * rebuilds both digit banners. The views are removed first so repeated calls do not append a
	 * second copy.
	 */
	public void setNumberView() {

		int financingNum = PrefsStore.get("financingNum", 812);
		int financedNum = PrefsStore.get("financedNum", 46);
		finedNumberLayout.removeAllViews();
		finingNumberLayout.removeAllViews();
		setFlowLayout(financedNum, finedNumberLayout);
		setFlowLayout(financingNum, finingNumberLayout);
	}

	/**
	 * 将数字的每一位显示为对应的数字图片
	 */
	public void setFlowLayout(int number, FlowLayout layout) {
		// Expects a non-negative number, since every character of its decimal text is passed to
		// parseInt. count runs from the length down to 1, so index length - count walks left to
		// right; for 812 it adds images for 8, 1 and 2 in that order.
		if (layout != null) {
			String s = "" + number;
			for (int count = s.length(); count > 0; count--) {
				ImageView image = (ImageView) ViewUtils
						.inflate(R.layout.number);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				image.setLayoutParams(lp);
				// setPadding takes pixels, not density-independent units.
				image.setPadding(5, 0, 5, 0);
				int j = Integer.parseInt(("" + s.charAt(s.length() - count)));
				image.setImageResource(switchNum(j));
				layout.addView(image);
			}
		}
	}

	/**
	 * Maps a digit from 0 to 9 to its drawable; any other value returns 0, which is not a valid
	 * resource id.
	 */
	public int switchNum(int j) {

		int numberid = 0;
		switch (j) {
			case 0:
				numberid = R.drawable.financing_number_0;
				break;
			case 1:
				numberid = R.drawable.financing_number_1;
				break;
			case 2:
				numberid = R.drawable.financing_number_2;
				break;
			case 3:
				numberid = R.drawable.financing_number_3;
				break;
			case 4:
				numberid = R.drawable.financing_number_4;
				break;
			case 5:
				numberid = R.drawable.financing_number_5;
				break;
			case 6:
				numberid = R.drawable.financing_number_6;
				break;
			case 7:
				numberid = R.drawable.financing_number_7;
				break;
			case 8:
				numberid = R.drawable.financing_number_8;
				break;
			case 9:
				numberid = R.drawable.financing_number_9;
				break;
		}
		return numberid;
	}

	/**
	 * Applies a choice from the open popup to the tab in selectedFilter and reloads page 1 with
	 * all stored filters. For industry, phase and area, a 全部 choice restores the tab's default
	 * label, and the id is kept both as the text view's tag and in a field. The state tab only
	 * changes its label, because its request type comes from selectedScreenIndex.
	 */
	public void onChangeTxt(String txt, String id, String areaId) {

		switch (selectedFilter) {
			case R.id.screening_ll_1:
				stateText.setText("" + txt);
				break;
			case R.id.screening_ll_2:

				if ("全部".equals(txt)) {
					industryText.setText("行业");
				} else {
					industryText.setText("" + txt);
				}
				industryText.setTag(id);
				industryId = id;
				break;
			case R.id.screening_ll_3:

				if ("全部".equals(txt)) {
					phaseText.setText("融资阶段");
				} else {
					phaseText.setText("" + txt);
				}
				phaseText.setTag(id);
				financePhaseId = id;
				break;
			case R.id.screening_ll_4:
				if ("全部".equals(txt)) {
					areaText.setText("所在地");
				} else {
					areaText.setText("" + txt);
				}
				areaText.setTag(id);
				// For area it is the separate areaId argument, not id, that is stored for the
				// request.
				this.areaId = "" + areaId;
				break;
		}
		// Turns the "-1" of the area 全部 entry into an empty area parameter, so no area filter is
		// sent.
		if ("-1".equals(this.areaId))
			this.areaId = "";
		// silent is false, so a filter change always shows the loading dialog.
		getCompanyList("1", industryId, financePhaseId, ""+this.areaId, false);
	}

	/**
	 * Marks the popup as closed by the user and drops the PopupWindow, so the next showScreenPopup
	 * creates a new one while reusing the inflated content view.
	 */
	public void clearPopState() {
		popupCleared = true;
		if (screenPopup != null) {
			if (screenPopup.isShowing())
				screenPopup.dismiss();
			screenPopup = null;
		}
	}

	/**
	 * Empties the list and attaches the adapter, creating it on the first call. It needs
	 * companyListView, so it can only run after initView has found it.
	 */
	public void initData() {
		companyList.clear();
		if (companyListAdapter == null) {
			companyListAdapter = new CompanyListAdapter(companyList,
					getActivity());
		} else {
			companyListAdapter.replaceList(companyList);
		}
		companyListView.setAdapter(companyListAdapter);
		companyListAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests one page of companies, with a page size of "10", using the given filters, and hands
	 * the response to CompanyListCallback. index is the page number as text, and silent skips the
	 * loading dialog.
	 */
	public void getCompanyList(final String index,
							   String categoryID,
							   String stageId,
							   String area,
							   final boolean silent) {
		// With the fragment detached, only ends a running pull-to-refresh so the list does not
		// stay in the refreshing state.
		if (getActivity() == null) {
			if (companyListView != null) {
				companyListView.onRefreshComplete();
			}
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity(), ClickUtils
					.getWindowHightSec(getActivity()));
		}

		// Offline: ends the refresh and sets the footer to state 2 without sending a request or
		// showing the dialog.
		if (!netStates()) {
			companyListView.onRefreshComplete();
			companyListView.getFooterView().setCurrentState(2);
			return;
		}

		if (!silent)
			loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(
					getActivity()));

		// Defaults to "3", the id the first state option is built with, until screenEntities
		// exists; after that it is the id at selectedScreenIndex.
		String type = "3";
		if (screenEntities.size() != 0)
			type = "" + screenEntities.get(selectedScreenIndex).getId();
		String url = ApiUrls.getCompanyFilterURL(type, categoryID, stageId,
				area, index, "10");
		HttpUtils.httpGet(url, new CompanyListCallback(CompanyListFragment.this));
	}

	/**
	 * A successful return from the complete-profile screen refreshes the panels through showView.
	 * A successful result for request code 100 is posted on the default EventBus as a string
	 * event. Every result is then also passed to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			case REQUEST_PERFECT_INFO:
				if (resultCode==Activity.RESULT_OK){
					showView();
				}
				break;
			case 100:
				if (resultCode==Activity.RESULT_OK){
					EventBus.getDefault().post("EVENT_COMPANYLISTSTATUS");
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
