/*
 * Shows a horizontal list of selected themes inside a live-tab card and reports which themes are
 * seen. The constructor connects a SelectedThemeItemAdapter and a horizontal LinearLayoutManager
 * to recycleView and adds two listeners. Child attach and detach keep exposureTags holding the
 * tags of the theme views currently attached, and each time scrolling settles that whole list goes
 * to ExposureUtils. exposureWithoutScroll reports the visible slice of selectedThemes instead, so
 * it does nothing until bind has stored at least three themes.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.module.exposure.ExposureUtils;
import com.ixratia.app.module.tabLive.CareChooseFragment;
import com.ixratia.app.module.tabLive.adapter.SelectedThemeItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveSelectedThemeHolder extends BaseViewHolder<ListLiveRecomModule.LiveRecomModule> {

    @BindView(R.id.recycle_view) ItemRecyclerView recycleView;
    @BindView(R.id.rl_selected_theme) RelativeLayout rlSelectedTheme;

    private SelectedThemeItemAdapter themeAdapter;
    private List<ListLiveRecomModule.LiveRecomModule.SelectedTheme> selectedThemes;

    private final LinearLayoutManager layoutManager;
    /**
     * Page name sent with every exposure report from this holder.
     */
    private String sourceTag = CareChooseFragment.class.getSimpleName();
    /**
     * Static and synchronized: one list shared by every instance of this holder, so tags from
     * several theme rows collect together and each idle scroll reports all of them.
     */
    public static final List exposureTags = Collections.synchronizedList(new ArrayList<>());


    public LiveSelectedThemeHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_live_selected_theme, parent, listener, false);
        clickListener = listener;

        themeAdapter = new SelectedThemeItemAdapter(clickListener);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(themeAdapter);
        recycleView.addOnChildAttachStateChangeListener(attachStateListener);
        recycleView.addOnScrollListener(scrollListener);

    }

    @Override public void bind(ListLiveRecomModule.LiveRecomModule data, int position) {
        // Fewer than three themes, or any missing module data, returns early and leaves the
        // earlier data in the adapter and in selectedThemes.
        if (data == null || data.moduleDetail == null || data.moduleDetail.selecedtThemeList == null || data.moduleDetail.selecedtThemeList.size() < 3)
            return;
        itemView.setTag(data);
        selectedThemes = data.moduleDetail.selecedtThemeList;
        themeAdapter.setData(data);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Reports only when scrolling stops; views that attached and then detached during the
            // scroll have already left exposureTags.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureUtils.doExposureSensor("page_live", exposureTags, sourceTag, null);
            }
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override public void onChildViewAttachedToWindow(@NonNull View view) {
            // The exposure_sensor tag is preferred over the plain tag; detach uses the same lookup
            // order, so it removes the same object that attach added.
            Object object = view.getTag(R.id.exposure_sensor);
            if (object != null) {
                exposureTags.add(object);
            } else {
                Object objectTag = view.getTag();
                if (objectTag != null) {
                    exposureTags.add(objectTag);
                }
            }
        }

        @Override public void onChildViewDetachedFromWindow(@NonNull View view) {
            Object object = view.getTag(R.id.exposure_sensor);
            if (object != null) {
                // remove drops one equal occurrence, so a view attached twice without a detach
                // leaves one copy behind.
                exposureTags.remove(object);
            } else {
                Object objectTag = view.getTag();
                if (objectTag != null) {
                    exposureTags.remove(objectTag);
                }
            }
        }
    };


    /**
     * Runs only while recycleView is idle, because a scroll produces its own report when it ends.
     */
    public void exposureWithoutScroll() {
        if (recycleView != null && recycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                    if (layoutManager != null && EmptyUtils.notEmpty(selectedThemes)) {

                        ExposureUtils.setSimple_class_nameAndTab_name(sourceTag,null);

                        List<ListLiveRecomModule.LiveRecomModule.SelectedTheme> itemsChange = new ArrayList<>();
                        itemsChange.addAll(selectedThemes);

                        int firstVisibleItemPosition=layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition=layoutManager.findLastVisibleItemPosition();

                        // Worked example: five themes with positions 0 to 2 visible give
                        // subList(0, 3); with no visible item both positions are -1, and the >= 0
                        // test stops the report.
                        if (EmptyUtils.notEmpty(itemsChange) && lastVisibleItemPosition + 1 <= itemsChange.size() && firstVisibleItemPosition >= 0) {
                            List  exposureItems = itemsChange.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1);
                                ExposureUtils.doExposureSensor("page_live", exposureItems, sourceTag, null);
                        }

                    }
            } catch (Exception e) {
                // Any exception from building the slice or sending the report is printed and
                // swallowed.
                e.printStackTrace();
            }
        }
    }

}
