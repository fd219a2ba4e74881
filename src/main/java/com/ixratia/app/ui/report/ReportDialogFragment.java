/*
 * Shows a report-reason dialog for one piece of content, named by an id and an integer type. Each
 * factory method records an analytics event and stores the id and type in the fragment arguments.
 * A tap on one of eight reason views becomes a reason number from 1 to 8, which goes with the id
 * and type to ReportPresenter.report, while cancel just closes the dialog. Closing is coordinated
 * over EventBus: the fragment registers in initView and unregisters in onDestroyView. In between,
 * a REPORT_DIALOG_DISMISS event, posted by the presenter on success or by the dialog's own dismiss
 * listener, makes it call dismissDialog.
 */
package com.ixratia.app.ui.report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.common.ContentHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * Bundle keys written by both factory methods and read back in onClick; they must match for
	 * the id and type to reach the presenter.
	 */
	private static final String ARG_THIRD_ID = "thirdId";
	private static final String ARG_THIRD_TYPE = "thirdType";

	@Override
	protected BasePresenter providePresenter() {
		// The base class takes its presenter from here; createPresenter builds a ReportPresenter,
		// which is the type onClick casts the presenter back to.
		return createPresenter();
	}

	/**
	 * Records a "click_function_report" event for the converted content type when the fragment is
	 * built, before it is shown.
	 */
	public static ReportDialogFragment instance(String thirdId, int thirdType) {
		SensorTracker.trackReport(ContentHelper.convertSensorsContentType(thirdType), "click_function_report");
		ReportDialogFragment fragment = new ReportDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_THIRD_ID, thirdId);
		bundle.putInt(ARG_THIRD_TYPE, thirdType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Stores the same arguments as instance, but the analytics event is built from the supplied
	 * MediaEventBuilder rather than from the content type.
	 */
	public static ReportDialogFragment instanceForVideoVertical(String thirdId, int thirdType, MediaEventBuilder builder) {
		SensorTracker.trackReportByBean(builder);
		ReportDialogFragment fragment = new ReportDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_THIRD_ID, thirdId);
		bundle.putInt(ARG_THIRD_TYPE, thirdType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any dismissal of the dialog posts REPORT_DIALOG_DISMISS, so every subscriber, this
		// fragment included, hears about it.
		getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REPORT_DIALOG_DISMISS));
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		// The check keeps EventBus from throwing when a subscriber that is already registered
		// registers again.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// When contentView is null no listeners are attached, and taps on the reasons do nothing.
		if (contentView != null) {
			contentView.findViewById(R.id.report_reason_1).setOnClickListener(this);
			contentView.findViewById(R.id.report_reason_2).setOnClickListener(this);
			contentView.findViewById(R.id.report_reason_3).setOnClickListener(this);
			contentView.findViewById(R.id.report_reason_4).setOnClickListener(this);
			contentView.findViewById(R.id.report_reason_5).setOnClickListener(this);
			contentView.findViewById(R.id.report_reason_6).setOnClickListener(this);
			contentView.findViewById(R.id.report_reason_7).setOnClickListener(this);
			contentView.findViewById(R.id.report_reason_8).setOnClickListener(this);
			contentView.findViewById(R.id.cancel).setOnClickListener(this);
		}
	}

	@Override
	protected int provideLayoutId() {
		return R.layout.dialog_report;
	}

	protected ReportPresenter createPresenter() {
		return new ReportPresenter(getActivity());
	}

	@Override
	public void onClick(View v) {
		// The value -1 means the tapped view is neither a reason nor cancel; such taps are only
		// tracked and send no report.
		int reason = -1;
		switch (v.getId()) {
			case R.id.report_reason_1:
				reason = 1;
				break;
			case R.id.report_reason_2:
				reason = 2;
				break;
			case R.id.report_reason_3:
				reason = 3;
				break;
			case R.id.report_reason_4:
				reason = 4;
				break;
			case R.id.report_reason_5:
				reason = 5;
				break;
			case R.id.report_reason_6:
				reason = 6;
				break;
			case R.id.report_reason_7:
				reason = 7;
				break;
			case R.id.report_reason_8:
				reason = 8;
				break;
			// Cancel returns before the arguments are read, so no report request is made.
			case R.id.cancel:
				dismissDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			default:
				break;
		}
		if (reason == -1) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		// Arguments exist only when a factory method built the fragment; without them there is
		// nothing to report, so the dialog just closes.
		Bundle args = getArguments();
		if (args == null) {
			dismissDialog();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		} else {
			String thirdId = args.getString(ARG_THIRD_ID);
			int thirdType = args.getInt(ARG_THIRD_TYPE);
			// With no presenter the request is skipped, but the "click_report_content" event below
			// is still recorded.
			if (presenter != null) {
				((ReportPresenter) presenter).report(thirdId, thirdType, reason);
			}
			SensorTracker.trackReport(ContentHelper.convertSensorsContentType(thirdType), "click_report_content");
		}
		// Every path out of onClick, the early returns included, ends with this auto-track call.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in initView, so the bus keeps no reference to the fragment
		// once its view is gone.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(MessageEvent event) {
		// Reached from the presenter's success post and also from this dialog's own dismiss
		// listener.
		if (MessageEventCode.REPORT_DIALOG_DISMISS == event.MessageEventCode) {
			dismissDialog();
		}
	}

	/**
	 * Both cancel and the bus event close the dialog through here, so removeShareHandlerActivity
	 * runs on either path.
	 */
	private void dismissDialog() {
		dismiss();
		ActivityManager.get().removeShareHandlerActivity();
	}
}
