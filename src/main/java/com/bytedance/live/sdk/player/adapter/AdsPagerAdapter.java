/*
 * Turns advertisement JSON into SingleAdModel pages for a ViewPager. With two or more ads the
 * pager reports LOOP_COUNT pages and maps each position to an ad by modulo, giving endless
 * swiping; with one ad it reports one page. updateAds replaces the list only when an image or URL
 * differs. getItemPosition returning POSITION_NONE makes the pager rebuild its pages after
 * notifyDataSetChanged. The adapter keeps the event bus and reapplies it to each new ad list.
 */
package com.bytedance.live.sdk.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.databinding.TvuImageViewAdBinding;
import com.bytedance.live.sdk.player.model.SingleAdModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面中部广告轮播：每条广告（AdvertisementInfo 的一项，Image 图片、Url 链接）一页；多于一条时可无限轮播。
 */
public class AdsPagerAdapter extends PagerAdapter {

    /**
     * Page count in loop mode; starting from the middle, 100000, leaves room to scroll both ways.
     */
    private static final int LOOP_COUNT = 200000;

    private final Context mContext;
    private final List<SingleAdModel> mAds = new ArrayList<>();
    /**
     * Kept so updateAds can hand the same bus to replacement ads.
     */
    private EventBus mEventBus;

    public AdsPagerAdapter(Context context, JSONArray advertisementInfo) {
        this.mContext = context;
        mAds.addAll(parse(advertisementInfo));
    }

    private static List<SingleAdModel> parse(JSONArray array) {
        List<SingleAdModel> ads = new ArrayList<>();
        // A null array gives an empty list; entries that are not JSON objects are skipped, and
        // missing "Image" or "Url" keys become empty strings.
        if (array == null) {
            return ads;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject ad = array.optJSONObject(i);
            if (ad != null) {
                ads.add(new SingleAdModel(ad.optString("Image"), ad.optString("Url")));
            }
        }
        return ads;
    }

    public void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
        for (SingleAdModel ad : mAds) {
            ad.setEventBus(eventBus);
        }
    }

    /**
     * 多于一条广告时才轮播。
     */
    public boolean isScrollable() {
        return mAds.size() > 1;
    }

    /**
     * 用新的广告列表替换；内容有变化时返回 true（调用方随后 notifyDataSetChanged）。
     */
    public boolean updateAds(ViewPager viewPager, JSONArray advertisementInfo) {
        List<SingleAdModel> ads = parse(advertisementInfo);
        // Lists of different length count as changed; otherwise ads are compared pairwise in
        // order, so the same ads reordered also count as changed.
        boolean changed = ads.size() != mAds.size();
        for (int i = 0; !changed && i < ads.size(); i++) {
            changed = !eq(ads.get(i).getImage(), mAds.get(i).getImage()) || !eq(ads.get(i).getUrl(), mAds.get(i).getUrl());
        }
        if (changed) {
            mAds.clear();
            mAds.addAll(ads);
            setEventBus(mEventBus);
            // Jumps to the middle only while the pager is still in the first lap. With 3 ads at
            // position 2 it moves to 100000, which shows ad 100000 % 3 = 1.
            if (isScrollable() && viewPager.getCurrentItem() < mAds.size()) {
                viewPager.setCurrentItem(LOOP_COUNT / 2, false);
            }
        }
        return changed;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 预先把事件总线交给各条广告，点击即可打开链接。
     */
    public void initAdView() {
        setEventBus(mEventBus);
    }

    @Override
    public int getCount() {
        return isScrollable() ? LOOP_COUNT : mAds.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as stale, so each notifyDataSetChanged recreates the visible pages
        // from the current ads.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TvuImageViewAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.tvu_image_view_ad, container, false);
        // Position 100001 with 3 ads selects ad 100001 % 3 = 2.
        binding.setSingleAdModel(mAds.get(position % mAds.size()));
        View page = binding.getRoot();
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
