/*
 * Shows a bottom dialog whose wheel lists country dialing codes fetched from the config API,
 * preselects a default code, and on confirm passes the selected entry to a listener given to the
 * factory. onCreateView wires the buttons and wheel, then starts the request. When the request
 * succeeds, the list is wrapped in an adapter and the wheel moves to the entry whose code equals
 * the default. Selection events keep selectedCountry current, and onClick reads it. The listener
 * and default code are plain fields set by newInstance, not fragment arguments.
 */
package com.ixratia.app.login.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.CountryCodeInfo;
import com.ixratia.app.entity.CountryCodeList;
import com.ixratia.app.login.ui.wheel.TosAdapterView;
import com.ixratia.app.login.ui.wheel.TosGallery;
import com.ixratia.app.login.ui.wheel.WheelView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ZoneNumberDialog extends BaseDialogFragment implements View.OnClickListener, TosAdapterView.OnItemSelectedListener {
    /**
     * May be null; onClick checks before calling it.
     */
    OnZoneItemClickListener callback;
    /**
     * Null until the wheel reports a selection, so confirming before that passes null to the
     * listener.
     */
    CountryCodeInfo selectedCountry;
    /**
     * Replaced by the server's default code when empty.
     */
    String defaultCountryCode;
    private WheelView numberView;

    public interface OnZoneItemClickListener {
        void onItemClickListener(CountryCodeInfo data);
    }

    public static ZoneNumberDialog newInstance(OnZoneItemClickListener callback, String defaultCountrycode) {
        ZoneNumberDialog dialog = new ZoneNumberDialog();
        dialog.callback = callback;
        dialog.defaultCountryCode = defaultCountrycode;
        return dialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_zone_number, container, false);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sure).setOnClickListener(this);
        numberView = view.findViewById(R.id.number_view);
        numberView.setOnItemSelectedListener(this);
        loadCountryCodes();
        return view;
    }

    private void loadCountryCodes() {
        // The result passes through the filterData and switchSchedulers transformers before
        // reaching this subscriber.
        ApiFactory.configApi().countrycode().map(ResponseFilters.filterData()).compose(RxSchedulers.switchSchedulers()).subscribe(new ApiSubscriber() {

            @Override
            protected void onHandleSuccess(Object data) {
                handleCountryCodes((CountryCodeList) data);
            }

            //处理和区号相关的接口
            protected void handleCountryCodes(CountryCodeList data) {
                // The server's default is used only when the caller gave no code.
                if (StringUtils.isEmpty(defaultCountryCode)) {
                    defaultCountryCode = data.defaultCountryCode;
                }
                CountryCodeAdapter adapter = new CountryCodeAdapter(data.countryCodeList);
                numberView.setAdapter(adapter);
                // The first matching entry is selected. If none matches, the wheel's position is
                // left unchanged.
                for (int i = 0; i < data.countryCodeList.size(); i++) {
                    if (data.countryCodeList.get(i).countryCode.equals(defaultCountryCode)) {
                        numberView.setSelection(i);
                        break;
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable, boolean isPostNet) {
                super.onHandleError(throwable, isPostNet);
            }

            @Override
            protected boolean isShowToast(Throwable throwable) {
                // Load failures show no toast.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                break;
            case R.id.sure:
                if (callback != null) callback.onItemClickListener(selectedCountry);
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItem returns the CountryCodeInfo at that position.
        selectedCountry = (CountryCodeInfo) parent.getAdapter().getItem(position);
    }

    @Override
    public void onNothingSelected(TosAdapterView<?> parent) {
        //ignore
    }

    /**
     * 区号滚轮适配器
     */
    public class CountryCodeAdapter extends BaseAdapter {
        /**
         * The entries are copied into the adapter's own list, so later changes to the passed list
         * are not seen here.
         */
        List<CountryCodeInfo> items = new ArrayList<>();

        CountryCodeAdapter(List<CountryCodeInfo> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CountryCodeInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            // New rows are created with their size, centering, text size and color; recycled rows
            // are reused as they are.
            if (convertView == null) {
                view = new TextView(parent.getContext());
                view.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp(48)));
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view.setTextColor(Color.BLACK);
            } else {
                view = (TextView) convertView;
            }
            // Guards against a position past the end of the list by returning the row without
            // setting its text.
            if (position >= items.size()) {
                return view;
            }
            CountryCodeInfo data = items.get(position);
            // Labels each row as "name(+code)"; for example, name "N" and code "1" give "N(+1)".
            view.setText(String.format("%s(+%s)", data.countryCodeName, data.countryCode));
            // getResources needs the fragment to be attached, so the themed color is applied only
            // while it is added; otherwise the row keeps black.
            if (isAdded())
                view.setTextColor(getResources().getColor(R.color.C_262626_FFFFFF));
            return view;
        }
    }
}
