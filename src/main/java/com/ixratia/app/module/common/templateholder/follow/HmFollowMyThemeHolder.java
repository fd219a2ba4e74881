/*
 * Shows a titled module of followed themes in a horizontal RecyclerView and reports the attached
 * theme items to ExposureSensor when scrolling stops. The constructor builds the adapter with the
 * theme click listener. It keeps exposedTags in step with attached children and reports that list
 * on scroll idle. bind(data, position, isFirst) sets the margins, the title, the row's exposure
 * tag, the adapter data and the handler for the "all" icon. The two-argument bind is empty.
 * getItemAdapter and getRecyclerView give callers direct access to the inner list.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.module.common.hotrank.FollowMyThemeAllListener;
import com.ixratia.app.module.common.hotrank.ThemeClickListener;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.adapter.HmFollowMyThemeContentAdapter;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc : 我的关注分类
 */
public class HmFollowMyThemeHolder extends BaseViewHolder<FollowRecomInfo.ModuleInfo> {

    private TextView titleView;
    private ImageView allIcon;
    private ThemeClickListener themeClickListener;
    private FollowMyThemeAllListener allClickListener;
    private RecyclerView recyclerView;
    private List<FollowRecomInfo.ThemeInfo> themes;
    private HmFollowMyThemeContentAdapter itemAdapter;
    // 当前已附着子项的曝光数据
    private final List exposedTags = Collections.synchronizedList(new ArrayList());
    private LinearLayoutManager layoutManager;

    public HmFollowMyThemeHolder(ViewGroup parent, ThemeClickListener themeClickListener,
                                 FollowMyThemeAllListener allClickListener) {
        super(R.layout.item_hm_follow_my_theme, parent);
        this.themeClickListener = themeClickListener;
        this.allClickListener = allClickListener;
        titleView = itemView.findViewById(R.id.item_follow_my_theme_title_tv);
        allIcon = itemView.findViewById(R.id.item_follow_my_theme_all_iv);
        recyclerView = itemView.findViewById(R.id.irv_my_follow_theme);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // themes is null at this point; the adapter gets its rows through setData in bind.
        itemAdapter = new HmFollowMyThemeContentAdapter(themes, context);
        itemAdapter.setOnThemeClickListener(this.themeClickListener);
        recyclerView.setAdapter(itemAdapter);
        resetSensorExposureInnerList();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override public void onChildViewAttachedToWindow(@NonNull View view) {
                // Looks up the exposure-key tag first and falls back to the plain tag; a child
                // with neither is skipped.
                Object exposureSensor = view.getTag(R.id.exposure_sensor);
                if (exposureSensor != null) {
                    exposedTags.add(exposureSensor);
                } else {
                    Object tag = view.getTag();
                    if (tag != null) {
                        exposedTags.add(tag);
                    }
                }

            }

            @Override public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Same lookup order as attachment so the identical object is removed; only the
                // first equal entry goes.
                Object exposureSensor = view.getTag(R.id.exposure_sensor);
                if (exposureSensor != null) {
                    exposedTags.remove(exposureSensor);
                } else {
                    Object tag = view.getTag();
                    if (tag != null) {
                        exposedTags.remove(tag);
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Sends the live attached list only after the scroll comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(1, exposedTags, HomeFollowFragment.class.getSimpleName(), "关注", null);
                }
            }
        });
    }

    public HmFollowMyThemeContentAdapter getItemAdapter() {
        return itemAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Empty; the row needs isFirst, so callers use the three-argument overload.
     */
    @Override
    public void bind(FollowRecomInfo.ModuleInfo data, int position) {
    }

    public void bind(FollowRecomInfo.ModuleInfo data, int position, boolean isFirst) {
        if (data == null) {
            return;
        }
        // Assumes the row already has margin layout params; any other params type throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // 16dp on the left, right and bottom; the top is 0 for the first module and 12dp for any
        // later one.
        lp.setMargins(ResourceUtils.dp(16), isFirst ? 0 : ResourceUtils.dp(12), ResourceUtils.dp(16),
                ResourceUtils.dp(16));
        titleView.setText(data.moduleName);
        List<FollowRecomInfo.ThemeInfo> themeList = data.themeList;
        // Stores the module on the row under the key the attach listeners read.
        itemView.setTag(R.id.exposure_sensor, data);
        // An empty or null theme list clears the adapter so no data from the previous bind remains.
        itemAdapter.setData(themeList);
        // Set again on each bind; the handler reads only the holder's listener field, so the bound
        // data makes no difference.
        allIcon.setOnClickListener(this::onAllClicked);
    }

    /**
     * The click goes to Sensors analytics whether or not a listener was given.
     */
    private void onAllClicked(View v) {
        if (allClickListener != null) {
            allClickListener.onFollowMyThemeAllClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void resetSensorExposureInnerList() {
        exposedTags.clear();
    }


}
