/*
 * Shows one module of the home follow feed as a title, a tap target for the full follow list and a
 * horizontal strip of followed themes, and tracks which strip items are on screen. The constructor
 * builds the adapter and adds the listeners once for the life of the holder. bind then fills the
 * title and hands the theme list to that adapter. Attach and detach events on the strip's children
 * keep exposureItems in step with what is attached, and each time scrolling comes to rest that
 * list is passed to ExposureSensor.doSensor.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.adapter.HomeFollowMyFollowThemeItemAdapter;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFollowMyFollowThemeVH extends BaseViewHolder<FollowRecomInfo.ModuleInfo> {

    @BindView(R.id.tv_module_title)
    FakeBoldTextView tvModuleTitle;
    @BindView(R.id.tv_all_follow)
    TextView tvAllFollow;

    @BindView(R.id.irv_my_follow_theme)
    ItemRecyclerView irvMyFollowTheme;

    private final HomeFollowMyFollowThemeItemAdapter adapter;
    /**
     * Raw-typed, synchronized list of the tag objects of the strip children that are currently
     * attached; entries are matched with equals, so each detach removes one matching entry.
     */
    private final List exposureItems = Collections.synchronizedList(new ArrayList());

    public HomeFollowMyFollowThemeVH(ViewGroup parent, View.OnClickListener itemClickListener) {
        super(R.layout.holder_home_follow_my_follow_theme, parent);
        adapter = new HomeFollowMyFollowThemeItemAdapter(itemClickListener);
        irvMyFollowTheme.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        irvMyFollowTheme.setAdapter(adapter);
        resetSensorExposureInnerList();
        irvMyFollowTheme.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Prefers the tag stored under the exposure_sensor key and falls back to the
                // view's plain tag; a child with neither adds nothing.
                Object tag = view.getTag(R.id.exposure_sensor);
                if (tag != null) {
                    exposureItems.add(tag);
                } else {
                    Object object = view.getTag();
                    if (object != null) {
                        exposureItems.add(object);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Looks up the tag by the same rule as on attach, so the entry removed is the one
                // that attach added.
                Object tag = view.getTag(R.id.exposure_sensor);
                if (tag != null) {
                    exposureItems.remove(tag);
                } else {
                    Object object = view.getTag();
                    if (object != null) {
                        exposureItems.remove(object);
                    }
                }
            }
        });
        irvMyFollowTheme.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reports only when scrolling reaches idle, so the list handed over reflects where
                // the strip came to rest rather than every intermediate position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(1, exposureItems, HomeFollowFragment.class.getSimpleName(), "关注", null);
                }
            }
        });
        tvAllFollow.setOnClickListener(itemClickListener);
    }

    public void resetSensorExposureInnerList() {
        exposureItems.clear();
    }

    public HomeFollowMyFollowThemeItemAdapter getItemAdapter() {
        return adapter;
    }

    public ItemRecyclerView getRecyclerView() {
        return irvMyFollowTheme;
    }

    @Override
    public void bind(FollowRecomInfo.ModuleInfo data, int position) {
        if (data == null) {
            return;
        }
        tvModuleTitle.setText(data.moduleName);
        List<FollowRecomInfo.ThemeInfo> themeInfos = data.themeList;
        // Tags the whole item with the module data under the exposure_sensor key, the same key the
        // strip reads from its own children.
        itemView.setTag(R.id.exposure_sensor, data);
        // reset the list to match_parent width and wrap_content height
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) irvMyFollowTheme.getLayoutParams();
        params.width = -1;
        params.height = -2;
        irvMyFollowTheme.setLayoutParams(params);
        // Only a non-empty list reaches the adapter; with a null or empty themeList, setData is
        // skipped and only the title changes.
        if (StringUtils.notEmpty(themeInfos)) {
            adapter.setData(themeInfos);
        }
    }
}
