/*
 * Shows a dialog with a three-page swipeable pager of images and a row of dot indicators.
 * onCreateView inflates the layout, wires the close button and attaches the adapter, and each page
 * change updates which dot is marked selected. The adapter keeps three pre-inflated views and
 * gives each its picture when the pager asks for that page.
 */
package com.ixratia.app.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleView;

import java.util.ArrayList;
import java.util.List;

public class UpdateDescDialog extends DialogFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewGroup indicatorLayout;

    public static UpdateDescDialog newInstance() {
        return new UpdateDescDialog();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style has to be set before super.onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside no longer closes the dialog; the close button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_desc, container, false);
        View closeBtn = view.findViewById(R.id.close);
        closeBtn.setOnClickListener(this);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicatorLayout = (ViewGroup) view.findViewById(R.id.indicator);
        viewPager.setAdapter(new DescPagerAdapter());
        // With three pages, a limit of 2 keeps every page attached, so no page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each indicator child is cast to CircleView, so the indicator layout may hold only those;
        // the dot at the selected index is marked and every other one cleared.
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            CircleView view = (CircleView) indicatorLayout.getChildAt(i);
            if (i == position) {
                view.setIsSelected(true);
            } else {
                view.setIsSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private class DescPagerAdapter extends PagerAdapter {

        /**
         * Three views from the same layout; the page position indexes into this list, and the view
         * itself is the page key compared in isViewFromObject.
         */
        private List<View> views = new ArrayList<>();

        public DescPagerAdapter() {
            views.add(ViewUtils.inflate(R.layout.dialog_update_view));
            views.add(ViewUtils.inflate(R.layout.dialog_update_view));
            views.add(ViewUtils.inflate(R.layout.dialog_update_view));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int drawable;
            // Position 1 gets the second image, 2 the third, and 0 or any other value the first.
            if (position == 1) {
                drawable = R.drawable.update_desc_2;
            } else if (position == 2) {
                drawable = R.drawable.update_desc_3;
            } else {
                drawable = R.drawable.update_desc_1;
            }
            ImageView imageView = (ImageView) views.get(position).findViewById(R.id.imageview);
            // setBackground exists only from API 16, so older devices use setBackgroundResource.
            if (android.os.Build.VERSION.SDK_INT > 15) {
                imageView.setBackground(getActivity().getResources().getDrawable(drawable));
            } else {
                imageView.setBackgroundResource(drawable);
            }

            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same pre-inflated view, which stays in the list for reuse if the page is
            // created again.
            container.removeView(views.get(position));
        }
    }
}
