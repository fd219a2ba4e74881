/*
 * Pages through guide images, one page per drawable id in imageResIds. The last page reveals a
 * "use now" button whose clicks reach this adapter's onClick. That click is forwarded to the
 * listener set with setUseClickListener and then reported to SensorsData click tracking.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixratia.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserGuideAdapter extends PagerAdapter implements View.OnClickListener {

    private int[] imageResIds;
    private Context context;
    private View.OnClickListener useClickListener;

    public UserGuideAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        // The page count is the array length, so a null array throws.
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by its own root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_user_guide, container, false);
        ImageView imageView = root.findViewById(R.id.img_user_guide_image);
        imageView.setImageResource(imageResIds[position]);
        // With a one-element array, page 0 is both the first and the last page, so it shows the
        // button.
        if (position == imageResIds.length - 1) {
            // 最后一个
            View button = root.findViewById(R.id.btn_use_now);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }
        // The page has to be added to the container here, and destroyItem removes the same view.
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 点击"立即体验"
     */
    @Override
    public void onClick(View v) {
        // The listener is optional, but the tracking call below runs on every click.
        if (useClickListener != null) {
            useClickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setUseClickListener(View.OnClickListener listener) {
        // onClick reads this field at click time, so it can be set after the pages have been
        // created.
        useClickListener = listener;
    }
}
