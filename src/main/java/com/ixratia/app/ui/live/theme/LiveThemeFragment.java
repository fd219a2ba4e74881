/*
 * Shows a theme's live items in a two-column grid that the presenter pages, and opens an item's
 * route when it is tapped. On pull-to-refresh it tells the hosting activity to reload its header.
 * Span size depends on the item view type, and left padding depends on the span column. Clicks are
 * debounced and reported to the analytics helper.
 */
package com.ixratia.app.ui.live.theme;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.live.LiveDetailAdapter;
import com.ixratia.app.ui.live.StarRefreshListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveThemeFragment extends BaseListFragment<CommonItem, LiveThemeFlowPresenter> implements View.OnClickListener {
    /**
     * Stays false until the first refresh begins, so only later pulls trigger a header reload.
     */
    private boolean hasRefreshed = false;
    /**
     * Set only when the attached context implements StarRefreshListener, and cleared on detach.
     */
    private StarRefreshListener themeListener;
    /**
     * Holds the layout params of the view the item decoration measured last.
     */
    private GridLayoutManager.LayoutParams gridLayoutParams;

    /**
     * sensorInfo is stored under "key_string" and sent later as the event value on item clicks;
     * LiveThemeActivity passes the theme title here.
     */
    public static LiveThemeFragment instance(String themeId, String sensorInfo) {
        LiveThemeFragment fragment = new LiveThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_ID", themeId);
        bundle.putString("key_string", sensorInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StarRefreshListener) {
            themeListener = (StarRefreshListener) context;
        }
    }

    @Override
    public LiveThemeFlowPresenter providePresenter() {
        // Relies on instance having set the arguments.
        return new LiveThemeFlowPresenter(getArguments().getString("_ID"));
    }

    @Override
    protected void initView2() {
        super.initView2();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        //设置为纵向滑动
        manager.setOrientation(GridLayoutManager.VERTICAL);
        //根据item的不同类型，返回不同的跨度
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: an item whose view type is 1 fills one of the two columns, so two such
                // items sit side by side; any other type spans both columns.
                if (1 == adapter.getItemViewType(position)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                gridLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Only views with the item_theme id get an offset. The left column is inset 12dp
                // and the right column 4dp; other views get no extra offset.
                switch (view.getId()) {
                    case R.id.item_theme:
                        if (gridLayoutParams.getSpanIndex() == 0) {
                            outRect.left = ResourceUtils.dp(12);
                        } else {
                            outRect.left = ResourceUtils.dp(4);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new LiveDetailAdapter(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still reported to the analytics helper but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Only views tagged with an ItemList navigate. The event records the item id, the "theme"
        // source, the stored title as value, the "live" type and the item's live status.
        if (v.getTag() instanceof ItemList) {
            ItemList item = (ItemList) v.getTag();
            MediaEventBuilder sensorInfo = MediaEventBuilder.ofBean().setMedia_content_id(item.itemId).setMedia_source("theme")
                    .setMedia_event_value(getArguments().getString("key_string")).setMedia_content_type("live");
            sensorInfo.setLive_status(item.getTemplateMaterial().widgetStatus);
            UriRouter.router(getContext(), item.route, sensorInfo);
        }
        // Every click that was not debounced is reported here, whether or not it navigated.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // The first refresh only sets the flag. Later refreshes also reload the header through the
        // activity, if one is attached.
        if (themeListener != null && hasRefreshed) {
            themeListener.starRefresh();
        } else {
            hasRefreshed = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from calling into the activity after it is
        // detached.
        themeListener = null;
    }
}
