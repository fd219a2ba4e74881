/*
 * Lets the user book a meeting with a company by picking a city, then a date, then a time slot and
 * an address, and posts the choice to the server. Arrangement data is fetched once, the first time
 * the window gains focus. Each city gets its own MeetingUrl, keyed by list index, that remembers
 * its date, time, address and visible rows, so switching cities restores earlier picks. The
 * adapter reports picks through onClickDone with type 0 for city, 1 for date and 2 for time, and
 * those rows are added in that order. The commit button validates the picks and shows a confirm
 * dialog, and only that dialog's right button posts the form.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.entity.MeetingArrangmentData;
import com.android.app.entity.MeetingItem;
import com.android.app.entity.MeetingUrl;
import com.android.app.entity.ValidTime;
import com.ixratia.app.R;
import com.ixratia.app.adapter.MeetingArrangmentAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.interfaces.OnClickDoneListener;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.url.FocusUrls;
import com.ixratia.app.util.ActivityUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.AlertDialog;
import com.ixratia.app.widget.CustomItemAnimator;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.Logger;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 安排会议页
 */
public class MeetingArrangmentActivity extends KrBaseActivity implements OnClickDoneListener {

    /**
     * Request codes that route results from the other-time and address screens in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_OTHER_TIME = 0x3f2;
    private static final int REQUEST_CODE_ADDRESS = 0x3f1;

    /**
     * One MeetingUrl per city, keyed by the city's position in the loaded list; the adapter's city
     * position is used directly as the key.
     */
    private SparseArray<MeetingUrl> urlArray;
    private MeetingUrl currentMeetingUrl;
    /**
     * Footer row of the city currently shown, holding the other-time and address texts; it is
     * replaced by that city's footerItem on each city pick.
     */
    private MeetingItem footer;
    AlertDialog alertDialog;
    LoadingDialog loadingDialog;
    MeetingArrangmentAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Must hold the loaded cities in the same order as urlArray before the first city pick, since
     * onClickDone reads both with the same index.
     */
    List<MeetingArrangmentData> arrangmentDataList;

    private Dialog confirmDialog;
    private TextView projectNameView;
    private TextView projectTimeView;
    private TextView projectLocationView;
    private String companyId;
    private String companyName;

    private ImageView backButton;

