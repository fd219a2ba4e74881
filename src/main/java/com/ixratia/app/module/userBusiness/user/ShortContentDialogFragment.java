/*
 * Offers delete and cancel actions for one short content. Delete forwards the click to the
 * listener given at creation and then closes the sheet. The content id travels in the arguments,
 * but the listener is a plain field, so an instance without it closes on any button. The fragment
 * registers with EventBus in initView and unregisters in onDestroyView. While registered, a
 * REPORT_DIALOG_DISMISS event closes it.
 */
package com.ixratia.app.module.userBusiness.user;

import android.os.Bundle;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.ui.report.ReportPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShortContentDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String EXTRA_SHORT_CONTENT_ID = "extra_short_content_id";
    //点击事件的回调
    private View.OnClickListener clickListener;
    private String shortContentId;

    @Override
    protected BasePresenter providePresenter() {
        // The presenter is a ReportPresenter bound to the hosting activity.
        return createPresenter();
    }

    public static ShortContentDialogFragment instance(View.OnClickListener onClickListener, String shortContentId) {
        ShortContentDialogFragment f = new ShortContentDialogFragment();
        f.setClickListener(onClickListener);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHORT_CONTENT_ID, shortContentId);
        f.setArguments(bundle);
        return f;
    }

    private void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    protected ReportPresenter createPresenter() {
        return new ReportPresenter(getActivity());
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_short_content_action;
    }

    @Override
    protected void initView() {
        super.initView();
        // This check prevents a second registration, which EventBus would reject, if initView runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (contentView == null) {
            return;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The id falls back to an empty string when the key is absent.
            shortContentId = bundle.getString(EXTRA_SHORT_CONTENT_ID, "");
        }

        contentView.findViewById(R.id.delete).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, any button only closes the sheet.
        if (clickListener == null) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.delete:
                // The listener runs before dismissal and receives the delete view itself.
                clickListener.onClick(v);
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.REPORT_DIALOG_DISMISS) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregistration pairs with the registration in initView, so events stop once the
        // view is gone.
        EventBus.getDefault().unregister(this);
    }
}
