/*
 * Shows a single wheel listing the strings of an array resource and reports the chosen string to
 * the host. The resource id and current value travel in the fragment arguments. onCreateView loads
 * the array, preselects the current value and stores the resource id as the confirm button's tag.
 * onClick passes that tag to MyDataCallback.onSelected as the request code, and the host callback
 * is held through a weak reference.
 */
package com.ixratia.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.callback.MyDataCallback;
import com.ixratia.login.base.BaseDialogFragment;
import com.ixratia.login.ui.wheel.WheelViewDate;
import com.ixratia.login.ui.wheel.adapter.WheelAdapter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * ================================================
 *
 * <p>
 * 列表选择的Dialog
 * ================================================
 */
public class PickerDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * resId selects the list and also becomes the result code; curVal is matched exactly against
     * the array entries.
     */
    public static PickerDialogFragment instance(@ArrayRes int resId , String curVal) {
        PickerDialogFragment fragment = new PickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_RES_ID , resId);
        args.putString(KEY_CUR_VAL , curVal);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String KEY_RES_ID = "extra_res_id";
    private static final String KEY_CUR_VAL = "extra_cur_val";

    private WeakReference<MyDataCallback> callbackRef;


    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MyDataCallback)) {
            throw new IllegalArgumentException("Context must be implements MyDataCallBack");
        }
        callbackRef = new WeakReference<>((MyDataCallback) context);
    }

    @Override public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_mydata_picker, container, false);
        wheel = (WheelViewDate) root.findViewById(R.id.wheel);

        Bundle args = getArguments();
        // Without a stored id the my_data_profession array is shown.
        int resId = args.getInt(KEY_RES_ID , R.array.my_data_profession);
        String curVal = args.getString(KEY_CUR_VAL);

        String[] arr = getResources().getStringArray(resId);
        List<String> list = Arrays.asList(arr);
        // An empty or null value, a value at index 0, or a value not in the list (indexOf -1)
        // preselects 0; e.g. a value found at position 3 preselects 3.
        int curIndex = TextUtils.isEmpty(curVal) || list.indexOf(curVal) <= 0
                ? 0
                : list.indexOf(curVal);
        adapter = new ListWheelAdapter(getContext() , list);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(curIndex);

        root.findViewById(R.id.cancel).setOnClickListener(this);
        // The tag carries resId to onClick, where it is unboxed as the code passed to onSelected.
        root.findViewById(R.id.sure).setTag(resId);
        root.findViewById(R.id.sure).setOnClickListener(this);
        return root;
    }

    ListWheelAdapter adapter;
    WheelViewDate wheel;

    /**
     * With these cleared, a click arriving after the view is gone only dismisses.
     */
    @Override public void onDestroyView() {
        adapter = null;
        wheel = null;

        super.onDestroyView();
    }

    @Override public void onClick(View v) {
        MyDataCallback callback = callbackRef.get();
        if (callback == null || adapter == null || wheel == null) {
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.sure:
                // The reported value is the text at the wheel's current position, which for this
                // adapter is the array string itself.
                callback.onSelected((Integer) v.getTag() , adapter.getItemText(wheel.getCurrentItem()).toString());
                break;
            case R.id.cancel:
                break;
            default:
                break;
        }

        dismiss();
    }


    /**
     * Serves the string list to the wheel; getItemText returns each raw string with no formatting.
     */
    private static class ListWheelAdapter extends WheelAdapter {

        List<String> items;

        ListWheelAdapter(Context context , @NonNull List<String> items) {
            super(context , R.layout.item_myinfo_birth , 0 , 0 , 20 , 20);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override public View getItem(int index , View cachedView , ViewGroup parent) {
            return super.getItem(index , cachedView , parent);
        }

        @Override public int getItemsCount() {
            return items.size();
        }

        @Override protected CharSequence getItemText(int index) {
            // A negative position yields an empty string.
            if (index < 0 || index > items.size()) {
                return "";
            }

            return items.get(index);
        }
    }


}