    /**
     * Builds the launch intent; initData reads the extras back under the same keys.
     */
    public static Intent newInstance(Activity activity, String companyId, String companyName) {
        Intent intent = new Intent(activity, MeetingArrangmentActivity.class);
        intent.putExtra("mCid", companyId);
        intent.putExtra("companyName", companyName);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meetingarragement);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("安排会议");
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // 统计会议安排页面
        MobclickAgent.onPageStart("安排会议");
        MobclickAgent.onResume(this);
    }

    @Override public void initView() {
        KrTextView textView = (KrTextView) findViewById(R.id.center_txt);
        textView.setText("安排会议");
        textView.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new CustomItemAnimator());
    }

    @Override public void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override public void initData() {
        Intent intent = getIntent();
        // A missing intent aborts with an exception; missing extras only leave companyId and
        // companyName null.
        if (intent == null) throw new IllegalStateException("公司id不能为空");
        companyId = intent.getStringExtra("mCid");
        companyName = intent.getStringExtra("companyName");

        urlArray = new SparseArray<>();

        // The adapter starts with no list, so rows appear only once showCityItems runs. This
        // activity is passed as its OnClickDoneListener.
        adapter = new MeetingArrangmentAdapter(this, null, this);
        recyclerView.setAdapter(adapter);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // loadingDialog doubles as a first-time flag. It is created only on the first focus gain,
        // so the load runs once and not on every later focus change.
        if (null == loadingDialog) {
            loadingDialog =
                new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            loadArrangement();
        }
    }

    /**
     * 网络加载
     */
    final void loadArrangement() {
        // Without a network only a top message is shown and no request is sent.
        if (!netStates()) {
            showTopMsg("请检查网络连接");
            return;
        }
        // The loading dialog is shown over a screenshot without the status bar, then the GET for
        // this company is sent.
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpGet(String.format(FocusUrls.ARRANGMENT_URL, companyId),
            new ArrangmentLoadCallback(this));
    }

    /**
     * 显示可选城市
     */
    private void showCityItems(List<MeetingArrangmentData> list) {
        // Makes one MeetingUrl per city, each holding the full city list and that city's default
        // address, then shows a city row and a footer. An empty list clears the adapter and shows
        // a toast instead.
        ArrayList<String> cityList = new ArrayList<>();
        for (MeetingArrangmentData data : list) {
            cityList.add(data.city);
        }
        int size = cityList.size();
        if (size == 0) {
            ToastUtils.showMessage(this, "可选城市为0");
            adapter.setList(null);
        } else {
            for (int i = 0; i < size; i++) {
                // Key i matches index i in list, which onClickDone relies on when pairing urlArray
                // with arrangmentDataList.
                urlArray.put(i, new MeetingUrl(cityList, list.get(i).defaultAddr));
            }
            List<MeetingItem> itemList = new ArrayList<>();
            MeetingItem item = new MeetingItem();
            item.cityList = cityList;
            item.type = 0; // 城市

            itemList.add(0, item);
            // The footer starts with placeholder texts for other time and address.
            footer = new MeetingItem();
            footer.otherTime = ViewUtils.getString(R.string.input_other_time);
            footer.address = "请选择详细地址";
            footer.type = 3; // footer
            itemList.add(footer);
            adapter.setList(itemList);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityUtils.finish(this);
                break;
            case R.id.bt_commit:
                // Checks run in the order city, date, time, address, and the first one that fails
                // shows its toast and stops. The address counts as unset while it still equals the
                // input_other_address text.
                if (currentMeetingUrl == null) {
                    ToastUtils.showMessage(this, "请先选择城市");
                    return;
                }
                if (TextUtils.isEmpty(currentMeetingUrl.meetingDate)) {
                    ToastUtils.showMessage(this, "请选择日期");
                    return;
                }
                if (TextUtils.isEmpty(currentMeetingUrl.meetingTime)) {
                    ToastUtils.showMessage(this, "请选择时间");
                    return;
                }
                if (ViewUtils.getString(R.string.input_other_address)
                    .equals(currentMeetingUrl.address)) {
                    ToastUtils.showMessage(this, "请选择地址");
                    return;
                }
                // The confirm dialog and its three text views are built once and reused; only
                // their texts are refreshed before each show.
                if (confirmDialog == null) {
                    confirmDialog =
                        new Dialog(this, R.style.AlertDialogStyle);
                    View confrimView = ViewUtils.inflate(R.layout.dialog_meeting_arrange);
                    projectNameView = (KrTextView) confrimView.findViewById(R.id.project_name);
                    projectTimeView = (KrTextView) confrimView.findViewById(R.id.project_time);
                    projectLocationView =
                        (KrTextView) confrimView.findViewById(R.id.project_location);
                    confrimView.findViewById(R.id.msg_dialog_left_tv).setOnClickListener(this);
                    confrimView.findViewById(R.id.msg_dialog_right_tv).setOnClickListener(this);
                    confirmDialog.setContentView(confrimView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                projectNameView.setText(companyName);
                projectTimeView.setText(currentMeetingUrl.getChosenString());
                projectLocationView.setText(currentMeetingUrl.address);
                confirmDialog.show();
                break;
            case R.id.msg_dialog_left_tv:
                confirmDialog.dismiss();
                break;
            // The right button confirms: the dialog closes and the meeting is posted. The left
            // button only closes it.
            case R.id.msg_dialog_right_tv:
                confirmDialog.dismiss();

                submitMeeting();
                break;
            case R.id.bt_address:
                if (currentMeetingUrl == null) {
                    ToastUtils.showMessage(this, "请先选择城市");
                    return;
                }

                // The address picker gets the current city and address, and its result comes back
                // under REQUEST_CODE_ADDRESS.
                startActivityForResult(AddressListActivity.getInstance(this, currentMeetingUrl.cityId, currentMeetingUrl.cityName, currentMeetingUrl.address), REQUEST_CODE_ADDRESS);
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            case R.id.bt_time:
                if (currentMeetingUrl == null) {
                    ToastUtils.showMessage(this, "请先选择城市");
                    return;
                }
                // The other-time editor opens with the footer's current text.
                startActivityForResult(MeetingOtherTimeActivity.newInstance(this, footer.otherTime), REQUEST_CODE_OTHER_TIME);
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            default: break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. An OK result is expected to carry data and to arrive
        // while a city is selected.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS:
                    /// 选择详细地址
                    String address = data.getStringExtra("address");
                    // The address goes into both the city's state and the footer row so the
                    // rebuilt footer shows it. canCommit of the current date decides whether the
                    // footer can be submitted.
                    currentMeetingUrl.setAddress(address);
                    footer.address = address;
                    adapter.changeFooterView(currentMeetingUrl, footer,
                        currentMeetingUrl
                            .getDateTime(currentMeetingUrl.currentDatePosition).canCommit);
                    break;
                case REQUEST_CODE_OTHER_TIME:
                    String otherTime = data.getStringExtra("otherTime");
                    currentMeetingUrl.setOtherTime(otherTime);
                    footer.otherTime = otherTime;
                    adapter.changeFooterView(currentMeetingUrl, footer,
                        currentMeetingUrl
                            .getDateTime(currentMeetingUrl.currentDatePosition).canCommit);
                    break;
            }
        }
    }

    /**
     * Handles picks from the adapter; type is the row kind (0 city, 1 date, 2 time) and position
     * is the index inside that row.
     */
    @Override public void onClickDone(int type, int position) {
        List<MeetingItem> itemList;
        int size;
        switch (type) {
            case 0: // 选择城市
                // Switching city restores that city's saved footer, address and row list; its date
                // and time picks stay in its MeetingUrl.
                currentMeetingUrl = urlArray.get(position);
                size = currentMeetingUrl.getSize();
                footer = currentMeetingUrl.footerItem;
                adapter.changeFooterView(currentMeetingUrl, footer,
                    currentMeetingUrl
                        .getDateTime(currentMeetingUrl.currentDatePosition).canCommit);
                currentMeetingUrl.setAddress(footer.address);
                // On the first city pick, found by getDateItem being null, date rows are built for
                // every city at once; after that each city keeps its own.
                if (currentMeetingUrl.getDateItem() == null) {
                    /// 第一次选择城市时，填充各城市的日期数据
                    int tempSize = urlArray.size();
                    for (int i = 0; i < tempSize; i++) {
                        MeetingArrangmentData data = arrangmentDataList.get(i);
                        MeetingUrl meetingUrl = urlArray.get(i);
                        meetingUrl.setCityId(data.cityId);
                        meetingUrl.setCityName(data.city);

                        List<ValidTime> times = data.validTime;
                        /// 填充城市下dateitem的数据
                        MeetingItem item = new MeetingItem();
                        for (ValidTime validit : times) {
                            meetingUrl.dateList.add(validit.date);
                        }
                        meetingUrl.validTime = times;
                        item.dateList = meetingUrl.dateList;
                        item.type = 1; // 日期
                        meetingUrl.dateItem = item;
                        /// 如果当前位置是已选中城市的位置也不添加dateitem，
                        if (!(i == position)) {
                            meetingUrl.itemList.add(1, meetingUrl.dateItem);
                        }
                    }
                }

                // A position of -1 means nothing is picked yet and maps to an empty date or time
                // string.
                int chosenDatePosition = currentMeetingUrl.currentDatePosition;
                int chosenTimePosition =
                    currentMeetingUrl.getDateTime(currentMeetingUrl.currentDatePosition).timePosition;
                adapter.setChosenDatePosition(chosenDatePosition);
                adapter.setChosenTimePosition(chosenTimePosition);

                currentMeetingUrl
                    .setMeetingDate(chosenDatePosition == -1 ? "" : currentMeetingUrl.dateList.get(chosenDatePosition));
                currentMeetingUrl
                    .setMeetingTime(chosenTimePosition == -1 ? "" : currentMeetingUrl.timeList.get(chosenTimePosition));
                itemList = currentMeetingUrl.itemList;
                adapter.setList(itemList);
                // When getSize is 2, the date row is inserted at adapter index 1.
                if (size == 2) adapter.addOne(1, currentMeetingUrl.dateItem);
                break;
            case 1: // 选择日期
                currentMeetingUrl.setMeetingDate(currentMeetingUrl.dateList.get(position));
                // Time slots are taken from validTime at the same index as the picked date, so
                // dateList and validTime must stay aligned.
                List<String> time = currentMeetingUrl.validTime.get(position).time;
                // The time row object is created once per city; after that only its list is
                // swapped.
                if (currentMeetingUrl.getTimeItem() == null) {
                    MeetingItem item = new MeetingItem();
                    currentMeetingUrl.timeList = time;
                    item.timeList = currentMeetingUrl.timeList;
                    item.type = 2; // 时间
                    currentMeetingUrl.timeItem = item;
                } else {
                    currentMeetingUrl.timeItem.timeList = time;
                    currentMeetingUrl.timeList = time;
                }
                currentMeetingUrl.setMeetingDate(currentMeetingUrl.dateList.get(position));
                size = currentMeetingUrl.getSize();
                // When getSize is 3, the time row is inserted at index 2 and the date position is
                // saved. When it is 4, row 2 is replaced and the time pick and commit state saved
                // for this date are restored.
                if (size == 3) {
                    adapter.addOne(2, currentMeetingUrl.timeItem);
                    currentMeetingUrl.currentDatePosition = position;
                } else if (size == 4) {
                    MeetingUrl.DateTime chosenDate = currentMeetingUrl.getDateTime(position);
                    int timePosition = chosenDate.timePosition;
                    adapter.setChosenTimePosition(timePosition);
                    currentMeetingUrl
                        .setMeetingTime(timePosition == -1 ? "" : currentMeetingUrl.timeList.get(timePosition));
                    adapter.setOne(2, currentMeetingUrl.timeItem);
                    adapter.changeFooterView(currentMeetingUrl, footer, chosenDate.canCommit);
                }
                break;
            case 2: // 选择时间
                // A time pick is stored on the current date's DateTime and marks it as
                // submittable, so coming back to this date later enables commit again.
                MeetingUrl.DateTime chosenTime =
                    currentMeetingUrl.getDateTime(currentMeetingUrl.currentDatePosition);
                chosenTime.timePosition = position;
                currentMeetingUrl.setMeetingTime(currentMeetingUrl.timeList.get(position));
                chosenTime.canCommit = true;
                adapter.changeFooterView(currentMeetingUrl, footer, true);
                break;
            default: break;
        }

        Logger.d(currentMeetingUrl.toString());
    }

    /**
     * The loading dialog is shown first and dismissed again if there is no network. The POST sends
     * company id, city id, date, time, other time and address, and ArrangmentSubmitCallback
     * handles the reply.
     */
    private void submitMeeting() {
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        if (!netStates()) {
            showTopMsg(ViewUtils.getString(R.string.no_http));
            loadingDialog.dismiss();
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("cid", companyId);
        requestParams.addBodyParameter("cityId", currentMeetingUrl.cityId);
        requestParams.addBodyParameter("meetingDate", currentMeetingUrl.meetingDate);
        requestParams.addBodyParameter("meetingTime", currentMeetingUrl.meetingTime);
        requestParams.addBodyParameter("otherTime", currentMeetingUrl.otherTime);
        requestParams.addBodyParameter("address", currentMeetingUrl.address);
        HttpUtils.httpPost(FocusUrls.SUBMIT_ARRANGMENT_URL,
            requestParams, new ArrangmentSubmitCallback(this));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears per-city state and drops references once the screen is destroyed.
        if (null != currentMeetingUrl) currentMeetingUrl.clear();
        if (null != urlArray) urlArray.clear();

        currentMeetingUrl = null;
        urlArray = null;
        alertDialog = null;
    }
}
