/*
 * Shows a paged list of daily-word articles. start opens the list inside a toolbar container
 * activity, built from a title and this class's name. The presenter supplies pages, and the
 * adapter builds holders that fill the image, title and date and tag each row with its item. This
 * fragment is the holders' shared click listener, so a tapped row is routed by the route of the
 * item in its tag. Pull-to-refresh is switched off once setup runs.
 */
package com.ixratia.app.module.tabHome.dailyWord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.DailyWordArticleInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DailyWordFragment extends BaseListFragment<DailyWordArticleInfo.DailywordList, DailyWordPresenter> implements
        View.OnClickListener {

    @Override
    public DailyWordPresenter providePresenter() {
        return new DailyWordPresenter();
    }

    /**
     * Only an intent is built here, from the title string resource and this class's name; no
     * fragment instance is created.
     */
    public static void start(Context context) {
        String title = context.getString(R.string.daily_word_title);
        String className = DailyWordFragment.class.getName();
        context.startActivity(ContainerToolbarActivity.newInstance(context, title, className));
    }


    @Override
    protected BaseRefreshLoadMoreAdapter<DailyWordArticleInfo.DailywordList> provideAdapter() {
        return new DailyWorldViewAdapter(getContext(), this);
    }

    @Override
    protected void onSetupExtra() {
        // Turns off the pull-to-refresh control held by the base class; nothing in this class
        // turns it on again.
        disableRefresh();
    }

    protected void disableRefresh() {
        mPtr.setEnabled(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only views with the item id act. The instanceof check guards against a missing or
        // foreign tag before the cast.
        if (v.getId() == R.id.item) {
            Object tag = v.getTag();
            if (tag instanceof DailyWordArticleInfo.DailywordList) {
                DailyWordArticleInfo.DailywordList dailyWordInfo = (DailyWordArticleInfo.DailywordList) tag;
                UriRouter.router(getActivity(), dailyWordInfo.route);
            }
        }
        // Tracking runs for every click, whether or not a route was followed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class DailyWorldViewAdapter extends BaseRefreshLoadMoreAdapter<DailyWordArticleInfo.DailywordList> {

        private View.OnClickListener clickListener;

        DailyWorldViewAdapter(Context context, View.OnClickListener clickListener) {
            super(context);
            this.clickListener = clickListener;
            // The adapter enters its loading state as soon as it is built, before any page
            // arrives.
            onShowLoading();
        }


        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            return new DailyWordViewHolder(parent, clickListener);
        }
    }

    public class DailyWordViewHolder extends BaseViewHolder<DailyWordArticleInfo.DailywordList> {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_title)
        TextView tv_title;

        DailyWordViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
            super(R.layout.holder_daily_word, parent, clickListener, true);
        }

        @Override
        public void bind(DailyWordArticleInfo.DailywordList data, int position) {
            // With null data the row is left as it was, including any earlier tag.
            if (data == null) {
                return;
            }
            ImageLoader.instance().disImageSmall(itemView.getContext(), data.widgetImage, imageView, 12);
            tv_title.setText(data.widgetTitle);
            tv_date.setText(data.effectTimeFormat);
            // onClick reads this tag to find the route, so it must be set on itemView each time a
            // row is bound.
            itemView.setTag(data);
        }
    }
}
