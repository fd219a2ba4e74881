/*
 * Shows a pull-to-refresh list of meetings for the page index passed to newInstance, and loads it
 * over HTTP with an offset worked out from the adapter's item count. Pull-down, pull-up and
 * reaching the last item all go through loadMeetings. Each of them first sets loadingFlag, which
 * is sent in the request URL. The response goes to MeetingListCallback. A phone tag on a row opens
 * a confirm dialog, and confirming starts a direct call; the number is passed between those two
 * listeners through the phoneNumber field.
 */
package com.ixratia.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixratia.app.R;
import com.ixratia.app.adapter.MeetingAdapter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.plv.PullToRefreshBase;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.lidroid.xutils.http.HttpHandler;

public class MeetingFragment extends BaseFragment {

    /**
     * initData reads the index back under the same key and uses 0 when no arguments are set.
     */
    public static MeetingFragment newInstance(int index) {
        MeetingFragment fragment = new MeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPage", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    PullToRefreshListView listView;
    MeetingAdapter meetingAdapter;

    private int currentPage;
    HttpHandler requestHandle;
    private View emptyView;

    /**
     * 页码
     */
    int pageNo;
    /**
     * False for pull-down and true for pull-up or last-item loads; loadMeetings puts its current
     * value into the request.
     */
    public boolean loadingFlag;
    /**
     * Written by phoneClickListener just before the dialog opens and read by callConfirmListener
     * when the call is confirmed.
     */
    String phoneNumber;
    /**
     * Created on the first phone tap and reused for later taps.
     */
    ConfirmDialog callDialog;

    private View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String s = null;
            try {
                // A tag that is not a String throws ClassCastException here, which is caught and
                // leaves s null, so nothing is shown.
                s = (String) view.getTag();

            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(s)) {
                phoneNumber = s;
                if (callDialog == null)
                    callDialog = new ConfirmDialog(getActivity(), ClickUtils.getWindowHightSec(getActivity()));

                callDialog.show(ScreenUtils.snapShotWithoutStatusBar(getActivity()), phoneNumber,
                        callConfirmListener, "呼叫", 0);

            }
        }
    };
    View.OnClickListener callConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog closes before the double-click check, so a fast second tap still closes
            // it but does not dial.
            callDialog.dismiss();
            // 快速双击时直接返回，避免重复打开拨号界面
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE
            // permission.
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
                    .parse("tel:" + phoneNumber));
            phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(phoneIntent);

        }
    };


    @Override
    public View initView() {
        // An existing view is reused, but the list and empty view are looked up again each time.
        if (view == null) {
            view = ViewUtils.inflate(R.layout.fragment_meeting);
        }
        listView = ViewFinder.get(view, R.id.plv);
        emptyView = ViewFinder.get(view, R.id.empty_view);
        return view;
    }

    @Override
    public void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadingFlag = false;
                // Pull-down asks for count minus one, pull-up asks for count plus one. With 10
                // rows the offsets are 9 and 11; with 0 rows both are 0.
                loadMeetings(meetingAdapter.getCount() == 0 ? 0 : meetingAdapter.getCount() - 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadingFlag = true;
                loadMeetings(meetingAdapter.getCount() == 0 ? 0 : meetingAdapter.getCount() + 1);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadingFlag = true;
                // Reaching the last row loads the same way as a pull-up.
                loadMeetings(meetingAdapter.getCount() == 0 ? 0 : meetingAdapter.getCount() + 1);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                meetingAdapter.onItemClick(listView, position);

            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPage = bundle.getInt("currentPage", 0);
        }
        // The adapter starts with no data, and currentPage stays 0 when no arguments were given.
        meetingAdapter = new MeetingAdapter(null, getActivity(), currentPage);
        meetingAdapter.setPhoneOnClickListener(phoneClickListener);
        // Copies the flag's value at this moment; the adapter does not see later changes to the
        // fragment's field.
        meetingAdapter.loadingFlag = loadingFlag;
        listView.setAdapter(meetingAdapter);
        listView.setRefreshing();
    }

    @Override
    public void onClick(View view) {

    }

    private void loadMeetings(int offPage) {
        // Cancels any request still running, so only the latest one delivers results to the
        // callback.
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        // The offset goes in as a string, and the callback gets this fragment for its results.
        requestHandle = HttpUtils.httpGet(ApiUrls.FocusUrls.getMeetingList(offPage + "", null, loadingFlag), new MeetingListCallback(this));
    }

    public void emptyViewShow() {
        // Does nothing before initView has found the empty view.
        if (emptyView != null) {
            // With no adapter or no rows, the empty view shows and the list footer hides;
            // otherwise the footer shows and the empty view hides.
            if (meetingAdapter == null || meetingAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.getFooterView().setVisibility(View.GONE);
            } else {
                listView.getFooterView().setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
