/*
 * Shows a single-wheel bottom dialog listing the strings of an array resource given by id, starts
 * it at a given current value, and on confirm hands the chosen index and string to a host
 * implementing SelectCallback. The factory stores the resource id and current value in the
 * arguments. onCreateView reads them, builds the adapter and positions the wheel, and a changing
 * listener copies the wheel's position into the adapter. onDestroyView clears the wheel and
 * adapter, after which onClick only dismisses.
 */
package com.ixratia.app.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.login.ui.wheel.WheelViewDate;
import com.ixratia.app.login.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.ixratia.app.ui.callback.SelectCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class PickerDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String EXTRA_RES_ID_KEY = "extra_res_id";
    private static final String EXTRA_CUR_VAL_KEY = "extra_cur_val";
    /**
     * Held weakly so the dialog does not keep the host alive; attaching to a non-SelectCallback
     * context throws.
     */
    private WeakReference<SelectCallback> callbackRef;
    WheelViewDate wheel;
    StringWheelAdapter adapter;

    public static PickerDialogFragment instance(int resId, String curVal) {
        PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RES_ID_KEY, resId);
        bundle.putString(EXTRA_CUR_VAL_KEY, curVal);
        pickerDialogFragment.setArguments(bundle);
        return pickerDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectCallback) {
            callbackRef = new WeakReference<>((SelectCallback) context);
        } else {
            throw new IllegalArgumentException("Context must be implements PickerCallBack");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_mydata_picker, container, false);
        wheel = rootView.findViewById(R.id.wheel);
        Bundle arguments = getArguments();
        // A missing resource id falls back to the profession array.
        int resId = arguments.getInt(EXTRA_RES_ID_KEY, R.array.my_data_profession);
        String curVal = arguments.getString(EXTRA_CUR_VAL_KEY);
        String[] stringArray = getResources().getStringArray(resId);
        List<String> list = Arrays.asList(stringArray);
        int maxItem = 0;
        // An empty value, a value not in the list, or a value at index 0 all leave the wheel at
        // position 0. For example, a value equal to the third string starts the wheel at 2.
        if (!TextUtils.isEmpty(curVal) && list.indexOf(curVal) > 0) {
            maxItem = list.indexOf(curVal);
        }

        adapter = new StringWheelAdapter(getContext(), list);
        wheel.setViewAdapter(adapter);
        wheel.addChangingListener((wheel1, oldValue, newValue) -> onWheelChanged(wheel1, oldValue, newValue));
        wheel.setCurrentItem(maxItem);
        adapter.setCurrentIndex(maxItem);

        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        View sureView = rootView.findViewById(R.id.sure);
        sureView.setTag(resId);
        sureView.setOnClickListener(this);
        return rootView;
    }

    private void onWheelChanged(WheelViewDate wheel, int oldValue, int newValue) {
        // The adapter is null after onDestroyView, so late change events are ignored.
        if (adapter != null) adapter.setCurrentIndex(newValue);
    }


    @Override
    public void onDestroyView() {
        adapter = null;
        wheel = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        SelectCallback selectCallback = callbackRef.get();
        // If the host is gone or the view has been destroyed, a tap only dismisses.
        if (selectCallback == null || adapter == null || wheel == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.sure) {
            // The reported text is the raw array string at the wheel's current position, and that
            // same position is passed as the index.
            String selectedValue = adapter.getItemText(wheel.getCurrentItem()).toString();
            selectCallback.onSelected(wheel.getCurrentItem(), selectedValue);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static class StringWheelAdapter extends AbstractWheelTextAdapter {

        List<String> items;

        StringWheelAdapter(Context context, List<String> items) {
            super(context, R.layout.item_myinfo, 0, 0, 16, 16);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // A position outside the range yields "".
            if (index >= 0 && index <= items.size()) {
                return items.get(index);
            }
            return "";
        }
    }
}
