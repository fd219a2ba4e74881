/*
 * Shows a one-choice list of professions or industries, picked by the type extra, and marks the
 * caller's current value with a check. Tapping a row passes the array resource id and the chosen
 * string to the caller's ItemSelectCallback and closes the screen. A callback cannot travel in an
 * Intent, so startInfoActivity parks it in the static pendingCallback. init then copies it into
 * the instance field and the adapter, and onDestroy releases the static. The adapter reads its
 * rows from the string-array resource and recomputes the checked row on every bind.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.ui.callback.ItemSelectCallback;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;

public class ProfessionOrIndustryInfoActivity extends SwipeBackActivity {

    @BindView(R.id.recyclerView_info)
    RecyclerView mRecyclerViewInfo;

    /**
     * Chosen in init from the type; it is also passed back to the callback so the caller can tell
     * which list the choice came from.
     */
    private int arrayResId;

    /**
     * A callback cannot travel in an Intent, so it is handed over through this static. It keeps
     * its reference until onDestroy, except when the screen is recreated for a configuration
     * change, and a second start overwrites it.
     */
    private static ItemSelectCallback pendingCallback;

    /**
     * Intent extra key for the list type, read in init.
     */
    private static final String _TYPE = "_TYPE";

    /**
     * Intent extra key for the currently chosen value, read in init.
     */
    private static final String curVal = "curVal";

    private String type;

    private String curValue;

    private ItemSelectCallback selectCallback;

    /**
     * type is expected to be "profession" or "industry". The callback is stored after
     * startActivity, which is fine because the new activity is created only after this method
     * returns.
     */
    public static void startInfoActivity(Context context, String type, String curValue, ItemSelectCallback callback) {
        Intent intent = new Intent(context, ProfessionOrIndustryInfoActivity.class);
        intent.putExtra(_TYPE, type);
        intent.putExtra(curVal, curValue);
        context.startActivity(intent);
        pendingCallback = callback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra(_TYPE);
            curValue = intent.getStringExtra(curVal);
        }
        // Without a type no title, list or adapter is set up, so the screen stays empty.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "profession":
                setTitle(R.string.my_data_choose_profession);
                arrayResId = R.array.my_data_profession;
                break;
            case "industry":
                setTitle(R.string.my_data_choose_industry);
                arrayResId = R.array.my_data_industry;
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewInfo.setLayoutManager(layoutManager);
        // The instance field takes the callback at init time, before a final onDestroy clears the
        // static.
        selectCallback = pendingCallback;
        InfoAdapter adapter = new InfoAdapter(this, arrayResId, curValue, selectCallback);
        mRecyclerViewInfo.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // A configuration change recreates the activity and runs init again, which must still find
        // the callback, so the static is cleared only on a final destroy.
        if (!isChangingConfigurations()) pendingCallback = null;
        super.onDestroy();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_profession_industry_info;
    }

    private static class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {

        /**
         * Fixed-size list backed by the resource array; row positions follow the array order.
         */
        private List<String> items;

        /**
         * The caller's current value, matched to a row by exact string equality.
         */
        private String selectedValue;

        /**
         * Recomputed on each bind from selectedValue; not used elsewhere.
         */
        private int selectedPosition;

        private int arrayResId;

        private ItemSelectCallback callback;

        private Context context;

        public InfoAdapter(Context context, int arrayResId, String curValue, ItemSelectCallback callback) {
            items = Arrays.asList(ResourceUtils.getResources().getStringArray(arrayResId));
            this.selectedValue = curValue;
            this.callback = callback;
            this.arrayResId = arrayResId;
            this.context = context;
        }

        @Override
        public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
            View rootView = mLayoutInflater.inflate(R.layout.item_profession_industry, parent, false);
            return new InfoViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(InfoViewHolder holder, final int position) {
            holder.nameView.setText(items.get(position));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // The callback runs before finish, so the caller gets the choice while this
                    // screen is still on top.
                    callback.onSelected(arrayResId, items.get(position));
                    ((Activity) context).finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (!TextUtils.isEmpty(selectedValue)) {
                // indexOf gives -1 when the value is not in the list, so no row shows the check.
                // For example, a value at index 2 makes only row 2 visible.
                selectedPosition = items.indexOf(selectedValue);
                holder.checkView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            } else {
                // Holders are recycled, so the check must be hidden explicitly or a reused row
                // could keep an old check mark.
                holder.checkView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the row's child views so binding does not repeat findViewById.
         */
        static class InfoViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;

            private ImageView checkView;

            private RelativeLayout itemLayout;

            public InfoViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                checkView = (ImageView) itemView.findViewById(R.id.iv_selected);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_info_item);
            }
        }

    }
}
