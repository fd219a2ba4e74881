/*
 * Displays stations as single-line, centred text rows built entirely in code, and reports a tapped
 * station through CitySelectListener. The adapter keeps the caller's list by reference. The
 * listener is attached to a row only when that row is bound, so it must be set before binding for
 * taps to register.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CitySelectAdapter extends RecyclerView.Adapter<CitySelectAdapter.CityViewHolder> {

    List<StationInfo> stations;
    /**
     * Row height in pixels, converted from 32dp once when the adapter is constructed.
     */
    int itemHeight = ResourceUtils.dp(32);
    Context context;
    CitySelectListener listener;

    public CitySelectAdapter(Context context, List<StationInfo> stations) {
        this.context = context;
        this.stations = stations;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // -1 is MATCH_PARENT, so each row fills the list width at the fixed itemHeight.
        textView.setLayoutParams(new RecyclerView.LayoutParams(-1, itemHeight));
        textView.setBackgroundResource(R.drawable.rect_solid_menu_item);
        textView.setGravity(Gravity.CENTER);
        // One line with END ellipsizing cuts long station names with a trailing ellipsis instead
        // of wrapping them.
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The colour is resolved from the constructor's context, not the parent's.
        textView.setTextColor(context.getResources().getColor(R.color.C_111111_FFFFFF));
        textView.setTextSize(14);
        return new CityViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int pos) {
        holder.bind(stations.get(pos));
    }

    public void setOnCitySelectListener(CitySelectListener mListener) {
        this.listener = mListener;
    }

    @Override
    public int getItemCount() {
        // Returns zero whenever StringUtils.isEmpty reports the list empty, so onBindViewHolder is
        // never asked for an index into an empty list.
        return StringUtils.isEmpty(stations) ? 0 : stations.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(StationInfo info) {
            TextView tv = (TextView) itemView;
            tv.setText(info.stationName);
            if (listener != null) {
                // The lambda captures info, so a tap reports the station bound to this row at bind
                // time.
                tv.setOnClickListener(v->onItemClick(info, v));
            }
        }

        private void onItemClick(StationInfo info, View view) {
            listener.onCitySelect(info);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public interface CitySelectListener {
        void onCitySelect(StationInfo station);
    }
}
