/*
 * Shows a list of banner items in an auto-scrolling pager inside a list row, with a dot indicator,
 * an ad label and a caption that follow the selected page. The first bind with a non-empty list
 * creates the pager adapter, sets a 4000 ms auto-scroll interval, starts scrolling, and attaches
 * the indicator and a page listener. Later binds put the new list into the same adapter and set it
 * on the pager again. The label and caption show the first item right after each bind, and the
 * listener updates them on each later page change. Each page image carries its item as a tag under
 * holder_loop_image and uses the click listener passed in, so the click handler can read the item
 * from the view.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.LoopVpData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.baiiu.autoloopviewpager.AutoLoopViewPager;
import com.baiiu.autoloopviewpager.BaseLoopPagerAdapter;
import com.baiiu.autoloopviewpager.indicator.SimpleCircleIndicator;

import java.util.List;

/**
 * 循环滚动的viewPager Holder
 */

public class LoopVpViewHolder extends BaseViewHolder<List<LoopVpData>> {

    @BindView(R.id.viewPager_loop)
    AutoLoopViewPager viewPager;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.tv_ad)
    TextView tv_ad;

    /**
     * Null until the first bind with a non-empty list; its nullness is how bind tells first-time
     * setup from a data refresh.
     */
    private LoopVpPagerAdapter adapter;

    public LoopVpViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_loop_vp, parent, clickListener, false);
    }

    @Override
    public void bind(List<LoopVpData> loopVpDatas, int position) {

        // Taken before the adapter is created, so that the listener registration at the end of the
        // method runs only on the call that did the setup.
        boolean firstBind = adapter == null;
        if (!ListUtils.isEmpty(loopVpDatas)) {
            if (adapter == null) {
                adapter = new LoopVpPagerAdapter(context, loopVpDatas, clickListener);
                // The adapter is set before the indicator is attached, so the indicator sees the
                // pager's pages.
                viewPager.setAdapter(adapter);
                viewPager.setBoundaryCaching(true);
                viewPager.setInterval(4000);
                viewPager.setCurrentItem(0, true);
                viewPager.startAutoScroll();
                indicator.setViewPager(viewPager);
            } else {
                // The same adapter instance is kept: setList swaps its data, it is set on the
                // pager again, and the indicator is told to redraw for the new item count.
                adapter.setList(loopVpDatas);
                viewPager.setAdapter(adapter);
                indicator.notifyDataSetChanged();
            }

            // The texts start from the first item, because the listener below only reacts to later
            // page changes. The label text and its visibility are both set here.
            LoopVpData loopVpData = loopVpDatas.get(0);
            if (loopVpData != null) {
                // An empty flag falls back to the string resource R.string.ad.
                tv_ad.setText(TextUtils.isEmpty(loopVpData.flag) ? ResourceUtils.getString(R.string.ad) : loopVpData.flag);
                // INVISIBLE rather than GONE keeps the label's space in the layout when the item
                // is not an ad.
                tv_ad.setVisibility(loopVpData.isAd ? View.VISIBLE : View.INVISIBLE);
                tv_description.setText(loopVpData.title);
            }
        } else {
            // A null or empty list leaves all views unchanged and registers nothing; adapter stays
            // null, so a later non-empty bind still counts as the first.
            return;
        }
        if (!firstBind) {
            return;
        }
        // A listener is registered on the first non-empty bind only.
        viewPager.addOnIndicatorPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener reads adapter.getList() on each call, so after setList it sees the
                // new list; positions past its end are ignored.
                if (position >= adapter.getList().size()) {
                    return;
                }
                LoopVpData vpData = adapter.getList().get(position);
                if (vpData != null) {
                    tv_ad.setText(TextUtils.isEmpty(vpData.flag) ? ResourceUtils.getString(R.string.ad) : vpData.flag);
                    tv_ad.setVisibility(vpData.isAd ? View.VISIBLE : View.INVISIBLE);
                    tv_description.setText(vpData.title);
                }
            }
        });
    }

    /**
     * 扩展  加是不是支持显示文字
     *
     * @param needDescription 是否显示描述文字
     */
    public void bind(List<LoopVpData> loopVpDatas, boolean needDescription) {
        // The position argument is not used by the other bind, so getAdapterPosition only fills
        // the parameter.
        bind(loopVpDatas, getAdapterPosition());
        tv_description.setVisibility(needDescription ? View.VISIBLE : View.GONE);
        // The cast requires the indicator's parent to be a RelativeLayout; the rule pins the
        // indicator to the parent's bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicator.setLayoutParams(layoutParams);
    }


    /** 设置轮播图的高度 */
    public void setLoopVpViewHeight(float ratio) {
        // ratio is width divided by height; a ratio of 0 returns before the division, and so does
        // a null itemView.
        if (itemView == null || ratio == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Worked case: a 1080 px wide screen with ratio 2.0 gives a height of 540 px; the fraction
        // is dropped by the int cast.
        layoutParams.height = (int) (layoutParams.width / ratio);
        itemView.setLayoutParams(layoutParams);
    }

    private static class LoopVpPagerAdapter extends BaseLoopPagerAdapter<LoopVpData> {
        private View.OnClickListener clickListener;

        LoopVpPagerAdapter(Context c, List<LoopVpData> listData, View.OnClickListener onClickListener) {
            super(c, listData);
            this.clickListener = onClickListener;
        }

        /**
         * Each call builds a new ImageView for the item at index, loaded centre-cropped; a null
         * item loads an empty URL.
         */
        @Override
        public View onCreateView(int index) {
            LoopVpData data = a.get(index);
            ImageView imageView = new ImageView(c);
            ImageLoader.instance().disCenterCrop(c, data == null ? "" : data.imageUrl, imageView);
            imageView.setOnClickListener(clickListener);
            // The fixed id and the item tag let AudioListFragment.onClick recognise a banner click
            // before it switches on view ids.
            imageView.setId(R.id.holder_loop_image);
            imageView.setTag(R.id.holder_loop_image, data);
            return imageView;

        }
    }
}
